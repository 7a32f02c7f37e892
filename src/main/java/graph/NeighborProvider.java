package graph;

/** The nodes next to a node, for a graph walk (kotlin-reflect's DFS.Neighbors). */
public interface NeighborProvider {
    Iterable<?> getNeighbors(Object current);
}
