package listing;

/** An entry of a list shown by its text. */
public class ListItem {
    public String text;
}
