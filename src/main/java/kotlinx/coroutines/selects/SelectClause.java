package kotlinx.coroutines.selects;

/** A clause of a select: result holds what it was selected with. */
public final class SelectClause {
    public Object result;
}
