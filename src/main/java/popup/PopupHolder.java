package popup;

/** Holds a popup view, to destroy it once it was dismissed. */
public class PopupHolder {
    public final Object popup;

    public PopupHolder(Object popup) {
        this.popup = popup;
    }
}
