package uikitbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import binding.FragmentViewBinding;

/** Views of the edit-my-info screen. */
public final class UserInfoBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final EditText contentEditText;

    public UserInfoBinding(LinearLayout rootView, EditText contentEditText) {
        this.rootView = rootView;
        this.contentEditText = contentEditText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
