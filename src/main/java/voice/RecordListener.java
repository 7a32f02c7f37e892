package voice;

/** The hold-to-talk button's listener (showRecording, sendVoiceRecording, discardRecording of the implementer). */
public interface RecordListener {
}
