package widget;

/** Told when a view's state changes (0: hidden). */
public interface StateListener {
    void onStateChanged(int state);
}
