package playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/** The player of voice messages (player): one message at a time, with its progress kept while it plays. */
public final class Session {
    public static final Session player = new Session();
    /** Polls the position while playing. */
    public static final int PROGRESS_INTERVAL_MS = 200;

    public MediaPlayer mediaPlayer;
    /** The client number of the message playing. */
    public String currentMsgNo;
    /** Milliseconds played of the message playing. */
    public int position;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                position = mediaPlayer.getCurrentPosition();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /** Plays the file of a message, stopping the one playing. */
    public void play(String path, String clientMsgNo) {
        stop();
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(path);
            p.prepare();
        } catch (IOException e) {
            p.release();
            return;
        }
        p.setOnCompletionListener(done -> stop());
        mediaPlayer = p;
        currentMsgNo = clientMsgNo;
        position = 0;
        p.start();
        handler.post(progressUpdater);
    }

    public void stop() {
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentMsgNo = null;
    }
}
