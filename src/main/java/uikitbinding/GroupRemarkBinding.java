package uikitbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.FragmentViewBinding;

/** Views of the group remark screen. */
public final class GroupRemarkBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final EditText remarkEt;
    public final TextView saveButton;

    public GroupRemarkBinding(LinearLayout rootView, EditText remarkEt, TextView saveButton) {
        this.rootView = rootView;
        this.remarkEt = remarkEt;
        this.saveButton = saveButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
