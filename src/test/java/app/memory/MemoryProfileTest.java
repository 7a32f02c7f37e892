/*
 * Robolectric checks of two small device queries: the bitmap memory factor of MemoryProfile, which
 * drops from 1 to 0 once the activity manager reports a low-RAM device, and whether LocaleUtils
 * treats the app's configuration locale as mainland China.
 */
package app.memory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.locale.LocaleUtils;

@RunWith(RobolectricTestRunner.class)
public class MemoryProfileTest {
    @Test
    public void lowRamDevicesGetNoScreensOfBitmaps() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(1f, new MemoryProfile(ctx).factor, 0f);
        // The shadow flag is set before a second MemoryProfile is built, and that new instance
        // reports the changed factor.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        assertEquals(0f, new MemoryProfile(ctx).factor, 0f);
    }

    @Test
    public void chinaLocaleIsToldByTheCountry() {
        android.content.res.Configuration config = core.AppHolder.INSTANCE.getApplication().getResources().getConfiguration();
        config.setLocale(java.util.Locale.CHINA);
        assertTrue(LocaleUtils.isChinaLocale());
        // Taiwan shares the Chinese language, so a false result here shows the decision rests on
        // the country.
        config.setLocale(java.util.Locale.TAIWAN);
        assertFalse(LocaleUtils.isChinaLocale());
    }
}
