package addfriends;

import android.view.View;
import android.widget.EditText;

import binding.FragmentViewBinding;

/** Views of the add-friends screen that others use: its search field. */
public final class AddFriendsBinding implements FragmentViewBinding {
    public final View rootView;
    public final EditText searchInput;

    public AddFriendsBinding(View rootView, EditText searchInput) {
        this.rootView = rootView;
        this.searchInput = searchInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
