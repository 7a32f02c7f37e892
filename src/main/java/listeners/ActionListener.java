package listeners;

/** A list's paging: c loads the next page, k the list was refreshed. */
public interface ActionListener {
    void c();

    void k();
}
