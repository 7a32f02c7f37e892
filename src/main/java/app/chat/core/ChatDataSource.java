/*
 * Wraps one DefaultMediaSourceFactory, built from the given data source factory and extractors,
 * and forwards every MediaSource.Factory call to it.
 */
package app.chat.core;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/** The media sources of the chat's video player: read through the data source given, parsed by the extractors given. */
public final class ChatDataSource implements MediaSource.Factory {
    private final DefaultMediaSourceFactory factory;

    public ChatDataSource(DataSource.Factory dataSource, ExtractorsFactory extractors) {
        factory = new DefaultMediaSourceFactory(dataSource, extractors);
    }

    @Override
    public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
        // Returns this wrapper rather than the inner factory, so chained setter calls stay on
        // ChatDataSource.
        factory.setDrmSessionManagerProvider(provider);
        return this;
    }

    @Override
    public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
        // The inner factory hands the policy to each source it creates, so only media sources made
        // after this call get it; sources created earlier keep the old one.
        factory.setLoadErrorHandlingPolicy(policy);
        return this;
    }

    @Override
    public int[] getSupportedTypes() {
        return factory.getSupportedTypes();
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return factory.createMediaSource(mediaItem);
    }
}
