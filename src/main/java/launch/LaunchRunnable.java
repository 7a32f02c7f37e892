package launch;

import com.lorvevan.tsdd.demo.MainActivity;

/** The start screen's delayed step (kind 9): the agreement, or straight on to the login check. */
public final class LaunchRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public LaunchRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) activity.showAgreementOrCheckLogin();
    }
}
