/*
 * Plays one beep on the notification stream at volume 80 for 150 ms, then vibrates for 200 ms when
 * the device has a vibrator.
 */
package feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** Beeps and vibrates once a code is read. */
public class ScanFeedback {
    private final Context context;

    public ScanFeedback(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    public void play() {
        try {
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException ignored) {
            // no tone on this device
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(200);
    }
}
