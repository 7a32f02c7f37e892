package factory;

/** Makes new pooled objects. */
public interface ObjectFactory {
    Object create();
}
