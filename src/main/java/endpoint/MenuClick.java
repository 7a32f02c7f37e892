package endpoint;

/** The action of a menu entry that a module registered. */
public interface MenuClick {
    void onClick();
}
