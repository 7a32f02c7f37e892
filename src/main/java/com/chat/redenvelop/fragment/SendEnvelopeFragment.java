/*
 * Builds the red-envelope sending form and keeps it in step with what the user types.
 * getViewBinding inflates the layout and throws if any required child is missing. initView reads
 * the envelope type and channel from the arguments, sets the amount label, prepares a reusable
 * loading popup and caps the member limit. initListener attaches watchers to the three input
 * fields and click handlers to the clear icon and the send button. updateTotalAmount recomputes
 * the total and the send button's state, submitEnvelope checks the amount and fetches user info
 * behind the loading popup, and sendRedEnvelope sends the final request with the greeting and
 * password.
 */
package com.chat.redenvelop.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.base.base.WKBaseFragment;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.redenvelop.R;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lorvevan.wukongim.entity.WKChannel;

import app.media2.ClickUtils;

import filter.DecimalInputFilter;

import app.callback.CallbackDispatcher;
import app.callback.ObjectDispatcher;

import com.lxj.xpopup.core.PopupInfo;

import j6.SendEnvelopeBinding;

import androidx.viewbinding.ViewBindings;

import l6.AmountTextWatcher;
import l6.SendEnvelopeClickListener;

import app.common.MultiCallbackHandler;

import app.redpacket.RedPacketApi;
import app.redpacket.RedPacketApiHolder;

import app.callback3.AppCallbackHandler;

public class SendEnvelopeFragment extends WKBaseFragment<SendEnvelopeBinding> {
    /**
     * Read from the arguments. "LUCKY_SPLIT" and "EQUAL_SPLIT" each pick a branch. Any other
     * value, null included, gets the single-amount label in initView and the direct-total branch
     * in updateTotalAmount.
     */
    public String type;
    /**
     * Set from the channel's member_count and capped at 200. Stays 0 when there is no channel, no
     * extra map, or no Integer count.
     */
    public int memberLimit; // 群成员数量限制
    public WKChannel channel;
    /**
     * Created once in initView and shown by submitEnvelope, so initView must run before any
     * submit.
     */
    public LoadingPopupView loadingPopup;

    @Override
    public final SendEnvelopeBinding getViewBinding() {
        // Inflated without a parent, so the LinearLayout root becomes the binding's root view.
        View view = getLayoutInflater().inflate(R.layout.fragment_group_send_envelop, null, false);
        // 依次查找必需的子视图，缺失时抛出异常
        int missingId = R.id.edtAmount;
        // missingId is set before each lookup, so when one fails it still holds that ID and the
        // exception after the nesting names it. If tvErrorTip is absent, for example, the message
        // reports tvErrorTip.
        EditText edtAmount = (EditText) ViewBindings.findChildViewById(view, missingId);
        if (edtAmount != null) {
            missingId = R.id.edtCount;
            EditText edtCount = (EditText) ViewBindings.findChildViewById(view, missingId);
            if (edtCount != null) {
                missingId = R.id.edtGreeting;
                EditText edtGreeting = (EditText) ViewBindings.findChildViewById(view, missingId);
                if (edtGreeting != null) {
                    missingId = R.id.greetingLl;
                    // greetingLl, llAmount and llCount are only checked for presence and are not
                    // passed into the binding.
                    if (ViewBindings.findChildViewById(view, missingId) != null) {
                        missingId = R.id.ivClear;
                        AppCompatImageView ivClear = (AppCompatImageView) ViewBindings.findChildViewById(view, missingId);
                        if (ivClear != null) {
                            missingId = R.id.llAmount;
                            if (ViewBindings.findChildViewById(view, missingId) != null) {
                                missingId = R.id.llCount;
                                if (ViewBindings.findChildViewById(view, missingId) != null) {
                                    missingId = R.id.tvAmountLabel;
                                    TextView tvAmountLabel = (TextView) ViewBindings.findChildViewById(view, missingId);
                                    if (tvAmountLabel != null) {
                                        missingId = R.id.tvErrorTip;
                                        TextView tvErrorTip = (TextView) ViewBindings.findChildViewById(view, missingId);
                                        if (tvErrorTip != null) {
                                            missingId = R.id.tvMaxCount;
                                            TextView tvMaxCount = (TextView) ViewBindings.findChildViewById(view, missingId);
                                            if (tvMaxCount != null) {
                                                missingId = R.id.tvSend;
                                                TextView tvSend = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                if (tvSend != null) {
                                                    missingId = R.id.tvTotalAmount;
                                                    TextView tvTotalAmount = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (tvTotalAmount != null) {
                                                        return new SendEnvelopeBinding((LinearLayout) view, edtAmount,
                                                                edtCount, edtGreeting, ivClear, tvAmountLabel,
                                                                tvErrorTip, tvMaxCount, tvSend, tvTotalAmount);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored ID into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        super.initListener();
        // Each field gets its own watcher, built with this fragment and a distinct index from 0 to
        // 2.
        wkVBinding.edtAmount.addTextChangedListener(new AmountTextWatcher(this, 0));
        wkVBinding.edtCount.addTextChangedListener(new AmountTextWatcher(this, 1));
        wkVBinding.edtGreeting.addTextChangedListener(new AmountTextWatcher(this, 2));
        // ivClear and tvSend share one click-listener class, told apart by index 0 and 1.
        ClickUtils.setClickListener(wkVBinding.ivClear, new SendEnvelopeClickListener(this, 0));
        ClickUtils.setClickListener(wkVBinding.tvSend, new SendEnvelopeClickListener(this, 1));
    }

    //解析金额，为空或格式错误时返回0
    public static double parseDoubleOrZero(String input) {
        // Null also returns 0. Strings that Double.parseDouble accepts, such as "1." (giving 1.0),
        // "NaN" or "Infinity", pass through instead of becoming 0.
        if (TextUtils.isEmpty(input)) return 0;
        try {
            return Double.parseDouble(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void initView() {
        super.initView();
        //初始化
        final Bundle bundle = getArguments();
        // This default holds only when there are no arguments. With a bundle that lacks "type",
        // type becomes null.
        type = "EQUAL_SPLIT";
        if (bundle != null) {
            type = bundle.getString("type");
            channel = bundle.getParcelable("channel");
        }
        //根据红包类型设置左侧文本
        if ("LUCKY_SPLIT".equals(type)) {
            // 拼手气红包 - 显示"总金额"
            wkVBinding.tvAmountLabel.setText(R.string.total_amount);
        } else {
            // 其他类型 - 显示"单个金额"
            wkVBinding.tvAmountLabel.setText(R.string.red_envelope_single_amount);
        }

        // 加载框
        String loadingText = getString(com.chat.base.R.string.loading);
        PopupInfo popupInfo = new PopupInfo();
        // A back press or an outside touch can close the loading popup even while a request is
        // still pending.
        popupInfo.dismissOnBackPressed = Boolean.TRUE;
        popupInfo.dismissOnTouchOutside = Boolean.TRUE;
        LoadingPopupView popupView = new LoadingPopupView(getActivity());
        popupView.setTitle(loadingText);
        popupView.popupInfo = popupInfo;
        loadingPopup = popupView;
        //金额
        wkVBinding.edtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        wkVBinding.edtAmount.setFilters(new InputFilter[]{new DecimalInputFilter(1)});
        // Starts at a formatted zero, the same value updateTotalAmount shows when the fields are
        // empty.
        wkVBinding.tvTotalAmount.setText(AppCallbackHandler.getInstance().formatDouble(0));
        // Disabled at 0.7 alpha until updateTotalAmount finds both amount and count filled in.
        wkVBinding.tvSend.setEnabled(false);
        wkVBinding.tvSend.setAlpha(0.7f);
        // 显示成员数限制
        if (channel != null) {
            if (channel.remoteExtraMap != null) {
                final Object memberCount = channel.remoteExtraMap.get("member_count");
                if (memberCount instanceof Integer) {
                    // A member_count of 350 gives 200 and 50 gives 50. A count that is not an
                    // Integer leaves memberLimit at 0 and tvMaxCount as laid out.
                    memberLimit = Math.min(200, (int) memberCount);
                    wkVBinding.tvMaxCount.setText(getString(R.string.red_envelope_num_limit, memberLimit + ""));
                }
            }
        } else {
            // Only a null channel hides the limit line.
            wkVBinding.tvMaxCount.setVisibility(View.GONE);
        }
    }

    //清空祝福语输入框
    public static void clearAmountInput(SendEnvelopeFragment fragment) {
        // Clears only the greeting field; the amount and count keep their text.
        fragment.wkVBinding.edtGreeting.setText("");
    }

    //提交红包
    public static void submitEnvelope(SendEnvelopeFragment fragment) {
        // Empty or unparseable text counts as 0 and shows the error tip, and so does "0.005".
        // "0.01" passes.
        double amountD = parseDoubleOrZero(fragment.wkVBinding.edtAmount.getText().toString());
        //金额未大于最小单位则提示
        if (amountD < 0.01) {
            fragment.wkVBinding.tvErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        fragment.wkVBinding.tvErrorTip.setVisibility(View.GONE);
        // 显示加载框并发起请求
        final String uid = AppConfig.getUid();
        // The popup is shown before the request. The dispatcher built with index 21 receives the
        // result of the user-info lookup for the current uid.
        fragment.loadingPopup.show();
        RedPacketApiHolder.client.request(WKBaseModel.createService(RedPacketApi.class).getUserInfo(uid),
                new MultiCallbackHandler(new ObjectDispatcher(fragment, 21), 7));
    }

    //更新总金额显示
    public static void updateTotalAmount(SendEnvelopeFragment fragment) {
        double total = 0;
        if ("EQUAL_SPLIT".equals(fragment.type)) {
            // 普通红包：单个金额乘以数量
            double singleAmount = parseDoubleOrZero(fragment.wkVBinding.edtAmount.getText().toString());

            // 解析数量
            int count = 0;
            String countStr = fragment.wkVBinding.edtCount.getText().toString();
            if (!TextUtils.isEmpty(countStr)) {
                try {
                    // A count too large for int, or otherwise unparseable, stays 0, which makes
                    // the total 0.
                    count = Integer.parseInt(countStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Single amount 1.5 with count 4 gives 6.0, which is then formatted.
            total = singleAmount * count;
            fragment.wkVBinding.tvTotalAmount.setText(AppCallbackHandler.getInstance().formatDouble(total));
        } else {
            // 其他类型：直接显示输入的金额
            String totalAmount = fragment.wkVBinding.edtAmount.getText().toString();
            if (TextUtils.isEmpty(totalAmount)) {
                totalAmount = "0.00";
            }
            // Non-EQUAL_SPLIT types show the entered amount itself as the total. The "0.00"
            // fallback and parseDoubleOrZero both give 0 for empty or bad text.
            fragment.wkVBinding.tvTotalAmount.setText(AppCallbackHandler.getInstance().formatDouble(parseDoubleOrZero(totalAmount)));
        }

        // 检查所有输入框的内容是否都有值
        boolean isEnabled = false;
        String amountValue = fragment.wkVBinding.edtAmount.getText().toString();
        String countValue = fragment.wkVBinding.edtCount.getText().toString();
        // Only non-empty text is needed in amount and count, so a value such as "0" still enables
        // the button and the minimum check is left to submitEnvelope. The greeting is not
        // required.
        isEnabled = !TextUtils.isEmpty(amountValue) && !TextUtils.isEmpty(countValue);
        // 设置按钮状态
        fragment.wkVBinding.tvSend.setEnabled(isEnabled);
        // 根据状态设置透明度
        fragment.wkVBinding.tvSend.setAlpha(isEnabled ? 1.0f : 0.7f);
    }

    //发送红包
    public static void sendRedEnvelope(SendEnvelopeFragment fragment, int count, int single, String pwd) {
        // Passes the channel, type, count, single value, current greeting text and password. The
        // outcome goes to a dispatcher built with index 25.
        RedPacketApiHolder.client.sendEnvelope(fragment.channel, fragment.type, count, single,
                fragment.wkVBinding.edtGreeting.getText().toString(), pwd, new CallbackDispatcher(fragment, 25));
    }
}
