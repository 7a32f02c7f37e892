package emoji;

/** An emoji: the text that stands for it in a message and the name of its image. */
public class EmojiEntry {
    public final String text;
    public final String name;

    public EmojiEntry(String text, String name) {
        this.text = text;
        this.name = name;
    }
}
