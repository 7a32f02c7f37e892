/*
 * Handles the result of fetching a red packet after its row is tapped, using the handler, views
 * and message given at construction. Both outcomes first clear the handler's requesting flag and
 * hide the loading view, so a new tap can start another request. On success the code chooses
 * between the detail screen and the claim pop. On failure it shows the returned message.
 */
package chat.message.action;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.config.AppConfig;
import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.model.Claims;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.RedEnvelopContent;
import com.chat.redenvelop.pop.RedEnvelopePop;

import callback.ResultCallback;
import chatitem.ChatMessage;
import utils.ToastHelper;

/**
 * The answer to a tap on a red-packet row (GET redpacket/{packet_id}): a packet the user can still
 * claim opens in the red-packet pop; one already claimed, finished, or sent by the user in a
 * one-to-one chat opens its detail screen and dims the row's icon.
 */
final class RedEnvelopeOpenCallback implements ResultCallback {
    private final RedEnvelopeContentHandler handler;
    private final ImageView loading;
    private final ChatMessage message;
    private final RedEnvelopContent content;
    private final ImageView icon;
    private final TextView detailView;

    RedEnvelopeOpenCallback(RedEnvelopeContentHandler handler, ImageView loading, ChatMessage message,
            RedEnvelopContent content, ImageView icon, TextView detailView) {
        this.handler = handler;
        this.loading = loading;
        this.message = message;
        this.content = content;
        this.icon = icon;
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(Object result) {
        handler.requesting = false;
        loading.setVisibility(View.GONE);
        EnvelopeDetail packet = (EnvelopeDetail) result;
        String uid = AppConfig.getUid();
        boolean claimed = false;
        // claimed becomes true if any claim's user id equals the current user's id; a null claims
        // list leaves it false.
        if (packet.claims != null) {
            for (Claims claim : packet.claims) claimed |= uid.equals(claim.userId);
        }
        // In a channel of type 1, the sender of the packet is sent to its detail screen instead of
        // being offered a claim.
        boolean ownSingle = message.wkMsg.channelType == 1 && uid.equals(packet.senderUid);
        // Any one condition is enough. For example, an unclaimed packet in status ONGOING from
        // someone else opens the pop, but the same packet in any other status opens the details.
        if (claimed || ownSingle || !"ONGOING".equals(packet.status)) {
            // Half alpha marks the row as handled; the pop branch leaves the icon as it was.
            icon.setAlpha(0.5f);
            Intent intent = new Intent(detailView.getContext(), RedEnvelopeDetailActivity.class);
            intent.putExtra("detail", packet);
            detailView.getContext().startActivity(intent);
        } else {
            new RedEnvelopePop(detailView.getContext(), packet).show();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        handler.requesting = false;
        loading.setVisibility(View.GONE);
        ToastHelper.INSTANCE.show(2, msg);
    }
}
