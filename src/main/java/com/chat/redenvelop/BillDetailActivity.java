package com.chat.redenvelop;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.redenvelop.model.Bill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.media.ClickDispatcher;

/** One wallet record (extra "bill"): its amount, kind and time; a red packet's record opens the packet (ClickDispatcher kind 19). */
public class BillDetailActivity extends WKBaseActivity<ViewBinding> {
    public Bill bill;
    private TextView amount;
    private TextView info;
    private TextView packet;

    @Override
    protected ViewBinding getViewBinding() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        amount = new TextView(this);
        amount.setTextSize(28);
        info = new TextView(this);
        packet = new TextView(this);
        packet.setText(R.string.bill_view_red_packet);
        for (TextView v : new TextView[]{amount, info, packet}) {
            v.setPadding(32, 16, 32, 16);
            page.addView(v);
        }
        return () -> page;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.bill_detail);
    }

    @Override
    public void initView() {
        bill = getParcelableExtraSafe(getIntent(), "bill", Bill.class);
        if (bill == null) bill = new Bill();
        amount.setText(String.format(Locale.US, "%.2f", bill.amount / 100.0));
        info.setText(bill.type + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(bill.created_at)));
        packet.setVisibility(TextUtils.isEmpty(bill.reference_id) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        packet.setOnClickListener(new ClickDispatcher(this, 19));
    }
}
