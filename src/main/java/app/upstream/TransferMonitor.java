package app.upstream;

import com.google.android.exoplayer2.upstream.TransferListener;

/** Told of the transfers of a data source (ExoPlayer's TransferListener). */
public interface TransferMonitor extends TransferListener {
}
