package kotlinx.coroutines.selects;

/** A select: the first clause that trySelect selects wins; later ones are refused. */
public final class SelectState {
    public volatile SelectClause selected;

    public synchronized boolean trySelect(SelectClause clause, Object result) {
        if (selected != null) return false;
        clause.result = result;
        selected = clause;
        return true;
    }
}
