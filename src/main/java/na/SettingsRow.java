package na;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the main settings list (ClickDispatcher kind 27): panel its settings panel. */
public final class SettingsRow extends RecyclerView.ViewHolder {
    public final SettingsPanel panel;

    public SettingsRow(View row, SettingsPanel panel) {
        super(row);
        this.panel = panel;
    }
}
