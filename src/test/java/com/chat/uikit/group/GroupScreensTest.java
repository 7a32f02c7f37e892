/*
 * Robolectric tests for the group screens and the area-code picker, each run against a fresh
 * Accounts stub logged in as "me" with the IM SDK started. Members of group g1 are saved straight
 * into the local member store so the detail screen's filtering can be checked. The other tests
 * cover the single-choice mute list, a rename the server refuses, saving the group QR image, and
 * returning a picked area code.
 */
package com.chat.uikit.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stub.api.Accounts.await;
import static stub.api.Accounts.click;
import static stub.api.Accounts.open;
import static stub.api.Accounts.row;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.views.NoEventRecycleView;
import com.chat.login.ui.ChooseAreaCodeActivity;
import com.chat.login.entity.CountryCodeEntity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.callback.CallbackDispatcher;
import groupadapter.GroupMemberAdapter;
import mute.MuteOption;
import stub.api.Accounts;

@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    private Accounts api;

    /**
     * Runs before every test, so each one gets its own stub server and a logged-in session.
     */
    @Before
    public void start() throws Exception {
        api = new Accounts();
        api.login("me");
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
    }

    @After
    public void stop() {
        api.server.stop();
    }

    /**
     * Saves a member of g1 (channel type 2) whose display name is the uppercased uid; role and
     * deletion flag come from the caller.
     */
    private static void member(String uid, int role, int deleted) {
        WKChannelMember m = new WKChannelMember();
        m.channelID = "g1";
        m.channelType = 2;
        m.memberUID = uid;
        m.memberName = uid.toUpperCase();
        m.role = role;
        m.isDeleted = deleted;
        WKIM.getInstance().getChannelMembersManager().save(m);
    }

    private static List<String> names(GroupMemberAdapter adapter) {
        List<String> out = new ArrayList<>();
        // An entry with no member is the manage row and is written as "+".
        for (GroupMemberEntity e : adapter.getData()) out.add(e.member == null ? "+" : e.member.memberUID);
        return out;
    }

    @Test
    public void detailsShowTheOtherLiveMembersAfterTheManageRow() {
        member("me", 1, 0);
        member("m1", 0, 0);
        member("m2", 0, 1);
        // "me" has role 1, m1 is live and m2 is deleted, so the list is the "+" row then m1. "me"
        // and deleted members are left out, giving an item count of 2.
        GroupDetailActivity screen = open(GroupDetailActivity.class, "group_no", "g1");
        assertEquals(Arrays.asList("+", "m1"), names(screen.adapter));
        assertEquals(2, ((NoEventRecycleView) screen.adapter.getRecyclerView()).itemCount);
        // Re-saving "me" with role 0 and adding m3, then delivering a 200 result, leaves m1 and m3
        // with no "+" row.
        member("me", 0, 0);
        member("m3", 0, 0);
        new CallbackDispatcher(17, screen, "g1").onResult(200, "");
        assertEquals(Arrays.asList("m1", "m3"), names(screen.adapter));
        // A non-200 result shows its message as a toast.
        new CallbackDispatcher(17, screen, "g1").onResult(403, "not allowed");
        assertEquals("not allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheLastPickedMuteTimeIsSelected() {
        SingleMuteActivity screen = open(SingleMuteActivity.class, "group_no", "g1", "member_uid", "m1");
        RecyclerView list = screen.adapter.getRecyclerView();
        // Picking row 1 and then row 0 leaves row 0's 60-second option selected, and only row 0
        // stays checked.
        row(list, 1).performClick();
        row(list, 0).performClick();
        assertEquals(60, ((MuteOption) screen.adapter.selected).seconds);
        assertTrue(((Checkable) row(list, 0).findViewById(android.R.id.text1)).isChecked());
        assertFalse(((Checkable) row(list, 1).findViewById(android.R.id.text1)).isChecked());
    }

    @Test
    public void aRenameTheServerRefusesKeepsTheScreen() {
        // g9 is unknown to the server, so the rename fails; the save button is enabled again and
        // the screen does not finish.
        UpdateGroupNameActivity missing = open(UpdateGroupNameActivity.class, "groupId", "g9");
        missing.wkVBinding.nameEt.setText("X");
        missing.titleRightView.performClick();
        await(() -> "group not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(missing.titleRightView.isEnabled());
        assertFalse(missing.isFinishing());
    }

    @Test
    public void theQrCodeIsSavedToPictures() throws Exception {
        // The server must know "me" as a member of g1 before the QR bitmap can load.
        api.scan.addMember("g1", "me", "Me");
        GroupQrActivity screen = open(GroupQrActivity.class, "group_no", "g1");
        await(() -> screen.qrBitmap != null);
        // Tapping the QR image writes exactly one non-empty file into the app's external Pictures
        // directory and shows the "saved" toast.
        click(screen.qrIv);
        File[] saved = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(screen.getString(com.chat.uikit.R.string.saved_album), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickedAreaCodeIsTheResult() throws Exception {
        ChooseAreaCodeActivity screen = open(ChooseAreaCodeActivity.class);
        CountryCodeEntity cn = new CountryCodeEntity();
        cn.name = "China";
        cn.code = "0086";
        // Row 0 is a blank entity and row 1 is China. Picking row 1 finishes the screen with an
        // "entity" extra whose text contains "0086".
        screen.adapter.setList(new ArrayList<>(List.of(new CountryCodeEntity(), cn)));
        click(row(screen.adapter.getRecyclerView(), 1));
        assertTrue(screen.isFinishing());
        Intent data = Shadows.shadowOf(screen).getResultIntent();
        assertTrue(data.getStringExtra("entity").contains("0086"));
    }
}
