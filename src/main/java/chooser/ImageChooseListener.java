package chooser;

import com.chat.base.glide.ChooseResult;

import java.util.ArrayList;
import java.util.List;

import app.media.bridge.ChooseResultCallback;

/** Gets the images picked in the gallery (as the picker's ChooseResultCallback). */
public interface ImageChooseListener extends ChooseResultCallback {
    void onImagesChosen(ArrayList<?> list);

    @Override
    default void onResult(List<ChooseResult> list) {
        onImagesChosen(list == null ? null : new ArrayList<>(list));
    }
}
