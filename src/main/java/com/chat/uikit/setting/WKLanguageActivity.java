package com.chat.uikit.setting;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The language setting screen (extra "from": the screen that opened it): the system's language or
 * one of the languages the app has; the one picked applies to the app at once and the screen closes.
 */
public class WKLanguageActivity extends WKBaseActivity<ViewBinding> {
    public ListView languageLv;
    /** The language tags of the rows; "" follows the system. */
    public final List<String> tags = new ArrayList<>();

    @Override
    protected ViewBinding getViewBinding() {
        languageLv = new ListView(this);
        return () -> languageLv;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.language);
    }

    @Override
    public void initView() {
        List<String> names = new ArrayList<>();
        tags.add("");
        names.add(getString(R.string.follow_system));
        for (String tag : getResources().getStringArray(R.array.app_languages)) {
            Locale locale = Locale.forLanguageTag(tag);
            tags.add(tag);
            names.add(locale.getDisplayName(locale));
        }
        languageLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        languageLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        languageLv.setItemChecked(Math.max(0, tags.indexOf(AppCompatDelegate.getApplicationLocales().toLanguageTags())), true);
        languageLv.setOnItemClickListener((parent, view, position, id) -> {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tags.get(position)));
            finish();
        });
    }
}
