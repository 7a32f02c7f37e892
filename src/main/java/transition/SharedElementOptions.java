package transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Pair;

/** The options of an activity start that moves shared views (view, transition name) across. */
public final class SharedElementOptions {
    @SuppressWarnings("unchecked")
    public static ActivityOptions create(Activity activity, Pair... sharedElements) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
    }
}
