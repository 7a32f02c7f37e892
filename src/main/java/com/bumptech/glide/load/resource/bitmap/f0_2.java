package com.bumptech.glide.load.resource.bitmap;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/** Glide's video decoder MediaInitializer under its short name: points a reader at the data. */
public interface f0_2<T> {
    void q(MediaMetadataRetriever retriever, T data);

    void k(MediaExtractor extractor, T data) throws IOException;
}
