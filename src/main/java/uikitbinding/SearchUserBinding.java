package uikitbinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import binding.FragmentViewBinding;

/** Views of the user search screen. */
public final class SearchUserBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final EditText searchEt;
    public final Button searchButton;

    public SearchUserBinding(LinearLayout rootView, EditText searchEt, Button searchButton) {
        this.rootView = rootView;
        this.searchEt = searchEt;
        this.searchButton = searchButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
