package extractor;

import java.io.IOException;

/** Media input read in order. */
public interface InputSource {
    /** Reads length bytes into target at offset; with allowEndOfInput false, the end of input fails. */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
