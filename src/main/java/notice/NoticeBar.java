/*
 * Builds a blue text banner for a parent view group. Callers use make, optionally setListener,
 * then show, which adds the banner at the top; it is removed after two seconds or on a tap.
 */
package notice;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A short notice shown at the top of a screen for two seconds; a tap runs its listener and closes it. */
public final class NoticeBar {
    public final ViewGroup root;
    public final TextView view;
    private View.OnClickListener listener;

    private NoticeBar(ViewGroup root, String text) {
        this.root = root;
        view = new TextView(root.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(33, 150, 243));
        view.setPadding(32, 24, 32, 24);
        // The optional listener runs before the banner is removed.
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
    }

    public static NoticeBar make(ViewGroup root, String text) {
        return new NoticeBar(root, text);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The timed dismiss is posted on the view, so it runs on the main thread. If a tap already
        // removed the banner, the later removeView finds no such child and changes nothing.
        view.postDelayed(this::dismiss, 2000);
    }

    public void dismiss() {
        root.removeView(view);
    }
}
