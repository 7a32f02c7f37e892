/*
 * Draws a text avatar. showAvatar takes the remark, else the name, else the id, and shows its
 * first character uppercased and centred.
 */
package com.chat.base.ui.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvevan.wukongim.entity.WKChannel;

/** A channel's avatar: the first letter of its name (or id) on a round badge. */
public class AvatarView extends AppCompatTextView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the single letter centred in the badge.
        setGravity(Gravity.CENTER);
    }

    public void showAvatar(WKChannel channel, boolean refresh) {
        String name = !TextUtils.isEmpty(channel.channelRemark) ? channel.channelRemark
                : !TextUtils.isEmpty(channel.channelName) ? channel.channelName : channel.channelID;
        // The emptiness check keeps substring from failing when all three sources are empty; in
        // that case the badge is blank.
        setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase());
    }
}
