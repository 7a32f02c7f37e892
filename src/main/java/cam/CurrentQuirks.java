package cam;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

/** The device quirks in force. */
public final class CurrentQuirks extends Quirks {
    public CurrentQuirks(Quirks quirks) {
        super(quirks.getAll(Quirk.class));
    }
}
