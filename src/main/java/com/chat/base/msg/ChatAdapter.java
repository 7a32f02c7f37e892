/*
 * Builds each chat row in code instead of from a layout. onCreateDefViewHolder makes an empty
 * LinearLayout, and convert fills it again on every bind. convert first asks
 * RedEnvelopeMsgRegistry for a provider keyed by the message type, and falls back to contentView,
 * which picks a thumbnail, a file line or linked text. The user's own messages also get a status
 * line after the content.
 */
package com.chat.base.msg;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AppConfig;
import com.chat.uikit.R;
import com.chat.uikit.chat.FileDetailActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSendMsgResult;
import com.lorvevan.wukongim.msgmodel.WKImageContent;
import com.lorvevan.wukongim.msgmodel.WKMediaMessageContent;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.msgmodel.WKVideoContent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import app.callbacks.MultiTaskHandler;
import app.callbacks.PreviewCallback;
import app.chat.handlers.TaskDispatcher;
import app.forward.ForwardFile;
import app.media.ClickDispatcher;
import app.media2.MediaHelper;
import app.provider.ChatMessageProvider;
import chatitem.ChatMessage;
import chatitem.MessageItemProvider;
import itemprovider.UrlItemProvider;
import items.MessageItem;
import media.MixedMediaProvider;
import msgitem.RedEnvelopeMsgRegistry;

/**
 * The message rows of a chat, each drawn by its content: a module's provider for its type, else
 * text, an image or video that opens the preview, or a file that opens its details. A long press
 * shows the message menu; a row is redrawn in part by a refresh type.
 */
public class ChatAdapter extends DataListAdapter<MessageItem, BaseViewHolder> {
    /** What of a row changed: its read/sent status, or all of it. */
    public enum RefreshType {
        /**
         * These values are passed as notifyItemChanged payloads, but the payload overload of
         * convert does not look at which one arrived.
         */
        status, data
    }

    /**
     * Holds the base adapter's items reference as it was when this adapter was constructed.
     */
    public final List<MessageItem> items = super.items;
    /** The screen the chat is shown in. */
    public Object conversationContext;
    /** Shows the long-press menu of a message. */
    public final MixedMediaProvider menu = new MixedMediaProvider();

    public ChatAdapter() {
        // Layout id 0 and no data, since rows are created by onCreateDefViewHolder rather than
        // inflated.
        super(0, null);
    }

    public void refreshItem(int position, RefreshType type) {
        // The RefreshType rides along as the payload, so the bind arrives through the
        // three-argument convert.
        notifyItemChanged(position, type);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        // The row is a direct child of the RecyclerView, so it needs RecyclerView.LayoutParams:
        // full width, with the height wrapping its content.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageItem item) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A recycled row still holds the previous message's views, so they are dropped before
        // building.
        row.removeAllViews();
        WKMsg msg = item.msg;
        // A registered module provider takes precedence over the built-in rendering; null means no
        // module handles msg.type.
        MessageItemProvider provider = RedEnvelopeMsgRegistry.INSTANCE.getProvider(msg.type);
        View content = provider != null ? provider.createView(row, new ChatMessage(msg)) : contentView(row.getContext(), item);
        content.setOnLongClickListener(v -> {
            // The position is read at press time, because inserts may have moved the row since the
            // bind; it is -1 (NO_POSITION) if the row has been removed.
            new TaskDispatcher(0, new ChatMessage(msg), menu).onItemLongClick(this, v, holder.getBindingAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        row.addView(content);
        // Only messages whose fromUID equals the current user's uid get a status line.
        if (TextUtils.equals(msg.fromUID, AppConfig.getUid())) {
            TextView status = new TextView(row.getContext());
            // Failure wins over sending, which wins over read. For example, send_loading with
            // readedCount 2 shows the sending text. 0 means nothing to show.
            int state = msg.status == WKSendMsgResult.send_fail ? R.string.chat_send_failed
                    : msg.status == WKSendMsgResult.send_loading ? R.string.chat_sending
                    : msg.remoteExtra != null && msg.remoteExtra.readedCount > 0 ? R.string.chat_read : 0;
            // When state is 0 the status view is still added, left blank.
            if (state != 0) status.setText(state);
            row.addView(status);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageItem item, @NonNull List<?> payloads) {
        // The payload is ignored and the row is rebuilt in full.
        convert(holder, item);
    }

    private View contentView(Context context, MessageItem item) {
        WKMessageContent content = item.msg.baseContentMsgModel;
        if (content instanceof WKImageContent || content instanceof WKVideoContent) {
            boolean video = content instanceof WKVideoContent;
            WKMediaMessageContent media = (WKMediaMessageContent) content;
            // A remote url goes through AppConfig.getShowUrl; when the url is empty, localPath is
            // used instead.
            String url = TextUtils.isEmpty(media.url) ? media.localPath : AppConfig.getShowUrl(media.url);
            ImageView image = new ImageView(context);
            // Fixed at 240 by 240 raw pixels, not dp.
            image.setLayoutParams(new LinearLayout.LayoutParams(240, 240));
            // A video shows its cover as the thumbnail, while the tap below still previews the url
            // of the video itself.
            MediaHelper.loadImage(context, video ? AppConfig.getShowUrl(((WKVideoContent) content).cover) : url, image);
            image.setOnClickListener(v -> {
                ArrayList<LocalMedia> list = new ArrayList<>();
                // The MIME type tells the preview whether to play a video or show an image.
                list.add(LocalMedia.generateHttpAsLocalMedia(url, video ? "video/mp4" : "image/jpeg"));
                // conversationContext must be a PreviewCallback by the time of the tap, or the
                // cast throws.
                MediaHelper.openPreview2(context, 0, list, (PreviewCallback) conversationContext);
            });
            return image;
        }
        TextView text = new TextView(context);
        // A file shows its name and byte size, for example "a.pdf (2048 B)".
        if (content instanceof ForwardFile) {
            text.setText(((ForwardFile) content).name + " (" + ((ForwardFile) content).size + " B)");
            // The detail screen gets the message's clientMsgNO under the key "clientMsgNo".
            text.setOnClickListener(v -> context.startActivity(new Intent(context, FileDetailActivity.class).putExtra("clientMsgNo", item.msg.clientMsgNO)));
        } else {
            // The shown text comes from item.text, not from the content model.
            text.setText(withLinks(context, item.text));
            // Without LinkMovementMethod the ClickableSpans would never receive taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setOnClickListener(new ClickDispatcher(new ChatMessageProvider(this), 12));
        }
        return text;
    }

    /** The text whose links open in the web view on a tap (MultiTaskHandler's click on a UrlItemProvider). */
    private static CharSequence withLinks(Context context, String text) {
        // Null text stays null, which setText shows as empty.
        if (text == null) return null;
        SpannableString s = new SpannableString(text);
        Matcher m = Patterns.WEB_URL.matcher(text);
        // Each URL match gets its own span, and each span captures that match's url.
        while (m.find()) {
            String url = m.group();
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    new MultiTaskHandler(0, url, new UrlItemProvider(context)).onClick(widget);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When nothing matches, the text comes back unchanged as a SpannableString.
        return s;
    }
}
