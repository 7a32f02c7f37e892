package app.callback;

/** The tab titles of a paged screen, by position; kind tells the screen (0 records, 1 group send, 2 wallet). */
public final class TabSpec {
    public final String[] titles;
    public final int kind;

    public TabSpec(String[] titles, int kind) {
        this.titles = titles;
        this.kind = kind;
    }
}
