package na;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the main settings list (ClickDispatcher kind 27) under a short name: d its settings panel. */
public final class r extends RecyclerView.ViewHolder {
    public final SettingsPanel d;

    public r(View row, SettingsPanel panel) {
        super(row);
        d = panel;
    }
}
