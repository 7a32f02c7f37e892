package common;

/** A status code with two values (e.g. an RTSP answer: status, headers, body). */
public final class ValueTriple {
    public int code;
    public final Object first;
    public final Object second;

    public ValueTriple(int code, Object first, Object second) {
        this.code = code;
        this.first = first;
        this.second = second;
    }
}
