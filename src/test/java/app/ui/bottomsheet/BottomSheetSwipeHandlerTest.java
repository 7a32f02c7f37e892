/*
 * Builds BottomSheetSwipeHandler from different constructor arguments so that it acts as a
 * swipe-back tracker, a version-check callback, a bottom sheet insets applier, a flag set builder
 * and a text direction check. Each test uses one of these forms alone and checks the state it
 * leaves on the views, toasts or objects it was given.
 */
package app.ui.bottomsheet;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.InsetsWrapper;

import com.chat.base.common.AppVersionChecker;
import com.chat.base.entity.AppVersion;
import com.chat.base.views.swipeback.SwipeBackLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.InitialPadding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.FlagSet;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetSwipeHandlerTest {
    @Test
    public void swipingTheContentOffFinishesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        // Attaching puts the layout into the activity, so finishing the screen is seen through
        // activity.isFinishing().
        layout.attachToActivity(activity);
        // Gives the content a 1000 px width, which the scroll percent is computed from.
        layout.contentView.layout(0, 0, 1000, 1800);
        BottomSheetSwipeHandler tracker = new BottomSheetSwipeHandler(layout, 6);
        tracker.onSwipeScrolled(500, 0);
        // The percent divides by 1020, which is 20 more than the width, so 500 gives about 0.490.
        assertEquals(500f / 1020, layout.scrollPercent, 1e-4);
        assertFalse(activity.isFinishing());
        // Scrolling the full 1020 reaches 100 percent and finishes the activity.
        tracker.onSwipeScrolled(1020, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionCheckToastsOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppVersionChecker checker = new AppVersionChecker(activity);
        // When not asked, no toast is shown, even for a null version.
        new BottomSheetSwipeHandler(false, checker).onSuccess(null);
        assertNull(ShadowToast.getLatestToast());
        // When asked, a successful check shows the up-to-date toast.
        new BottomSheetSwipeHandler(true, checker).onSuccess(new AppVersion());
        assertEquals("You have the newest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemBarInsetsBecomeSheetPaddingAndMargins() {
        // These attributes enable bottom padding from the system bar insets and a top margin from
        // the system bar insets.
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(com.google.android.material.R.attr.paddingBottomSystemWindowInsets, "true")
                        .addAttribute(com.google.android.material.R.attr.marginTopSystemWindowInsets, "true").build());
        View sheet = new View(RuntimeEnvironment.getApplication());
        sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        // The insets are left 5, top 10, right 15 and bottom 20.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(5, 10, 15, 20)).build();
        // The initial padding has a bottom of 4.
        new BottomSheetSwipeHandler(behavior, 0).applyInsets(sheet, new InsetsWrapper(insets), new InitialPadding(0, 0, 0, 4));
        // The bottom inset is added to the initial padding: 20 + 4 = 24.
        assertEquals(24, sheet.getPaddingBottom());
        // Left padding isn't enabled, so the left inset of 5 is ignored.
        assertEquals(0, sheet.getPaddingLeft());
        assertEquals(10, ((ViewGroup.MarginLayoutParams) sheet.getLayoutParams()).topMargin);
        // The behavior also keeps the top inset of 10 in its insetTop field, read here by name.
        assertEquals(10, SheetAccess.get(behavior, "insetTop"));
    }

    @Test
    public void flagsLockOnBuildAndTextDirectionComesFromTheFirstStrongChar() {
        BottomSheetSwipeHandler flags = new BottomSheetSwipeHandler(8);
        // After flag 3 is added, the built set holds 3 and not 4.
        flags.add(3);
        FlagSet set = flags.build();
        assertTrue(set.contains(3) && !set.contains(4));
        // Once the set is built, the builder refuses further adds.
        try {
            flags.add(5);
            fail();
        } catch (IllegalStateException expected) {
        }
        // The first strong character is "a", which is left-to-right.
        assertFalse(text.TextDirectionHeuristics.DEFAULT.isRtlContext("12 ab", 5));
        // The digits and space are weak, so the Hebrew letter decides, and it is right-to-left.
        assertTrue(text.TextDirectionHeuristics.DEFAULT.isRtlContext("1 \u05d0b", 4));
        // Digits alone have no strong character, so the fallback given to the constructor, true,
        // decides.
        assertTrue(new BottomSheetSwipeHandler(text.DirectionAlgorithm.FIRST_STRONG, true).isRtlContext("123", 3));
    }
}
