package app.tasks2;

import android.view.View;

/** A screen that shows a mute banner: a view tagged "forbiddenTV" inside contentView. */
public class ForbiddenViewHost {
    public View contentView;

    public ForbiddenViewHost(View contentView) {
        this.contentView = contentView;
    }
}
