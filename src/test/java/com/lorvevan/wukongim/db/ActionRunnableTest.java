/*
 * Runs ActionRunnable with various targets and numbers and checks the effect each pair has. It
 * also checks what the app start installs: the emoji pattern, the crash handler, the removal of an
 * answered permission fragment and the heartbeat. Each ActionRunnable is built with a target and a
 * number and run synchronously on the test thread, so the assertions right after it see the
 * result. Tests that need the IM connection run inside ChatEnv and poll with until.
 */
package com.lorvevan.wukongim.db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.FieldHolder;

import com.chat.base.ui.components.AnimatedTextView;
import com.chat.login.ui.WKRegisterActivity;
import com.chat.uikit.TabActivity;
import com.hjq.permissions.fragment.impl.support.PermissionFragmentSupport;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lorvevan.wukongim.message.WKConnection;
import com.lorvevan.wukongim.message.timer.HeartbeatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

import emoji.EmojiHolder;
import permission.PermissionFragmentRemover;
import popup.CallbackRunner;
import popup.DialogLayoutHelper;
import state.StateOwner;
import sync.CountdownTask;
import testsupport.AppServers;
import testsupport.ChatEnv;
import utils.CrashHandler;
import utils.ScreenUtils;

import static testsupport.ChatEnv.until;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    @Test
    public void appStartLoadsTheEmojiAndInstallsTheCrashHandler() {
        // the test application is the app's TSApplication, which ran kind 26 on start
        FieldHolder emoji = EmojiHolder.manager;
        // The pattern matches each emoji on its own: the sample finds the thumbs-up first, then
        // the second emoji, then nothing, and plain text has no match.
        Matcher m = ((java.util.regex.Pattern) emoji.value).matcher("ok 👍 thanks 🙏");
        assertTrue(m.find());
        assertEquals("👍", m.group());
        assertTrue(m.find());
        assertFalse(m.find());
        assertFalse(((java.util.regex.Pattern) emoji.value).matcher("plain text").find());

        // The start must have made the crash handler the default one for uncaught exceptions.
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        List<Throwable> passedOn = new ArrayList<>();
        // Swapping in a recording default handler shows that the crash is passed on unchanged
        // while crash.log in the files dir still gets written.
        CrashHandler.instance.defaultHandler = (t, e) -> passedOn.add(e);
        RuntimeException crash = new RuntimeException("boom");
        CrashHandler.instance.uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), passedOn);
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log").length() > 0);
    }

    @Test
    public void afterSignUpTheLoginMenusRunAndTheScreenCloses() {
        // A server entry is saved first, so the register screen has one when it is built.
        AppServers.savedServer("acme", "http://127.0.0.1:9/", null);
        WKRegisterActivity screen = Robolectric.buildActivity(WKRegisterActivity.class).setup().get();
        new ActionRunnable(screen, 13).run();
        // the app's login menu opens the main screen
        assertEquals(TabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Closes the shared IM connection so the next test does not find it open.
        ChatEnv.conn().disconnect(false);
    }

    @Test
    public void countdownCompletesOnTheLastPartAndFailsOnOneTooMany() throws Exception {
        // The task is built with a count of 2: the first run leaves it pending and the second
        // completes it with a null result. A task built with 0 fails on its first run, and get
        // wraps the IllegalStateException in an ExecutionException.
        CountdownTask task = new CountdownTask(2);
        new ActionRunnable(task, 14).run();
        assertFalse(task.isDone());
        new ActionRunnable(task, 14).run();
        assertNull(task.get());
        CountdownTask over = new CountdownTask(0);
        new ActionRunnable(over, 14).run();
        try {
            over.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void popupsShowSizeAndUnderlineThemselves() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogLayoutHelper.SizedDialog dialog = new DialogLayoutHelper.SizedDialog(activity);
        // Left padding 5 plus right padding 7 gives the extra 12 in the expected width. The width
        // is the smaller of 356 dp and the screen width minus 56 dp, plus those 12 pixels.
        dialog.backgroundPadding.set(5, 0, 7, 0);
        new ActionRunnable(dialog, 19).run();
        assertTrue(dialog.isShowing());
        new ActionRunnable(new DialogLayoutHelper(dialog), 20).run();
        int screen = ScreenUtils.displayMetrics.widthPixels;
        assertEquals(Math.min(ScreenUtils.dp2px(356f), screen - ScreenUtils.dp2px(56f)) + 12, dialog.getWindow().getAttributes().width);

        InputConfirmPopupView input = new InputConfirmPopupView(activity);
        input.show();
        // The input field is measured exactly to 300 by 40 px before the run that is expected to
        // give it a StateListDrawable background.
        input.et_input.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        new ActionRunnable(input, 16).run();
        assertTrue(input.et_input.getBackground() instanceof StateListDrawable);
        new ActionRunnable(input, 22).run();
        assertFalse(input.isShow());

        AnimatedTextView text = new AnimatedTextView(activity);
        // The run must show the pending text and then clear pendingText to null.
        text.pendingText = "later";
        new ActionRunnable(text, 21).run();
        assertEquals("later", text.getText().toString());
        assertNull(text.pendingText);

        // a failing popup callback is dropped
        new ActionRunnable(new CallbackRunner(() -> {
            throw new IllegalStateException();
        }), 24).run();
        StateOwner owner = new StateOwner();
        // The run with 99 must leave the owner's state inactive.
        new ActionRunnable(owner, 99).run();
        assertFalse(owner.state.active);
    }

    @Test
    public void anAnsweredPermissionFragmentIsTakenOff() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionFragmentSupport fragment = new PermissionFragmentSupport();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "perm").commitNow();
        PermissionFragmentRemover remover = new PermissionFragmentRemover(fragment);
        // removeLater only posts the removal, so the main looper is idled before checking that the
        // fragment is gone.
        remover.removeLater();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(remover.removed);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("perm"));
    }

    @Test
    public void theHeartbeatPingsTheImServer() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            WKConnection conn = ChatEnv.conn();
            conn.connection();
            until(() -> conn.getStatus() == WKConnection.CONNECTED);
            // Setting lastPong a second back gives a value that the server's answer to the ping
            // must move forward.
            conn.heartbeat.lastPong = System.currentTimeMillis() - 1000;
            long before = conn.heartbeat.lastPong;
            new ActionRunnable(conn.heartbeat, 3).run();
            until(() -> conn.heartbeat.lastPong > before);
            // a server silent for three intervals is dropped and the client connects again
            conn.heartbeat.lastPong = System.currentTimeMillis() - 4 * HeartbeatManager.interval;
            new ActionRunnable(conn.heartbeat, 3).run();
            until(() -> conn.getStatus() != WKConnection.CONNECTED);
            until(() -> conn.getStatus() == WKConnection.CONNECTED);
        }
    }
}
