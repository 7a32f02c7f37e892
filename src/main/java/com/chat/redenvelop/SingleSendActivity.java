/*
 * Runs the screen for sending one red envelope to the channel passed in the intent. initView reads
 * the channel, limits the amount field to decimal input and disables the send button. initListener
 * hands the two fields' edits to SingleSendTextWatcher and the clear icon and send button to
 * SingleSendClickListener, each tagged with an index. The static methods take the activity as an
 * argument so those helpers can call them: one checks the amount and requests the user's info, one
 * redraws the button and total, one posts the envelope, one clears the greeting.
 */
package com.chat.redenvelop;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.lorvevan.wukongim.entity.WKChannel;

import filter.DecimalInputFilter;

import app.callback.CallbackDispatcher;
import app.callback.ObjectDispatcher;
import callback.SingleSendClickListener;
import callback.SingleSendTextWatcher;
import app.callback3.AppCallbackHandler;
import app.common.MultiCallbackHandler;
import app.media2.ClickUtils;
import app.redpacket.RedPacketApi;
import app.redpacket.RedPacketApiHolder;

import binding.FragmentViewBinding;

import databinding.SingleSendBinding;

import androidx.viewbinding.ViewBindings;

public class SingleSendActivity extends WKBaseActivity<FragmentViewBinding> {
    /**
     * Filled from the "channel" intent extra in initView and used by sendRedEnvelope as the
     * envelope's target.
     */
    public WKChannel channel;

    // Binds the layout's views by hand and fails on the first missing one.
    @Override
    public final FragmentViewBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_single_send_envelop, null, false);
        // id is set again before every lookup, so when the chain stops it holds the id of the view
        // that was not found.
        int id = R.id.amount_layout;
        // amount_layout and greetingLl are only checked for presence; the binding keeps neither.
        if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.edtAmount;
            EditText edtAmount = (EditText) ViewBindings.findChildViewById(view, id);
            if (edtAmount != null) {
                id = R.id.edtGreeting;
                EditText edtGreeting = (EditText) ViewBindings.findChildViewById(view, id);
                if (edtGreeting != null) {
                    id = R.id.error_tip_tv;
                    TextView errorTipTv = (TextView) ViewBindings.findChildViewById(view, id);
                    if (errorTipTv != null) {
                        id = R.id.greetingLl;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.ivClear;
                            AppCompatImageView ivClear = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                            if (ivClear != null) {
                                id = R.id.tvSend;
                                TextView tvSend = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvSend != null) {
                                    id = R.id.tvTotalAmount;
                                    TextView tvTotalAmount = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvTotalAmount != null) {
                                        return new SingleSendBinding((LinearLayout) view, edtAmount, edtGreeting, errorTipTv, ivClear, tvSend, tvTotalAmount);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id that failed into its resource name, so the exception names the missing
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Index 0 is used for the amount field and the clear icon, and index 1 for the greeting field
     * and the send button.
     */
    @Override
    public final void initListener() {
        ((SingleSendBinding) wkVBinding).edtAmount.addTextChangedListener(new SingleSendTextWatcher(this, 0));
        ((SingleSendBinding) wkVBinding).edtGreeting.addTextChangedListener(new SingleSendTextWatcher(this, 1));
        // ClickUtils attaches the listeners, so ivClear and tvSend get no plain setOnClickListener
        // here.
        ClickUtils.setClickListener(((SingleSendBinding) wkVBinding).ivClear, new SingleSendClickListener(this, 0));
        ClickUtils.setClickListener(((SingleSendBinding) wkVBinding).tvSend, new SingleSendClickListener(this, 1));
    }

    @Override
    public final void initView() {
        // The amount field allows only digits and a decimal point, and DecimalInputFilter(1)
        // further limits what can be typed. Send starts disabled at 0.7 alpha and stays that way
        // until onAmountChanged sees text.
        channel = getParcelableExtraSafe(getIntent(), "channel", WKChannel.class);
        ((SingleSendBinding) wkVBinding).edtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((SingleSendBinding) wkVBinding).edtAmount.setFilters(new InputFilter[]{new DecimalInputFilter(1)});
        ((SingleSendBinding) wkVBinding).tvSend.setEnabled(false);
        ((SingleSendBinding) wkVBinding).tvSend.setAlpha(0.7f);
    }

    @Override
    public final void setTitle(TextView titleTv) {
        super.setTitle(titleTv);
        titleTv.setText(R.string.send_red_envelope);
    }

    // The amount must be at least 0.01 before the request is made.
    public static void onSendClicked(SingleSendActivity activity) {
        // Empty or malformed text parses to 0, so it shows the same error as a tiny amount:
        // "0.001" gives 0.001 < 0.01 and shows the tip, while "0.01" passes and hides it.
        if (parseAmount(((SingleSendBinding) activity.wkVBinding).edtAmount.getText().toString()) < 0.01) {
            ((SingleSendBinding) activity.wkVBinding).errorTipTv.setVisibility(View.VISIBLE);
            ((SingleSendBinding) activity.wkVBinding).errorTipTv.setText(R.string.red_envelope_each_amount_smallest);
        } else {
            ((SingleSendBinding) activity.wkVBinding).errorTipTv.setVisibility(View.GONE);
            String uid = AppConfig.getUid();
            // The loading popup is shown before the request, and this method never hides it.
            activity.loadingPopup.show();
            WKBaseModel model = RedPacketApiHolder.client;
            ObjectDispatcher callback = new ObjectDispatcher(activity, 0);
            // Asks for the current user's info by uid. The reply goes to an ObjectDispatcher with
            // index 0, wrapped in a MultiCallbackHandler with index 7.
            model.request(WKBaseModel.createService(RedPacketApi.class).getUserInfo(uid), new MultiCallbackHandler(callback, 7));
        }
    }

    /**
     * Send is enabled only while the amount field has text. The total label always shows the
     * parsed amount through formatDouble: an empty field is treated as "0.00", and text that fails
     * to parse, such as ".", is shown as 0.
     */
    public static void onAmountChanged(SingleSendActivity activity, Editable editable) {
        String amountStr;
        if (editable.length() > 0) {
            amountStr = editable.toString();
            ((SingleSendBinding) activity.wkVBinding).tvSend.setEnabled(true);
            ((SingleSendBinding) activity.wkVBinding).tvSend.setAlpha(1.0f);
        } else {
            ((SingleSendBinding) activity.wkVBinding).tvSend.setEnabled(false);
            ((SingleSendBinding) activity.wkVBinding).tvSend.setAlpha(0.7f);
            amountStr = "0.00";
        }
        TextView totalAmountTv = ((SingleSendBinding) activity.wkVBinding).tvTotalAmount;
        totalAmountTv.setText(AppCallbackHandler.getInstance().formatDouble(parseAmount(amountStr)));
    }

    /**
     * Sends type "SINGLE" with a count of 1 and the int amount as given. The greeting is read from
     * the field at call time, and the result goes to a CallbackDispatcher with index 1.
     */
    public static void sendRedEnvelope(SingleSendActivity activity, int amount, String password) {
        RedPacketApiHolder.client.sendEnvelope(activity.channel, "SINGLE", amount, 1, ((SingleSendBinding) activity.wkVBinding).edtGreeting.getText().toString(), password, new CallbackDispatcher(activity, 1));
    }

    /**
     * setText also fires the greeting field's text watcher.
     */
    public static void clearGreeting(SingleSendActivity activity) {
        ((SingleSendBinding) activity.wkVBinding).edtGreeting.setText("");
    }

    // Returns 0 for empty or malformed input.
    public static double parseAmount(String amountStr) {
        // TextUtils.isEmpty covers both null and "", so neither reaches parseDouble.
        if (TextUtils.isEmpty(amountStr)) {
            return 0.0;
        }
        try {
            // For example, "12.5" gives 12.5, while "abc" throws, the stack trace is printed and
            // 0.0 is returned.
            return Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0.0;
        }
    }
}
