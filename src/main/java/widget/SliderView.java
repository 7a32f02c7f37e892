/*
 * A SeekBar with 1000 steps, so a fraction maps to progress; setValue rounds it, turning 0.4567
 * into 457.
 */
package widget;

import android.content.Context;
import android.widget.SeekBar;

/** A slider whose value runs from 0 to 1. */
public class SliderView extends SeekBar {
    public SliderView(Context context) {
        super(context);
        setMax(1000);
    }

    public static void setValue(SliderView view, float value) {
        view.setProgress(Math.round(value * view.getMax()));
    }
}
