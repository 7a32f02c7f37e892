/*
 * Shows each pinned message as a grid cell loaded by Glide. A tap goes to an ActionClickListener
 * built with this adapter, the message, the url and the holder.
 */
package adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AppConfig;
import com.chat.uikit.R;
import com.chat.uikit.enity.WKPinnedMsg;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.ActionClickListener;

import java.util.List;

/** The pinned messages of a channel; a tap on a pinned image opens it with a forward action. */
public class PinnedMessageAdapter extends DataListAdapter<WKPinnedMsg.MessagesDTO, BaseViewHolder> {
    public PinnedMessageAdapter(List<WKPinnedMsg.MessagesDTO> messages) {
        super(R.layout.item_media_image, messages);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKPinnedMsg.MessagesDTO item) {
        // The payload url is passed through AppConfig.getShowUrl, and that result is used both for
        // loading and for the listener, so both get the same url.
        String url = AppConfig.getShowUrl(item.payload.url);
        ImageView image = holder.getView(R.id.imageView);
        Glide.with(getContext()).load(url).into(image);
        // Kind 5 takes its arguments in a different order (item, url, holder) from kind 4 in the
        // image grid.
        holder.itemView.setOnClickListener(new ActionClickListener(5, this, item, url, holder));
    }
}
