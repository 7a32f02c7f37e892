package dash;

/** A DASH source waiting for the server time (SNTP): told once it is known. */
public interface TimeResolver {
    void onResolved();

    /** The source whose manifest is processed again when the time can't be had. */
    Source getSource();

    interface Source {
        void refresh(boolean timeUnknown);
    }
}
