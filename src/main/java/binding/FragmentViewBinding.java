package binding;

import androidx.viewbinding.ViewBinding;

/** A hand-written view binding of a screen or fragment layout. */
public interface FragmentViewBinding extends ViewBinding {
}
