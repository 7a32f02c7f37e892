package app.fetch;

import com.bumptech.glide.load.model.GlideUrl;

/** A URL to load an image from (Glide's GlideUrl). */
public class UrlModel extends GlideUrl {
    public UrlModel(String url) {
        super(url);
    }
}
