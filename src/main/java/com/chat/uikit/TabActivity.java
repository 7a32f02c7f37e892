package com.chat.uikit;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.base.base.WKBaseModel;
import com.chat.base.common.AppVersionChecker;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.fragment.MyFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;

import api.ApiModels;
import api.ApiService;
import app.tabs.TabPagerAdapter;
import app.ui.bottomsheet.BottomSheetSwipeHandler;
import tab.FriendSyncCallback;

/**
 * The app's main screen: the chats, contacts and "me" pages, switched by the bottom bar. On open it
 * asks the server for a newer app version.
 */
public class TabActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    private static final int[] TAB_TITLES = {R.string.tab_chats, R.string.tab_contacts, R.string.tab_me};

    /** The id of the tab item picked last. */
    public int selectedItemId;
    public ViewPager2 viewPager;
    public BottomNavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager2(this);
        viewPager.setId(View.generateViewId());
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(this, new ArrayList<Fragment>(Arrays.asList(new ChatFragment(), new ContactsFragment(), new MyFragment()))));
        navigationView = new BottomNavigationView(this);
        // An item's order is its page.
        for (int i = 0; i < TAB_TITLES.length; i++) navigationView.getMenu().add(Menu.NONE, i + 1, i, TAB_TITLES[i]);
        navigationView.setOnItemSelectedListener(new FriendSyncCallback(this));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(navigationView);
        setContentView(page);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // not installed: any version the server offers is newer
        }
        ApiModels.model.request(WKBaseModel.createService(ApiService.class).appVersion(version),
                new BottomSheetSwipeHandler(false, new AppVersionChecker(this)));
    }

    /** A bottom bar item picked: the activity's tab becomes that item's; true selects it. */
    public static boolean handleNavItem(Object activity, android.view.MenuItem item) {
        TabActivity tabs = (TabActivity) activity;
        tabs.selectedItemId = item.getItemId();
        tabs.viewPager.setCurrentItem(item.getOrder(), false);
        return true;
    }
}
