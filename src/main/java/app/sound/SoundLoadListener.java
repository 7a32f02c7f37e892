package app.sound;

import android.media.SoundPool;

/** A sound finished loading, by kind: 0 plays the new-message sound that was asked for while it loaded. */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;

    public SoundLoadListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (kind == 0 && status == 0) pool.play(sampleId, 1f, 1f, 1, 0, 1f);
    }
}
