/*
 * Clicks views in several screens built with Robolectric and checks where each click leads. The
 * clicks copy a web address, open member removal for a group, close a screen, open a red packet
 * from a bill or report it as unknown, and run text field end icons. A fresh TestServer backs the
 * red packet calls and is stopped after each test. Rows are reached by their child index under the
 * binding root, so reordering a layout changes which row a test clicks.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.api.TestServer.await;
import static stub.api.TestServer.body;
import static stub.api.TestServer.call;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.WKAPPConfig;
import com.chat.login.ui.WKWebLoginActivity;
import com.chat.redenvelop.BillDetailActivity;
import com.chat.redenvelop.RedEnvelopeDetailActivity;
import com.chat.redenvelop.model.Bill;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.SendEnvelopeResult;
import com.chat.uikit.group.DeleteGroupMemberActivity;
import com.chat.uikit.group.GroupManageActivity;
import com.chat.uikit.message.BackupRestoreMessageActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.ClearTextEndIcon;
import com.google.android.material.textfield.PasswordToggleEndIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.redpacket.RedPacketApi;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {
    private TestServer api;

    @Before
    public void setUp() throws Exception {
        api = new TestServer();
        // ClickUtils drops a click within 500 ms of the last one, which may be another test's.
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
    }

    @After
    public void tearDown() {
        api.server.stop();
    }

    @Test
    public void webLoginCopiesTheWebAddress() {
        WKAPPConfig config = new WKAPPConfig();
        // The activity reads the saved app config, so the config is saved before the activity is
        // built.
        config.web_url = "http://127.0.0.1/web/";
        AppConfig.saveAppConfig(config);
        WKWebLoginActivity activity = Robolectric.buildActivity(WKWebLoginActivity.class).setup().get();
        ((ViewGroup) activity.wkVBinding.getRoot()).getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/web/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The click both fills the clipboard and shows the "Copied" toast.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupManageOpensTheMemberRemovalOfItsGroup() {
        GroupManageActivity activity = Robolectric.buildActivity(GroupManageActivity.class,
                new Intent().putExtra("groupId", "g7")).setup().get();
        ((ViewGroup) activity.wkVBinding.getRoot()).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeleteGroupMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g7", next.getStringExtra("groupId"));
        // The next screen gets the group id from the launching intent and type 1.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void backupRestoreBackRowClosesTheScreen() {
        BackupRestoreMessageActivity activity = Robolectric.buildActivity(BackupRestoreMessageActivity.class).setup().get();
        activity.wkVBinding.getRoot().performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a bill screen for a sent red packet of -600 with the given reference id.
     */
    private static BillDetailActivity bill(String referenceId) {
        Bill bill = new Bill();
        bill.type = "redpacket_send";
        bill.amount = -600;
        bill.reference_id = referenceId;
        return Robolectric.buildActivity(BillDetailActivity.class, new Intent().putExtra("bill", bill)).setup().get();
    }

    @Test
    public void billOfARedPacketOpensThePacketAndAnUnknownOneSaysSo() throws Exception {
        // Logs in "ann" with 1,000 and a pay password, so the send below can be paid.
        api.login("ann", 1_000).payPassword = "123456";
        // Sends a 600 packet split in two to group g1 and keeps the packet id the server returns.
        String id = ((SendEnvelopeResult) call(WKBaseModel.createService(RedPacketApi.class).sendEnvelope(body(
                "type", "LUCKY_SPLIT", "total_amount", 600, "count", 2, "channel_id", "g1", "channel_type", 2,
                "pay_password", "123456"))).value).packet_id;
        BillDetailActivity activity = bill(id);
        ((ViewGroup) activity.wkVBinding.getRoot()).getChildAt(2).performClick();
        // The packet is looked up over the network, so the test waits for the next activity to be
        // started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedEnvelopeDetailActivity.class.getName(), next.getComponent().getClassName());
        EnvelopeDetail detail = (EnvelopeDetail) next.getSerializableExtra("detail");
        assertEquals(id, detail.packetId);
        // The detail carries the same packet id and the 600 total that was sent.
        assertEquals(600, detail.totalAmount.longValue());

        // A reference id the server does not know gives a toast and starts no screen.
        BillDetailActivity unknown = bill("nope");
        ((ViewGroup) unknown.wkVBinding.getRoot()).getChildAt(2).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("red packet not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void textFieldEndIconsClearTheTextAndTogglePasswordKeepingTheCursor() {
        // The layout and field are built on an activity context rather than a bare application
        // context.
        Context context = Robolectric.buildActivity(WKWebLoginActivity.class).setup().get();
        TextInputLayout layout = new TextInputLayout(context);
        EditText field = new TextInputEditText(layout.getContext());
        layout.addView(field);
        field.setText("secret");
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The cursor is set to 3 so the toggle can be seen to keep it.
        field.setSelection(3);
        // The first toggle removes the password transformation and leaves the selection at 3.
        new ClickDispatcher(new PasswordToggleEndIcon(layout), 6).onClick(null);
        assertNull(field.getTransformationMethod());
        assertEquals(3, field.getSelectionEnd());
        // A second toggle puts the password transformation back.
        new ClickDispatcher(new PasswordToggleEndIcon(layout), 6).onClick(null);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The clear icon empties the text.
        new ClickDispatcher(new ClearTextEndIcon(layout), 4).onClick(null);
        assertEquals("", field.getText().toString());
    }
}
