package app.upstream;

import com.google.android.exoplayer2.upstream.Allocator;

/** Hands out the buffers media is loaded into (ExoPlayer's Allocator). */
public interface BufferAllocator extends Allocator {
}
