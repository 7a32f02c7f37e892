package com.lorvevan.wukongim.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.lorvevan.wukongim.IMTest;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest extends IMTest {

    @Test
    public void aChannelIsFetchedThroughTheAppAndCached() {
        login("u1", "t");
        ChannelManager channels = WKIM.getInstance().getChannelManager();
        List<String> asked = new ArrayList<>();
        // the app answers later, as after a request
        channels.addOnGetChannelInfoListener((id, type, back) -> {
            asked.add(id);
            WKChannel c = new WKChannel(id, type);
            c.channelName = "Ann";
            new Handler(Looper.getMainLooper()).post(() -> back.onResult(c));
            return null;
        });
        List<WKChannel> refreshed = new ArrayList<>();
        channels.addOnRefreshChannelInfo("test", (c, isEnd) -> refreshed.add(c));

        assertNull(channels.getChannel("u2", WKChannelType.PERSONAL));
        channels.fetchChannelInfo("u2", WKChannelType.PERSONAL);
        waitFor(() -> !refreshed.isEmpty());
        channels.removeRefreshChannelInfo("test");
        assertEquals("Ann", refreshed.get(0).channelName);
        assertEquals("Ann", channels.getChannel("u2", WKChannelType.PERSONAL).channelName);
        assertEquals(1, asked.size());
        channels.addOnGetChannelInfoListener(null);
    }
}
