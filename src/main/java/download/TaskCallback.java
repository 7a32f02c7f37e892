package download;

/** The HTTP answer of a download task. */
public interface TaskCallback extends okhttp3.Callback {
}
