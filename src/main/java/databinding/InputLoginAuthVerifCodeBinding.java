/*
 * Keeps the root, the two MaterialButtons, the sendCodeTv text and the verfiEt input of layout
 * act_input_login_auth_verif_code, exposing the root through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import com.google.android.material.button.MaterialButton;

import binding.FragmentViewBinding;

/** Views of layout act_input_login_auth_verif_code. */
public final class InputLoginAuthVerifCodeBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton getVerfiCodeBtn;
    public final TextView sendCodeTv;
    public final MaterialButton sureBtn;
    public final AppCompatEditText verfiEt;

    /**
     * Stores each view exactly as passed, so a null argument stays null in its field.
     */
    public InputLoginAuthVerifCodeBinding(LinearLayout rootView, MaterialButton getVerfiCodeBtn, TextView sendCodeTv, MaterialButton sureBtn, AppCompatEditText verfiEt) {
        this.rootView = rootView;
        this.getVerfiCodeBtn = getVerfiCodeBtn;
        this.sendCodeTv = sendCodeTv;
        this.sureBtn = sureBtn;
        this.verfiEt = verfiEt;
    }

    /**
     * Returns the LinearLayout passed to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
