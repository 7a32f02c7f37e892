package app.util;

import encoding.DataEncoder;

/** An encoder registered for a resource class. */
public final class EncoderEntry {
    public final Class resourceClass;
    public final DataEncoder encoder;

    public EncoderEntry(Class resourceClass, DataEncoder encoder) {
        this.resourceClass = resourceClass;
        this.encoder = encoder;
    }
}
