/*
 * Keeps the views of layout act_pay_pwd: three inputs (pwdEt, payPwdEt, payConfirmPwdEt), three
 * check boxes, the confirm button and topTv under a LinearLayout root, which getRoot exposes
 * through FragmentViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import com.google.android.material.button.MaterialButton;

import binding.FragmentViewBinding;

/** Views of layout act_pay_pwd. */
public final class PayPwdBinding implements FragmentViewBinding {
    public final LinearLayout rootView;
    public final CheckBox checkBox;
    public final MaterialButton confirmBtn;
    public final CheckBox payConfirmCb;
    public final AppCompatEditText payConfirmPwdEt;
    public final CheckBox payPwdCb;
    public final AppCompatEditText payPwdEt;
    public final AppCompatEditText pwdEt;
    public final TextView topTv;

    /**
     * Stores each view exactly as passed, in parameter order; a null argument stays null in its
     * field.
     */
    public PayPwdBinding(LinearLayout rootView, CheckBox checkBox, MaterialButton confirmBtn, CheckBox payConfirmCb, AppCompatEditText payConfirmPwdEt, CheckBox payPwdCb, AppCompatEditText payPwdEt, AppCompatEditText pwdEt, TextView topTv) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.confirmBtn = confirmBtn;
        this.payConfirmCb = payConfirmCb;
        this.payConfirmPwdEt = payConfirmPwdEt;
        this.payPwdCb = payPwdCb;
        this.payPwdEt = payPwdEt;
        this.pwdEt = pwdEt;
        this.topTv = topTv;
    }

    /**
     * Returns the LinearLayout passed to the constructor.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
