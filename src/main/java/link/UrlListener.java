package link;

/** Told of a URL that was typed or pasted. */
public interface UrlListener {
    void onUrl(String url);
}
