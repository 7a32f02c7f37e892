package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Keeps the first read failure of a stream (exception) instead of throwing it to the decoder. */
public final class CapturingInputStream extends FilterInputStream {
    public IOException exception;

    public CapturingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) {
        try {
            return super.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }
}
