package edge;

/** Marks an edge treatment of a shape. */
public interface EdgeHandler {
}
