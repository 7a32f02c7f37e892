package na;

/** The "Auto" row of the audio track list (ClickDispatcher kind 26): panel its settings panel. */
public final class AudioTrackAutoRow {
    public final SettingsPanel panel;

    public AudioTrackAutoRow(SettingsPanel panel) {
        this.panel = panel;
    }
}
