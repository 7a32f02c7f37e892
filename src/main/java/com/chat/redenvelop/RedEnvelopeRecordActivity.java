/*
 * Builds the screen of red-packet records: getViewBinding inflates the layout and finds the back
 * icon, tab strip and pager, initListener wires the back icon, and initView fills the pager with
 * two record fragments and links the tabs to it. Both initListener and initView cast wkVBinding to
 * RedEnvelopeRecordBinding, the type getViewBinding returns, so they rely on that binding being in
 * place.
 */
package com.chat.redenvelop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import binding.FragmentViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment;
import com.google.android.material.tabs.TabLayout;

import app.callback.TabSpec;
import app.media.ClickDispatcher;
import app.media2.ClickUtils;
import app.tabs.TabPagerAdapter;
import app.tabs2.ExoVideoPlayerEngine;

import databinding.RedEnvelopeRecordBinding;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

/** The screen of the user's received and sent red packets (opened from the detail screen). */
public class RedEnvelopeRecordActivity extends WKBaseActivity<FragmentViewBinding> {

    // Binds the layout's views by hand and fails on the first missing one.
    @Override
    public final FragmentViewBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_red_envelope_record, null, false);
        // id always holds the last id looked up, so the exception below names the first missing
        // view; for example, if backIv is found but tab_layout is not, id is R.id.tab_layout when
        // the error is built.
        int id = R.id.backIv;
        AppCompatImageView backIv = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (backIv != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (tabLayout != null) {
                id = R.id.vp;
                ViewPager2 vp = (ViewPager2) ViewBindings.findChildViewById(view, id);
                if (vp != null) {
                    return new RedEnvelopeRecordBinding((LinearLayout) view, backIv, tabLayout, vp);
                }
            }
        }
        // Reached only when one of the three lookups returned null; the root is cast to
        // LinearLayout, so the layout's root must be one.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        super.initListener();
        // The back icon's tap goes to a ClickDispatcher holding this activity.
        ClickUtils.setClickListener(((RedEnvelopeRecordBinding) wkVBinding).backIv, new ClickDispatcher(this, 20));
    }

    @Override
    public final void initView() {
        super.initView();
        String[] tabs = getResources().getStringArray(R.array.red_envelope_record_tab);
        // EnvelopeRecordsFragment lists the received packets for type 0 and the sent ones for 1,
        // in the order of the titles in red_envelope_record_tab.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        // Each fragment gets its own Bundle, so setting type on one cannot change the other's; the
        // loop bound of 2 must match the number of titles in red_envelope_record_tab.
        for (int type = 0; type < 2; type++) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            EnvelopeRecordsFragment fragment = new EnvelopeRecordsFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        RedEnvelopeRecordBinding binding = (RedEnvelopeRecordBinding) wkVBinding;
        // The adapter gets the support fragment manager and the activity's lifecycle for the two
        // record fragments.
        binding.vp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        // attach() ties the tab strip to the pager, with titles taken from tabs.
        new ExoVideoPlayerEngine(binding.tabLayout, binding.vp, new TabSpec(tabs, 0)).attach();
    }
}
