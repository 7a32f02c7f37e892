package tab;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.chat.uikit.TabActivity;
import com.google.android.material.navigation.NavigationBarView;

/** The bottom tab bar's listener of the main screen: a picked item switches its tab. */
public final class FriendSyncCallback implements NavigationBarView.OnItemSelectedListener {
    public final TabActivity activity;

    public FriendSyncCallback(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return TabActivity.handleNavItem(activity, item);
    }
}
