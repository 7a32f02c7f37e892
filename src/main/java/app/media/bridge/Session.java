package app.media.bridge;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

/** An image URL loaded with the user's token in the "token" header, as the REST calls send it. */
public final class Session extends GlideUrl {
    public Session(String url, String token) {
        super(url, new LazyHeaders.Builder().addHeader("token", token).build());
    }
}
