package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** Views of the user info page: avatarLayout (its image) and the mask shown while the avatar uploads. */
public final class UserInfoBinding implements ViewBinding {
    public static final class AvatarLayout {
        public final ShapeableImageView image;

        public AvatarLayout(ShapeableImageView image) {
            this.image = image;
        }
    }

    public final View rootView;
    public final AvatarLayout avatarLayout;
    public final View uploadMask;

    public UserInfoBinding(View rootView, ShapeableImageView avatar, View uploadMask) {
        this.rootView = rootView;
        this.avatarLayout = new AvatarLayout(avatar);
        this.uploadMask = uploadMask;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
