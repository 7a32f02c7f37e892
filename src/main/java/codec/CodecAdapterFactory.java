/*
 * Builds a codec adapter from a CodecConfiguration.
 */
package codec;

import java.io.IOException;

/** Makes media codecs. */
public interface CodecAdapterFactory {
    CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException;
}
