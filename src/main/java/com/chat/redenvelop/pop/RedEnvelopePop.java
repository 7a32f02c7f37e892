/*
 * Shows a red packet's sender with an Open button; open() disables the button, starts a turn
 * animation and posts the claim with the packet id, sending the reply to a CallbackRouter for this
 * popup. When the sender's channel is not stored yet, the constructor registers a refresh listener
 * under KEY and asks for the sender's info; dismiss removes that listener.
 */
package com.chat.redenvelop.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.redenvelop.R;
import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.model.ClaimedResult;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelType;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.lxj.xpopup.core.BasePopupView;

import app.callback2.CallbackRouter;
import app.redpacket.RedPacketApi;
import app.redpacket.RedPacketApiHolder;

/** A red packet to open: "Open" claims it (CallbackRouter kind 0), then its details are shown. */
public class RedEnvelopePop extends BasePopupView {
    /**
     * The same key registers the refresh listener in the constructor and removes it in dismiss().
     */
    private static final String KEY = "redEnvelopePop";
    public EnvelopeDetail packet;
    public final Button openBtn;
    /** Turns the button once (600 ms) while the claim is sent. */
    public ObjectAnimator openAnimator;
    /**
     * Wall-clock time in ms at which open() started the claim.
     */
    public long openStartTime;

    public RedEnvelopePop(Context context, EnvelopeDetail packet) {
        super(context);
        this.packet = packet;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        TextView from = new TextView(context);
        // The sender is named as the packet's detail names them: the stored person's remark, else their name.
        WKChannel sender = ChannelManager.getInstance().getChannel(packet.senderUid, WKChannelType.PERSONAL);
        from.setText(context.getString(R.string.red_envelop_detail_from, sender == null ? packet.senderUid : name(sender)));
        if (sender == null) {
            // Other channel refreshes are ignored; only this sender as a personal channel updates
            // the text.
            ChannelManager.getInstance().addOnRefreshChannelInfo(KEY, (channel, isEnd) -> {
                if (packet.senderUid.equals(channel.channelID) && channel.channelType == WKChannelType.PERSONAL) {
                    from.setText(context.getString(R.string.red_envelop_detail_from, name(channel)));
                }
            });
            // The listener is registered before the fetch is asked for, so the refreshed info has
            // a place to arrive.
            ChannelManager.getInstance().fetchChannelInfo(packet.senderUid, WKChannelType.PERSONAL);
        }
        openBtn = new Button(context);
        openBtn.setText(R.string.red_envelope_open);
        openBtn.setOnClickListener(v -> open());
        box.addView(from);
        box.addView(openBtn);
        addView(box);
    }

    private static String name(WKChannel channel) {
        // A null or empty remark falls back to channelName; a remark, when present, wins.
        return TextUtils.isEmpty(channel.channelRemark) ? channel.channelName : channel.channelRemark;
    }

    @Override
    public void dismiss() {
        // The listener goes before the popup closes, so a late refresh no longer writes to its
        // text.
        ChannelManager.getInstance().removeRefreshChannelInfo(KEY);
        super.dismiss();
    }

    void open() {
        // Disabling the button keeps a second tap from sending a second claim while the first is
        // out; the animation makes one full turn, 0 to 360 degrees.
        openBtn.setEnabled(false);
        openStartTime = System.currentTimeMillis();
        openAnimator = ObjectAnimator.ofFloat(openBtn, "rotationY", 0f, 360f).setDuration(600);
        openAnimator.start();
        JSONObject body = new JSONObject();
        body.put("packet_id", packet.packetId);
        RedPacketApiHolder.client.request(WKBaseModel.createService(RedPacketApi.class).claimEnvelope(body),
                new CallbackRouter(this, 0));
    }

    /** The claim went through: the popup closes and the packet's details open. */
    public static void showClaimedResult(RedEnvelopePop pop, ClaimedResult result) {
        // dismiss() also removes the refresh listener; the context then starts the detail screen
        // with the packet under "detail" and the amount under "amount".
        pop.dismiss();
        Context context = pop.getContext();
        context.startActivity(new Intent(context, RedEnvelopeDetailActivity.class)
                .putExtra("detail", result.packet).putExtra("amount", result.amount));
    }
}
