package com.chat.login.ui;


import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig2;
import com.chat.base.views.SearchListPage;
import com.chat.login.R;
import com.chat.login.entity.CountryCodeEntity;

import java.util.ArrayList;
import java.util.List;

import app.chat.callback.CallbackDispatcher2;
import app.input.TextChangeListener;
import app.login.LoginModel;
import callback.ResultCallback;
import loginapi.LoginService;

/**
 * Picks a country's phone area code from the server's list, filtered by name or pinyin as typed;
 * the tapped country is the result (extra "entity", JSON) and the screen closes.
 */
public class ChooseAreaCodeActivity extends WKBaseActivity<ViewBinding> {
    public static int classInitMarker;
    public List<CountryCodeEntity> countryList = new ArrayList<>();
    public final DataListAdapter<CountryCodeEntity, BaseViewHolder> adapter = new DataListAdapter<CountryCodeEntity, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
        @Override
        protected void convert(BaseViewHolder holder, CountryCodeEntity item) {
            holder.setText(android.R.id.text1, item.name).setText(android.R.id.text2, item.code);
        }
    };

    @Override
    protected ViewBinding getViewBinding() {
        SearchListPage page = new SearchListPage(this, R.string.search, new TextChangeListener(this, 7), adapter);
        CallbackDispatcher2 select = new CallbackDispatcher2(this, 24);
        adapter.setOnItemClickListener((a, view, position) -> {
            // opened with "set_result" (KindDispatcher's else kind): the pick is kept as the area code of the login and sign-up
            if (getIntent().getBooleanExtra("set_result", false)) AppConfig2.getInstance().putString("area_code", adapter.items.get(position).code);
            select.onItemSelected(adapter, view, position);
        });
        return () -> page;
    }

    @Override
    public void initData() {
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).countries(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                countryList = new ArrayList<>((List<CountryCodeEntity>) result);
                adapter.setList(new ArrayList<>(countryList));
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
