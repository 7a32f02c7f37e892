package uikitbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.FragmentViewBinding;

/** Views of the group notice screen. */
public final class GroupNoticeBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final EditText contentEt;
    public final TextView countText;

    public GroupNoticeBinding(LinearLayout rootView, EditText contentEt, TextView countText) {
        this.rootView = rootView;
        this.contentEt = contentEt;
        this.countText = countText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
