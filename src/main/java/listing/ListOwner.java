package listing;

/** Owns a list whose entries a MediaDispatcher (type 7) refers to by index. */
public interface ListOwner {
}
