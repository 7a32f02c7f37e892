/*
 * Adds a white save button to the title bar of PictureSelector's preview screen. Its clicks go to
 * a ClickDispatcher built with this fragment and 0. onViewClick saves the media at the pager's
 * current page through MediaDispatcher.
 */
package com.chat.base.glide.preview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.base.R;
import com.luck.picture.lib.PictureSelectorPreviewFragment;

import app.media.ClickDispatcher;
import app.media.MediaDispatcher;

/** PictureSelector's preview screen whose save button (on the title bar) saves the media on show to the album. */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {
    public TextView saveButton;

    @Override
    public Context getAppContext() {
        return super.getAppContext();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is built only after super.onViewCreated has set up the preview's own views.
        saveButton = new TextView(view.getContext());
        saveButton.setText(R.string.save);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setPadding(32, 24, 32, 24);
        saveButton.setOnClickListener(new ClickDispatcher(this, 0));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the parent's end edge and centred vertically, the button sits at the far end
        // of the title bar.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(saveButton, params);
    }

    /** Saves the previewed media (MediaDispatcher type 0); a toast tells when it is saved. */
    public static void onViewClick(CustomPreviewFragment fragment) {
        // With no media list, or an empty one, there is nothing to save.
        if (fragment.mData == null || fragment.mData.isEmpty()) return;
        // Clamping keeps the index inside the list. For example, a pager on page 5 with three
        // items gives position 2.
        int position = Math.min(fragment.viewPager.getCurrentItem(), fragment.mData.size() - 1);
        new MediaDispatcher(fragment, position, (Object) fragment.mData.get(position), 0).startPreview();
    }
}
