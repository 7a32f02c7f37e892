package text;

import com.google.android.exoplayer2.text.CueGroup;

/** The subtitle cues now shown, for the player's listeners. */
public final class TextEvent {
    public final CueGroup cues;

    public TextEvent(CueGroup cues) {
        this.cues = cues;
    }
}
