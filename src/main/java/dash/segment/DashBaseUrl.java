package dash.segment;

/** A base URL of a DASH representation. */
public final class DashBaseUrl {
    public final String url;

    public DashBaseUrl(String url) {
        this.url = url;
    }
}
