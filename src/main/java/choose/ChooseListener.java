package choose;

import java.util.ArrayList;

/** Told of the items picked in a chooser. */
public interface ChooseListener {
    void onChosen(ArrayList list);
}
