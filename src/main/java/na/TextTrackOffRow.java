package na;

/** The "Off" row of the text track list (ClickDispatcher kind 28): panel its settings panel. */
public final class TextTrackOffRow {
    public final SettingsPanel panel;

    public TextTrackOffRow(SettingsPanel panel) {
        this.panel = panel;
    }
}
