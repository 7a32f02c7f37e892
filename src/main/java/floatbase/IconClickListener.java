package floatbase;

import android.view.View;

import tortemex.FixedFloatWebWindow;

/** A tap on the window's icon makes the window opaque and touchable again, then goes on to listener. */
public final class IconClickListener implements View.OnClickListener {
    private final FixedFloatWebWindow window;
    private final View.OnClickListener listener;

    public IconClickListener(FixedFloatWebWindow window, View.OnClickListener listener) {
        this.window = window;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        window.setWindowAlpha(1.0f);
        listener.onClick(v);
    }
}
