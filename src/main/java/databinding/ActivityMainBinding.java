/*
 * Keeps the root ConstraintLayout and the ivLogo image of layout activity_main, exposing the root
 * through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.FragmentViewBinding;

/** Views of layout activity_main. */
public final class ActivityMainBinding implements FragmentViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivLogo;

    public ActivityMainBinding(ConstraintLayout rootView, AppCompatImageView ivLogo) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
