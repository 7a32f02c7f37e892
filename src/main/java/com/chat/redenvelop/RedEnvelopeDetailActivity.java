/*
 * Shows one red envelope, passed in as the parcelable extra "detail": the sender's avatar and
 * name, the greeting, the current user's own amount, a status line, a summary title and the list
 * of claims. initView reads the detail and looks up the sender's channel locally. If it is not
 * there, initView fetches it and listens for refreshes under the key "redEnvelopeDetail", which
 * onDestroy removes. The summary is chosen by channel type, whether the user sent or claimed the
 * envelope, the envelope type and its status. Amounts are kept in hundredths and shown divided by
 * 100 with two decimals. recordTv opens RedEnvelopeRecordActivity with the envelope status.
 */
package com.chat.redenvelop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.ui.components.AvatarView;
import com.chat.redenvelop.model.Claims;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.chat.redenvelop.model.Metadata;
import com.lorvevan.wukongim.db.ChannelDBManager;
import com.lorvevan.wukongim.db.ChannelMembersDbManager;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKChannelType;
import com.lorvevan.wukongim.manager.ChannelManager;

import adapter.ClaimsAdapter;

import app.media2.ClickUtils;

import databinding.RedEnvelopeDetailBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.viewbinding.ViewBindings;

import windowutil.WindowHelper;

import utils.ToastHelper;

public class RedEnvelopeDetailActivity extends WKBaseActivity<RedEnvelopeDetailBinding> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in initView and read later by the recordTv click, showChargeAmount and
     * showChannelRemark; it stays null when the extra is missing.
     */
    public EnvelopeDetail detail;
    
    @Override
    public final RedEnvelopeDetailBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_red_envelop_detail, null, false);
        // 逐个查找布局中的必需控件，缺失时抛出异常
        int id = R.id.avatarView;
        // id is reassigned before each lookup, so the exception below names the view whose lookup
        // failed.
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, id);
        if (avatarView != null) {
            id = R.id.backIv;
            AppCompatImageView backIv = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (backIv != null) {
                id = R.id.recordTv;
                TextView recordTv = (TextView) ViewBindings.findChildViewById(view, id);
                if (recordTv != null) {
                    id = R.id.rv;
                    RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (rv != null) {
                        id = R.id.titleTv;
                        // titleTv and walletTopBg are only checked for presence; neither is passed
                        // into the binding.
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tvAmount;
                            TextView tvAmount = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvAmount != null) {
                                id = R.id.tvGreeting;
                                TextView tvGreeting = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvGreeting != null) {
                                    id = R.id.tvRefund;
                                    TextView tvRefund = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvRefund != null) {
                                        id = R.id.tvRvTitle;
                                        TextView tvRvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvRvTitle != null) {
                                            id = R.id.tvSender;
                                            TextView tvSender = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (tvSender != null) {
                                                id = R.id.tvTip;
                                                TextView tvTip = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tvTip != null) {
                                                    id = R.id.walletTopBg;
                                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) != null) {
                                                        return new RedEnvelopeDetailBinding((LinearLayout) view,
                                                                avatarView, backIv, recordTv, rv, tvAmount,
                                                                tvGreeting, tvRefund, tvRvTitle, tvSender, tvTip);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        super.initListener();
        ClickUtils.setClickListener(wkVBinding.backIv, ev -> finish());
        ClickUtils.setClickListener(wkVBinding.recordTv, v -> {
            // detail is read when the click happens. It stays null if initView returned early on
            // bad parameters, and then the tap does nothing.
            if (detail == null) return;
            Intent intent = new Intent(RedEnvelopeDetailActivity.this, RedEnvelopeRecordActivity.class);
            intent.putExtra("status", detail.status);
            startActivity(intent);
        });
    }

    
    @Override
    public final void initView() {
        super.initView();

        // When the extra is missing, the toast is shown and the method returns, so the views keep
        // their layout defaults and no claims list is set.
        detail = getParcelableExtraSafe(getIntent(), "detail", EnvelopeDetail.class);
        if (detail == null) {
            ToastHelper.INSTANCE.show(getString(R.string.param_data_error));
            return;
        }
        getIntent().getLongExtra("amount", 0L);

        WindowHelper.setupWindow(getWindow());
        // 获取频道信息
        WKChannel wkChannel = ChannelManager.getInstance().getChannel(detail.senderUid, WKChannelType.PERSONAL);
        if (wkChannel != null) {
            showChannelRemark(wkChannel);
        } else {
            ChannelManager.getInstance().fetchChannelInfo(detail.senderUid, WKChannelType.PERSONAL);
            // The listener key must match the one removed in onDestroy. It is added only when the
            // channel was not found locally, but it is always removed. Only the sender's channel
            // is shown.
            ChannelManager.getInstance().addOnRefreshChannelInfo("redEnvelopeDetail", (channel, isEnd) -> {
                // Refreshes for other channels or channel types reach the same listener and are
                // ignored here.
                if (channel != null && channel.channelType == WKChannelType.PERSONAL && TextUtils.equals(detail.senderUid, channel.channelID)) {
                    showChannelRemark(channel);
                }
            });
        }
        String loginUid = AppConfig.getUid();
        if (detail != null) {
            Metadata metadata = detail.metadata;
            // A missing metadata object or an empty greeting both fall back to the default wish
            // string.
            boolean jud = metadata != null && !TextUtils.isEmpty(metadata.greeting);
            wkVBinding.tvGreeting.setText(jud ? detail.metadata.greeting : getString(R.string.red_envelope_wish));

            // A claim is found only when the logged-in uid is non-empty and matches a claim's
            // userId; this flag drives both visibility and the title branches below.
            boolean claimed = findClaimByUserId(loginUid, detail) != null;
            wkVBinding.tvAmount.setVisibility(claimed ? View.VISIBLE : View.GONE);
            wkVBinding.tvTip.setVisibility(claimed ? View.VISIBLE : View.GONE);
            // Status chooses the refund line: ONGOING shows the refund tip, REFUNDED shows a group
            // or single-chat expiry text, and any other status hides the line.
            if ("ONGOING".equals(detail.status)) {
                wkVBinding.tvRefund.setText(R.string.red_envelope_refund_tip);
                wkVBinding.tvRefund.setVisibility(View.VISIBLE);
            } else if ("REFUNDED".equals(detail.status)) {
                if (detail.channelType == WKChannelType.GROUP) {
                    wkVBinding.tvRefund.setText(R.string.red_envelope_expired_not_claimed);
                } else {
                    wkVBinding.tvRefund.setText(R.string.red_envelope_expired_single_not_claimed);
                }
                wkVBinding.tvRefund.setVisibility(View.VISIBLE);
            } else {
                wkVBinding.tvRefund.setText("");
                wkVBinding.tvRefund.setVisibility(View.GONE);
            }
            // In a personal chat the title always uses the full total, e.g. totalAmount 1050
            // formats as "10.50", and its wording depends on whether the user is the sender.
            if (detail.channelType == WKChannelType.PERSONAL) {
                String amountStr = String.format("%.2f", (detail.totalAmount.doubleValue() / 100.0));
                if (!TextUtils.isEmpty(loginUid) && loginUid.equals(detail.senderUid)) {
                    wkVBinding.tvRvTitle.setVisibility(View.VISIBLE);
                    String sendRedEnvelopTips;
                    if (detail.claims.isEmpty()) {
                        if ("REFUNDED".equals(detail.status)) {
                            sendRedEnvelopTips = this.getString(R.string.red_envelope_not_claim_refund, amountStr);
                        } else {
                            sendRedEnvelopTips = this.getString(R.string.red_envelope_await_claim, amountStr);
                        }
                    } else {
                        sendRedEnvelopTips = this.getString(R.string.red_envelope_has_claim, amountStr);
                    }
                    wkVBinding.tvRvTitle.setText(sendRedEnvelopTips);
                } else {
                    wkVBinding.tvRvTitle.setText(getString(R.string.red_envelope_self_has_claim, amountStr));
                }
            } else if (!TextUtils.isEmpty(loginUid) && loginUid.equals(detail.senderUid)) {
                showChargeAmount();
            } else if ("EQUAL_SPLIT".equals(detail.type)) {
                if (claimed) {
                    showChargeAmount();
                } else {
                    if ("ONGOING".equals(detail.status)) {
                        wkVBinding.tvRvTitle.setVisibility(View.GONE);
                    } else {
                        showChargeAmount();
                    }
                }
            } else if (claimed) {
                // When claims remain open, only the claimed count and amount are shown: totalCount
                // 5, remainCount 2, totalAmount 1000 and remainAmount 400 give 3 and "6.00".
                if (detail.remainCount == 0) {
                    showChargeAmount();
                } else {
                    wkVBinding.tvRvTitle.setVisibility(View.VISIBLE);
                    int totalCount = detail.totalCount;
                    int remainCount = detail.remainCount;
                    String amountStr = String.format("%.2f", ((detail.totalAmount.doubleValue() - detail.remainAmount.doubleValue()) / 100.0));
                    String sendRedEnvelopTips = getString(R.string.red_envelop_charge_only_num_amount, (totalCount - remainCount), amountStr);
                    wkVBinding.tvRvTitle.setText(sendRedEnvelopTips);
                }
            } else {
                // A non-sender who has not claimed sees no title while the envelope is ONGOING,
                // and the full summary after that.
                if ("ONGOING".equals(detail.status)) {
                    wkVBinding.tvRvTitle.setVisibility(View.GONE);
                } else {
                    showChargeAmount();
                }
            }
            wkVBinding.rv.setLayoutManager(new LinearLayoutManager(this));
            String status = detail.status;
            List<Claims> claims = detail.claims;
            // Claims are indexed by userId. If one userId appears twice, the map keeps the later
            // claim and only that claim receives a nickname.
            List<String> uidList = new ArrayList<>();
            Map<String, Claims> cMap = new HashMap<>();
            for (Claims claim : claims) {
                uidList.add(claim.userId);
                cMap.put(claim.userId, claim);
            }
            if (detail.channelType == WKChannelType.PERSONAL) {
                // Personal chat: a non-empty channel remark wins over the channel name.
                // requireNonNull throws if a returned channel ID has no claim in the map.
                List<WKChannel> list = ChannelDBManager.getInstance().queryWithChannelIdsAndChannelType(uidList, WKChannelType.PERSONAL);
                for (WKChannel channel : list) {
                    if (!TextUtils.isEmpty(channel.channelRemark)) {
                        Objects.requireNonNull(cMap.get(channel.channelID)).nickname = channel.channelRemark;
                    } else {
                        Objects.requireNonNull(cMap.get(channel.channelID)).nickname = channel.channelName;
                    }
                }
                // the user's own claim is named as the user's info names them
                if (cMap.containsKey(loginUid)) cMap.get(loginUid).nickname = AppConfig.getUserInfo().name;
            } else {
                // Group chat: the member record's remark comes first, then memberRemark, then
                // memberName.
                List<WKChannelMember> list = ChannelMembersDbManager.getInstance().queryWithUIDs(detail.channelId, detail.channelType, uidList);
                for (WKChannelMember wkChannelMember : list) {
                    if (!TextUtils.isEmpty(wkChannelMember.remark)) {
                        Objects.requireNonNull(cMap.get(wkChannelMember.memberUID)).nickname = wkChannelMember.remark;
                    } else if (!TextUtils.isEmpty(wkChannelMember.memberRemark)) {
                        Objects.requireNonNull(cMap.get(wkChannelMember.memberUID)).nickname = wkChannelMember.memberRemark;
                    } else {
                        Objects.requireNonNull(cMap.get(wkChannelMember.memberUID)).nickname = wkChannelMember.memberName;
                    }
                }
            }
            // Collections.max needs a non-empty claims list. Among equal amounts it keeps the
            // first one met, so only that claim is marked bestLuck.
            if ("FINISHED".equalsIgnoreCase(status) && "LUCKY_SPLIT".equals(detail.type)) {
                Claims maxClaim = Collections.max(claims, (o1, o2) -> Double.compare(o1.amount.doubleValue(), o2.amount.doubleValue()));
                if (maxClaim != null) {
                    maxClaim.bestLuck = true;
                }
            }
            ClaimsAdapter adapter = new ClaimsAdapter(R.layout.item_detail_claimed, 5, claims);
            wkVBinding.rv.setAdapter(adapter);
        }
        // The user's own amount comes from their claim, e.g. 1234 shows as "12.34"; with no claim
        // the amount view is hidden.
        Claims myClaim = findClaimByUserId(loginUid, detail);
        if (myClaim != null) {
            wkVBinding.tvAmount.setVisibility(View.VISIBLE);
            wkVBinding.tvAmount.setText(String.format("%.2f", (myClaim.amount.doubleValue() / 100.0)));
        } else {
            wkVBinding.tvAmount.setVisibility(View.GONE);
        }
    }


    /**
     * 显示领取金额
     */
    public final void showChargeAmount() {
        // Passes claimed count, total count, claimed amount and total amount: totalCount 10,
        // remainCount 3, totalAmount 2000 and remainAmount 500 give 7, 10, "15.00" and "20.00".
        wkVBinding.tvRvTitle.setVisibility(View.VISIBLE);
        int totalCount = detail.totalCount;
        int remainCount = detail.remainCount;
        String amountTotal = String.format("%.2f", (detail.totalAmount.doubleValue() / 100.0));
        String amountStr = String.format("%.2f", ((detail.totalAmount.doubleValue() - detail.remainAmount.doubleValue()) / 100.0));
        String sendRedEnvelopTips = getString(R.string.red_envelop_charge_num_amount, (totalCount - remainCount), totalCount, amountStr, amountTotal);
        wkVBinding.tvRvTitle.setText(sendRedEnvelopTips);
    }

    /**
     * Returns null for an empty userId, a null detail or a null claims list; otherwise it returns
     * the first claim whose userId matches, or null if none does.
     */
    public static Claims findClaimByUserId(String userId, EnvelopeDetail detail) {
        if (TextUtils.isEmpty(userId) || detail == null) return null;
        List<Claims> claimsList = detail.claims;
        if (claimsList != null) {
            // 遍历列表查找匹配项
            for (Claims claim : claimsList) {
                if (userId.equals(claim.userId)) {
                    return claim;
                }
            }
        }
        return null;
    }
    
    public final void showChannelRemark(WKChannel wkChannel) {
        // 显示头像
        wkVBinding.avatarView.showAvatar(wkChannel, false);
        String name;
        // A group channel uses its remark if set. Otherwise the sender's member record is tried in
        // the order remark, memberRemark, channel name, memberName, and the channel name is used
        // when there is no member record. Any other channel type uses its remark, or else its
        // name.
        if (wkChannel.channelType == WKChannelType.GROUP) {
            if (!TextUtils.isEmpty(wkChannel.channelRemark)) {
                name = wkChannel.channelRemark;
            } else {
                WKChannelMember wkChannelMember = ChannelMembersDbManager.getInstance().query(wkChannel.channelID, wkChannel.channelType, detail.senderUid);
                if (wkChannelMember != null) {
                    String remark = wkChannelMember.remark;
                    if (TextUtils.isEmpty(remark)) {
                        remark = wkChannelMember.memberRemark;
                    }
                    if (TextUtils.isEmpty(remark)) {
                        remark = wkChannel.channelName;
                    }
                    if (TextUtils.isEmpty(remark)) {
                        remark = wkChannelMember.memberName;
                    }
                    name = remark;
                } else {
                    name = wkChannel.channelName;
                }
            }
        } else if (!TextUtils.isEmpty(wkChannel.channelRemark)) {
            name = wkChannel.channelRemark;
        } else {
            name = wkChannel.channelName;
        }
        wkVBinding.tvSender.setText(getString(R.string.red_envelop_detail_from, name));
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removed unconditionally even though the listener is added only when the channel was not
        // found locally; the key must match the one used in initView.
        ChannelManager.getInstance().removeRefreshChannelInfo("redEnvelopeDetail");
    }
    
}
