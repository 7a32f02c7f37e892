package scroll;

import androidx.core.widget.NestedScrollView;

/** Hears that a scroll stopped or a refresh was asked for. */
public interface ScrollCallback {
    void onScrollStopped(NestedScrollView view);

    void onRefresh();
}
