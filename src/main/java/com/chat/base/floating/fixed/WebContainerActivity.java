package com.chat.base.floating.fixed;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.jsbrigde.BridgeWebView;
import com.google.zxing.qrcode.encoder.i_2;

import tortemex.FloatWebHolder;

/** The floating page shown full screen ("url" loads a new page when no floating page is open). */
public class WebContainerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        i_2 helper = FloatWebHolder.helper;
        if (helper.d == null) {
            helper.d = new BridgeWebView(getApplicationContext());
            String url = getIntent().getStringExtra("url");
            if (url != null) helper.d.loadUrl(url);
        }
        helper.b = 1;
        helper.j();
        content.addView(helper.d);
    }

    @Override
    protected void onDestroy() {
        if (FloatWebHolder.helper.b == 1) FloatWebHolder.helper.j();
        super.onDestroy();
    }
}
