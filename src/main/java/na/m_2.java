package na;

/** The "Auto" row of the audio track list (ClickDispatcher kind 26) under a short name: c its settings panel. */
public final class m_2 {
    public final SettingsPanel c;

    public m_2(SettingsPanel panel) {
        c = panel;
    }
}
