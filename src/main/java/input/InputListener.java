package input;

/** Gets the text typed into a search field. */
public interface InputListener {
    void onTextChosen(String text);
}
