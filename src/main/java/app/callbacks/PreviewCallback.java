package app.callbacks;

/** The caller of a media preview (MediaHelper.openPreview2), kept by the preview's fragment factory. */
public interface PreviewCallback {
}
