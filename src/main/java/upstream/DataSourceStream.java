package upstream;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The bytes a data source reads, as a stream. */
public final class DataSourceStream extends FilterInputStream {
    public DataSourceStream(InputStream in) {
        super(in);
    }
}
