/*
 * Turns a bit set of effect targets into names joined by "|", in a fixed order. Bits other than 1,
 * 2 and 4 are ignored, and zero gives an empty string.
 */
package targets;

import java.util.ArrayList;
import java.util.List;

public final class TargetNames {
    /** Readable names of CameraEffect target bits, e.g. 3 is "PREVIEW|VIDEO_CAPTURE". */
    public static String describe(int targets) {
        List<String> names = new ArrayList<>();
        if ((targets & 1) != 0) names.add("PREVIEW");
        if ((targets & 2) != 0) names.add("VIDEO_CAPTURE");
        if ((targets & 4) != 0) names.add("IMAGE_CAPTURE");
        return String.join("|", names);
    }
}
