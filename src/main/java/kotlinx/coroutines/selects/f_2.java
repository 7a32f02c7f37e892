package kotlinx.coroutines.selects;

/** A select under its short name: the first clause that d selects wins; later ones are refused. */
public final class f_2 {
    public volatile a_2 selected;

    public synchronized boolean d(a_2 clause, Object result) {
        if (selected != null) return false;
        clause.result = result;
        selected = clause;
        return true;
    }
}
