package transform;

/** Turns items into what a list shows (CallbackDispatcher2 leaves them as they are). */
public interface ItemTransformer {
}
