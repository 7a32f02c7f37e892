/*
 * Keeps direct references to the views of layout act_id_setting under a ScrollView root, so screen
 * code reaches each view through a field; getRoot exposes that root through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import binding.FragmentViewBinding;

/** Views of layout act_id_setting. */
public final class ActIdSettingBinding implements FragmentViewBinding {
    public final ScrollView rootView;
    public final AppCompatEditText idEt;
    public final AppCompatImageView idIv;
    public final LinearLayout idLl;
    public final TextView idTipTv;
    public final TextView joinBtn;
    public final AppCompatImageView languageIv;
    public final TextView loginTv;
    public final AppCompatImageView logoIv;
    public final TextView versionTv;

    /**
     * Stores each view exactly as passed, with no checks, so a null argument stays null in its
     * field.
     */
    public ActIdSettingBinding(ScrollView rootView, AppCompatEditText idEt, AppCompatImageView idIv, LinearLayout idLl, TextView idTipTv, TextView joinBtn, AppCompatImageView languageIv, TextView loginTv, AppCompatImageView logoIv, TextView versionTv) {
        this.rootView = rootView;
        this.idEt = idEt;
        this.idIv = idIv;
        this.idLl = idLl;
        this.idTipTv = idTipTv;
        this.joinBtn = joinBtn;
        this.languageIv = languageIv;
        this.loginTv = loginTv;
        this.logoIv = logoIv;
        this.versionTv = versionTv;
    }

    /**
     * Returns the same ScrollView given to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
