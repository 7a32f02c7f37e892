/*
 * Checks two handlers. MediaDispatcher, called through a MultiCallback, puts the friend request
 * count on the new-friends row of the contacts screen. ClickDispatcher on the image viewer saves
 * the viewer's image and shows a toast naming where it went. The badge test calls the callback
 * directly with a FriendApplyCount, so no request is made.
 */
package app.media;

import static org.junit.Assert.*;

import android.app.Activity;

import com.chat.base.views.CustomImageViewerPopup;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.enity.FriendApplyCount;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.callback2.MultiCallback;
import menu.ContactMenuItem;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MediaDispatcherTest {
    @Test
    public void theFriendRequestCountShowsOnTheNewFriendsRow() {
        ContactsActivity contacts = new ContactsActivity();
        ArrayList<ContactMenuItem> rows = new ArrayList<>(Arrays.asList(new ContactMenuItem(), new ContactMenuItem()));
        // The dispatcher is given the row list and index 1, the row that receives the badge.
        MultiCallback request = new MultiCallback(new MediaDispatcher(contacts, rows, 1), 16);
        FriendApplyCount count = new FriendApplyCount();
        count.count = 3;

        request.onSuccess(count);
        assertEquals(3, rows.get(1).badgeCount);
        assertEquals(0, rows.get(0).badgeCount);
        // The adapter holds the same row object that was updated, not a copy.
        assertSame(rows.get(1), contacts.adapter.getData().get(1));

        // a failed request leaves the badge as it was
        request.onError(500, "busy");
        assertEquals(3, rows.get(1).badgeCount);
    }

    @Test
    public void savingAnImageFromTheViewerTellsWhereItWent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(activity.getCacheDir(), "photo.jpg");
        // Writes a small file named photo.jpg in the cache directory for the viewer to save.
        Files.write(image.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        CustomImageViewerPopup viewer = new CustomImageViewerPopup(activity);
        // The viewer's URL list holds the local file path.
        viewer.urls.add(image.getPath());

        new ClickDispatcher(viewer, 2).onClick(null);
        // The save finishes off the test thread, so the test waits for the toast.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);

        String shown = ShadowToast.getTextOfLatestToast();
        // The toast names a path under DCIM ending in .jpg; the assertion message shows the text
        // when it fails.
        assertTrue(shown, shown.endsWith(".jpg") && shown.contains("DCIM"));
    }
}
