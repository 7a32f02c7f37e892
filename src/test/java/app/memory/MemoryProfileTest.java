package app.memory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.locale.LocaleUtils;

@RunWith(RobolectricTestRunner.class)
public class MemoryProfileTest {
    @Test
    public void lowRamDevicesGetNoScreensOfBitmaps() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(1f, new MemoryProfile(ctx).factor, 0f);
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
        assertEquals(0f, new MemoryProfile(ctx).factor, 0f);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaLocaleIsToldByTheCountry() {
        assertTrue(LocaleUtils.isChinaLocale());
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertFalse(LocaleUtils.isChinaLocale());
    }
}
