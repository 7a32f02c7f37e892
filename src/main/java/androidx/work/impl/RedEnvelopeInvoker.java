package androidx.work.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chat.base.entity.PopupMenuItem;
import com.chat.redenvelop.GroupSendActivity;
import com.chat.redenvelop.R;
import com.chat.redenvelop.SingleSendActivity;
import com.chat.redenvelop.WalletActivity;
import com.lorvevan.wukongim.entity.WKChannel;

import app.func.Invoker;

/**
 * The red-envelope module's registry methods, by kind: 1 gives the "me" page's wallet entry (its
 * text, and the click that opens the wallet), 2 opens the send
 * screen of the chat given (a WKChannel: one-to-one chats send one packet, groups split one).
 */
public final class RedEnvelopeInvoker implements Invoker {
    public final Context context;
    public final int kind;

    public RedEnvelopeInvoker(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object param) {
        Context from = param instanceof Context ? (Context) param : context;
        Intent intent;
        if (kind == 1) {
            intent = new Intent(from, WalletActivity.class);
        } else {
            WKChannel channel = (WKChannel) param;
            intent = new Intent(from, channel.channelType == 1 ? SingleSendActivity.class : GroupSendActivity.class);
            intent.putExtra("channel", channel);
        }
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (kind == 1) return new PopupMenuItem(from.getString(R.string.wallet), () -> from.startActivity(intent));
        from.startActivity(intent);
        return null;
    }
}
