package transform;

/** An item passed through an ItemTransformer. */
public interface TransformItem {
}
