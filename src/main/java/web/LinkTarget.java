package web;

/** Where a link preview of the chat input goes: the URL asked for and the answer of the server. */
public class LinkTarget {
    public String url;
    public Object preview;
}
