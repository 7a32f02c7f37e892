package na;

/** The "Off" row of the text track list (ClickDispatcher kind 28) under a short name: c its settings panel. */
public final class u_2 {
    public final SettingsPanel c;

    public u_2(SettingsPanel panel) {
        c = panel;
    }
}
