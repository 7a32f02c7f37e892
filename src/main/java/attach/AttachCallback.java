package attach;

import androidx.fragment.app.PlainFragment;

/** Told when a fragment is attached. */
public interface AttachCallback {
    void onAttachFragment(PlainFragment fragment);
}
