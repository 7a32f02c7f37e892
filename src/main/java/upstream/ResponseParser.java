package upstream;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

/** Parses a loaded manifest (ExoPlayer's ParsingLoadable.Parser). */
public interface ResponseParser extends ParsingLoadable.Parser<Object> {
    Object parseManifest(Uri uri, DataSourceStream stream) throws IOException;

    @Override
    default Object parse(Uri uri, InputStream in) throws IOException {
        return parseManifest(uri, new DataSourceStream(in));
    }
}
