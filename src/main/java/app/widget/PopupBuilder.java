package app.widget;

/** Builds a popup; listener gets its clicks. */
public class PopupBuilder {
    public Object listener;
}
