package playerui;

import android.widget.PopupWindow;

/** The track list of the player's settings popup; the chosen track's name is shown as the setting. */
public class TrackListAdapter {
    public final ControlView controlView;
    public String selectedName;

    /** The player controls that own the settings popup. */
    public static final class ControlView {
        public final PopupWindow settingsWindow;

        public ControlView(PopupWindow settingsWindow) {
            this.settingsWindow = settingsWindow;
        }
    }

    public TrackListAdapter(ControlView controlView) {
        this.controlView = controlView;
    }

    public void onTrackSelected(String name) {
        selectedName = name;
    }
}
