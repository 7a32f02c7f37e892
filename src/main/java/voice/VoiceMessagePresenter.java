package voice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chat.base.config.AppConfig;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.uikit.view.CircleProgress;

import chat.message.action.MessageClickListener;
import chatitem.ChatMessage;
import chatitem.MessageItemProvider;

/**
 * The chat row of a voice message: a play button and a waveform, selected while it plays; a tap
 * plays, pauses or downloads it.
 */
public class VoiceMessagePresenter extends MessageItemProvider {
    /** The client number of the message last tapped. */
    public String playingMsgNo;
    private static View playingWaveform;

    @Override
    public View createView(ViewGroup parent, ChatMessage message) {
        context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        CircleProgress playButton = new CircleProgress(context);
        View waveform = new View(context);
        row.addView(playButton, new LinearLayout.LayoutParams(96, 96));
        row.addView(waveform, new LinearLayout.LayoutParams(240, 96));
        WKChatIteMsgFromType from = AppConfig.getUid().equals(message.wkMsg.fromUID)
                ? WKChatIteMsgFromType.SEND : WKChatIteMsgFromType.RECEIVED;
        row.setOnClickListener(new MessageClickListener(this, message, message.wkMsg.baseContentMsgModel, playButton,
                waveform, from, 1));
        return row;
    }

    /** Stops the animation of the row that was playing. */
    public void reset() {
        if (playingWaveform != null) playingWaveform.setSelected(false);
        playingWaveform = null;
    }

    /** Marks the waveform of the row that starts playing. */
    public static void startPlayAnimation(View waveform, WKChatIteMsgFromType from, ChatMessage message) {
        if (playingWaveform != null) playingWaveform.setSelected(false);
        waveform.setSelected(true);
        playingWaveform = waveform;
    }
}
