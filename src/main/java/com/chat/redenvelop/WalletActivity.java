/*
 * Shows the wallet: the balance at the top and, below it, three bill lists (all, income and
 * expenditure) in a ViewPager2. initView first draws the balance from AppConfig, then builds the
 * pager and binds its tabs, and last registers a handler under "update_user_account_count" in the
 * shared method registry. The back icon's click goes to a ClickDispatcher with index 22.
 */
package com.chat.redenvelop;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import binding.FragmentViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserLimitInfo;
import com.chat.redenvelop.fragment.AllFragment;
import com.chat.redenvelop.fragment.ExpenditureFragment;
import com.chat.redenvelop.fragment.IncomeFragment;
import com.google.android.material.tabs.TabLayout;

import app.callback.ObjectDispatcher;
import app.callback.TabSpec;
import app.media.ClickDispatcher;
import app.media2.ClickUtils;
import app.tabs.TabPagerAdapter;
import app.tabs2.ExoVideoPlayerEngine;
import common.shared.SharedConstants;

import databinding.WalletBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

public class WalletActivity extends WKBaseActivity {
    public static final int DEFAULT_TAB_INDEX = 0;

    // Binds the layout's views by hand and fails on the first missing one.
    @Override
    public final FragmentViewBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_wallet, null, false);
        // id is reassigned before each lookup, so after a failed check it names the view that was
        // missing.
        int id = R.id.backIv;
        AppCompatImageView backIv = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (backIv != null) {
            id = R.id.balanceAmountTv;
            TextView balanceAmountTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (balanceAmountTv != null) {
                id = R.id.balanceTv;
                // balanceTv, titleTv and walletTopBg are only checked for presence; WalletBinding
                // keeps just backIv, balanceAmountTv, tabLayout and vp.
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tab_layout;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                    if (tabLayout != null) {
                        id = R.id.titleTv;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.vp;
                            ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(view, id);
                            if (vp != null) {
                                id = R.id.walletTopBg;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) != null) {
                                    return new WalletBinding((LinearLayout) view, backIv, balanceAmountTv, tabLayout, vp);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the exception message from the failed id's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        // The base listeners are set up first, then the back icon is wired.
        super.initListener();
        ClickUtils.setClickListener(((WalletBinding) wkVBinding).backIv, new ClickDispatcher(this, 22));
    }

    @Override
    public final void initView() {
        super.initView();
        // The balance is read once here from AppConfig's stored limit info; it is redrawn only
        // when showBalance is called again.
        showBalance();

        String[] tabs = getResources().getStringArray(R.array.bill_tab);
        // The fragment order must match the order of the titles in R.array.bill_tab, since both
        // are matched by position.
        ArrayList<Fragment> fragments = new ArrayList<>(3);
        fragments.add(new AllFragment());
        fragments.add(new IncomeFragment());
        fragments.add(new ExpenditureFragment());
        WalletBinding binding = (WalletBinding) wkVBinding;
        // Swiping is turned off, so the page changes only through the tabs.
        binding.vp.setUserInputEnabled(false);
        binding.vp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        // Binds the tab layout to the pager using the tab titles. This runs after the adapter is
        // set, so the pager already has its three pages.
        new ExoVideoPlayerEngine(
                binding.tabLayout,
                binding.vp,
                new TabSpec(tabs, 2)).attach();

        // Registered last, after the binding and views exist.
        SharedConstants.INSTANCE.registerMethod("update_user_account_count", new ObjectDispatcher(this, 1));
    }

    // The account count is kept in cents.
    public final void showBalance() {
        UserLimitInfo info = AppConfig.getUserLimitInfo();
        Log.d("WalletActivity", "displayAmount: " + info.account_count);
        // Divides by 100 to two decimal places with HALF_UP. For example, 12345 gives "123.45", 5
        // gives "0.05" and 100 gives "1.00".
        BigDecimal amount = BigDecimal.valueOf(info.account_count).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        ((WalletBinding) wkVBinding).balanceAmountTv.setText(amount.toString());
    }
}
