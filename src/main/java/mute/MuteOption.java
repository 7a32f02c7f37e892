package mute;

/** A choice of how long a member stays muted (seconds; 0 lifts the mute). */
public class MuteOption {
    public final String text;
    public final int seconds;

    public MuteOption(String text, int seconds) {
        this.text = text;
        this.seconds = seconds;
    }
}
