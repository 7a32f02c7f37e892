package com.chat.uikit.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.uikit.R;

import app.common.MultiCallbackHandler;

/** The login user's profile; a tap on the sex row picks male or female. */
public class MyInfoActivity extends AppCompatActivity {
    public TextView sexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sexTv = new TextView(this);
        sexTv.setText(R.string.sex);
        sexTv.setPadding(32, 32, 32, 32);
        setContentView(sexTv);
        String[] options = {getString(R.string.male), getString(R.string.female)};
        MultiCallbackHandler picker = new MultiCallbackHandler(this, 1);
        sexTv.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(options, (d, which) -> picker.onOptionSelected(which)).show());
    }

    /** The server took the new sex (1 male, 0 female). */
    public static void showSex(MyInfoActivity activity, int sex) {
        activity.sexTv.setText(sex == 1 ? R.string.male : R.string.female);
    }
}
