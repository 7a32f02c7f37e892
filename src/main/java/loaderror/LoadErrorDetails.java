package loaderror;

/** A failed load: its error and how many times in a row it failed. */
public final class LoadErrorDetails {
    public final Object exception;
    public final int errorCount;

    public LoadErrorDetails(Object exception, int errorCount) {
        this.exception = exception;
        this.errorCount = errorCount;
    }
}
