package theme;

import android.content.Context;
import android.content.res.Configuration;

/** The theme the system is in. */
public final class ThemeUtils {
    public static boolean isDarkMode(Context context) {
        // Masks the night bits of uiMode and compares them with night-yes, so both unset and no
        // give false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
