package attach;

import androidx.fragment.app.f0_2;

/** Told when a fragment is attached. */
public interface AttachCallback {
    void onAttachFragment(f0_2 fragment);
}
