package voice;

import android.view.View;

import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.uikit.view.CircleProgress;
import com.lorvevan.wukongim.msgmodel.WKVoiceContent;

import java.io.File;

import chatitem.ChatMessage;
import kotlin.Unit;
import playback.Session;

/** The download of a voice message: its progress on the play button, then it is kept and played. */
public final class VoiceDownloadCallback {
    private final CircleProgress playButton;
    private final String path;
    private final WKVoiceContent content;
    private final ChatMessage message;
    private final VoiceMessagePresenter presenter;
    private final View waveform;
    private final WKChatIteMsgFromType from;

    public VoiceDownloadCallback(CircleProgress playButton, String path, WKVoiceContent content, ChatMessage message,
            VoiceMessagePresenter presenter, View waveform, WKChatIteMsgFromType from) {
        this.playButton = playButton;
        this.path = path;
        this.content = content;
        this.message = message;
        this.presenter = presenter;
        this.waveform = waveform;
        this.from = from;
    }

    public Unit onProgress(Long done, Long total) {
        if (total > 0) playButton.setProgress((int) (done * 100 / total));
        return Unit.INSTANCE;
    }

    /** The download failed: the button is ready for another tap. */
    public Unit onFailed(String error) {
        playButton.reset();
        return Unit.INSTANCE;
    }

    public Unit onDone(File file) {
        playButton.reset();
        content.localPath = path;
        // Only the message last tapped starts playing.
        if (message.wkMsg.clientMsgNO.equals(presenter.playingMsgNo)) {
            Session.player.play(path, message.wkMsg.clientMsgNO);
            VoiceMessagePresenter.startPlayAnimation(waveform, from, message);
        }
        return Unit.INSTANCE;
    }
}
