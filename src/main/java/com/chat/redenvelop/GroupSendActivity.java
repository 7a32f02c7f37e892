package com.chat.redenvelop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import binding.FragmentViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.redenvelop.fragment.SendEnvelopeFragment;
import com.google.android.material.tabs.TabLayout;
import com.lorvevan.wukongim.entity.WKChannel;

import app.callback.TabSpec;
import app.tabs.TabPagerAdapter;
import app.tabs2.ExoVideoPlayerEngine;

import databinding.GroupSendBinding;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

/**
 * The screen that sends a red packet to the group read from the "channel" intent extra: a lucky
 * and an equal-split tab.
 */
public class GroupSendActivity extends WKBaseActivity<FragmentViewBinding> {

    // Binds the layout's views by hand and fails on the first missing one.
    @Override
    public final FragmentViewBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_group_send_envelop, null, false);
        int id = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout != null) {
            id = R.id.vp;
            ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (vp != null) {
                return new GroupSendBinding((LinearLayout) view, tabLayout, vp);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setTitle(TextView titleTv) {
        super.setTitle(titleTv);
        titleTv.setText(R.string.send_red_envelope);
    }

    @Override
    public final void initView() {
        super.initView();
        WKChannel channel = getParcelableExtraSafe(getIntent(), "channel", WKChannel.class);
        String[] tabs = getResources().getStringArray(R.array.group_send_tab);
        // Fragment order must match the order of the titles in group_send_tab.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(sendFragment("LUCKY_SPLIT", channel));
        fragments.add(sendFragment("EQUAL_SPLIT", channel));
        GroupSendBinding binding = (GroupSendBinding) wkVBinding;
        binding.vp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        new ExoVideoPlayerEngine(binding.tabLayout, binding.vp, new TabSpec(tabs, 1)).attach();
    }

    // The fragment reads its split type and the group from its arguments.
    private static SendEnvelopeFragment sendFragment(String type, WKChannel channel) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("channel", channel);
        SendEnvelopeFragment fragment = new SendEnvelopeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
