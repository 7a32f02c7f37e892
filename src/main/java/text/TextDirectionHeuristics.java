package text;

import app.ui.bottomsheet.BottomSheetSwipeHandler;

/** Text direction heuristics: DEFAULT decides by the first strong character, left-to-right when none. */
public final class TextDirectionHeuristics {
    public static final BottomSheetSwipeHandler DEFAULT = new BottomSheetSwipeHandler(DirectionAlgorithm.FIRST_STRONG, false);
}
