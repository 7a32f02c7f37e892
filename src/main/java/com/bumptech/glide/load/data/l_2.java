package com.bumptech.glide.load.data;

import app.fetch.UrlModel;

/** Glide's HttpUrlFetcher under a short name: streams a URL with a timeout (ms). */
public class l_2 extends HttpUrlFetcher {
    public l_2(UrlModel url, int timeout) {
        super(url, timeout);
    }
}
