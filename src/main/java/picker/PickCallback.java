package picker;

import java.util.ArrayList;

/** Gets what was picked (ChooseResults). */
public interface PickCallback {
    void d(ArrayList<?> result);
}
