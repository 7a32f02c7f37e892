package app.media.bridge;

import com.chat.base.glide.ChooseResult;

import java.util.List;

/** Gets the files picked in the gallery. */
public interface ChooseResultCallback {
    void onResult(List<ChooseResult> list);
}
