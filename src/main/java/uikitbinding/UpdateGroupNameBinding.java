package uikitbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.FragmentViewBinding;

/** Views of the group name screen. */
public final class UpdateGroupNameBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final EditText nameEt;
    public final TextView countText;

    public UpdateGroupNameBinding(LinearLayout rootView, EditText nameEt, TextView countText) {
        this.rootView = rootView;
        this.nameEt = nameEt;
        this.countText = countText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
