/*
 * Robolectric test that reaches the language picker through the server-ID screen's language
 * button. It checks the two entries offered and that picking one sets or clears the app-wide
 * locale through AppCompatDelegate and finishes the picker.
 */
package com.chat.uikit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;

import com.chat.login.R;
import com.chat.login.ui.IDSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WKLanguageActivityTest {
    private static WKLanguageActivity open(Intent intent) {
        return Robolectric.buildActivity(WKLanguageActivity.class, intent).setup().get();
    }

    @Test
    public void theServerIdScreensLanguageButtonAppliesTheLanguagePicked() {
        IDSettingActivity id = Robolectric.buildActivity(IDSettingActivity.class).setup().get();
        id.findViewById(R.id.languageIv).performClick();
        Intent intent = shadowOf(id).getNextStartedActivity();
        // The started intent carries "from" = "IDSetting", and the same intent is reused to reopen
        // the picker later.
        assertEquals("IDSetting", intent.getStringExtra("from"));
        WKLanguageActivity screen = open(intent);
        ListView list = screen.languageLv;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(screen.getString(com.chat.uikit.R.string.follow_system), list.getAdapter().getItem(0));
        assertEquals("English", list.getAdapter().getItem(1));
        // With no app locale set yet, the first entry, follow system, is the checked one.
        assertEquals(0, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(1);
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(screen.isFinishing());

        // Reopened after "en" was applied, the picker checks English; picking follow system then
        // empties the app locales.
        WKLanguageActivity again = open(intent);
        assertEquals(1, again.languageLv.getCheckedItemPosition());
        shadowOf(again.languageLv).performItemClick(0);
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());
    }
}
