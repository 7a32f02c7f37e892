package com.bumptech.glide.load.resource.bitmap;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/** Glide's video decoder MediaInitializer: points a reader at the data. */
public interface MediaInitializer<T> {
    void initializeRetriever(MediaMetadataRetriever retriever, T data);

    void initializeExtractor(MediaExtractor extractor, T data) throws IOException;
}
