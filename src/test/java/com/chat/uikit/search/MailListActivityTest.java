/*
 * Robolectric tests for the phone-contacts screen. They register a fake contacts provider and use
 * a PeopleServer stub that maps phone numbers to uids. With READ_CONTACTS granted, every contact
 * is uploaded for "me" and only those matched to app users are listed, filterable by typing; a
 * failed reload keeps the list. A tapped contact gets a friend request with the typed remark, and
 * without the permission nothing is uploaded or shown.
 */
package com.chat.uikit.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.Accounts.row;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chat.uikit.contacts.FriendRequestTest;
import com.chat.uikit.enity.MailListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import stub.api.PeopleServer;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MailListActivityTest {
    private final PeopleServer api = new PeopleServer();

    public MailListActivityTest() throws Exception {
        // Every contacts query returns the same three rows of name then number. The cursor's
        // columns are whatever projection the screen asks for.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[]{"Ann", "+49 151-0001"});
                c.addRow(new Object[]{"Bob", "555 0002"});
                c.addRow(new Object[]{"Cid", "555 0003"});
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @After
    public void stop() {
        api.close();
    }

    @Test
    public void withThePermissionTheContactsOnTheAppAreShown() throws Exception {
        // Stored numbers have spaces and dashes removed: "+49 151-0001" is "+491510001" and "555
        // 0003" is "5550003". Bob's "555 0002" is unmapped, so 2 of the 3 contacts are listed.
        api.people.phones.put("+491510001", "u2");
        api.people.phones.put("5550003", "u3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class).setup().get();
        TestServer.await(() -> !activity.mailList.isEmpty());
        // All three contacts are uploaded for "me", matched or not.
        assertEquals(3, api.people.contacts.get("me").size());
        assertEquals(2, activity.adapter.getData().size());
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) page.getChildAt(0)).setText("ann");
        MailListEntity shown = activity.adapter.getData().get(0);
        assertEquals(1, activity.adapter.getData().size());
        assertEquals("Ann", shown.name);
        assertEquals("u2", shown.uid);

        // The toast is cleared so the wait below sees only the new one. With the server closed,
        // the reload fails and the filtered row stays.
        ShadowToast.reset();
        api.close();
        MailListActivity.loadMailList(activity);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, activity.adapter.getData().size());
    }

    @Test
    public void aTappedContactIsSentAFriendRequestWithTheMessageTyped() throws Exception {
        // Only Bob's number is mapped, so row 0 is Bob with uid u2.
        api.people.phones.put("5550002", "u2");
        api.server.addUser("u2", "Bob", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class).setup().get();
        TestServer.await(() -> !activity.mailList.isEmpty());
        // The list is child 1 of the page root.
        row(((RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)), 0).performClick();
        FriendRequestTest.answer("hi from your contacts");
        TestServer.await(() -> !api.scan.applies.isEmpty());
        JSONObject apply = api.scan.applies.get(0);
        assertEquals("me u2 hi from your contacts", apply.getString("from_uid") + " " + apply.getString("to_uid") + " " + apply.getString("remark"));
    }

    @Test
    public void withoutThePermissionNothingIsSent() throws Exception {
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class).setup().get();
        // Runs the main looper's pending work so any upload would have happened before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No upload was recorded for "me" and the list stays empty.
        assertEquals(null, api.people.contacts.get("me"));
        assertEquals(0, activity.adapter.getData().size());
    }
}
