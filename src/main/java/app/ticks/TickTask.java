package app.ticks;

import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/** Each tick takes the next of the lines (count[0] is the position); the timer stops after the last. */
public class TickTask extends TimerTask {
    public final int[] count;
    public final ArrayList<String> lines;
    public final Timer[] timer;

    public TickTask(int[] count, ArrayList<String> lines, Timer[] timer) {
        this.count = count;
        this.lines = lines;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (count[0] >= lines.size()) {
            timer[0].cancel();
            return;
        }
        Log.d("TickTask", lines.get(count[0]++));
    }
}
