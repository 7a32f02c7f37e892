package kotlinx.coroutines.selects;

/** A clause of a select under its short name: result holds what it was selected with. */
public final class a_2 {
    public Object result;
}
