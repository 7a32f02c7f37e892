package com.chat.uikit.contacts;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.List;

import menu.ContactMenuItem;

import io.reactivex.rxjava3.core.ObservableEmitter;

/** The contacts screen: its menu rows (new friends with their badge, groups, ...) and the channels it shows. */
public class ContactsActivity extends AppCompatActivity {
    public final MenuAdapter adapter = new MenuAdapter();

    /** The menu rows of the contacts screen, with their badge counts. */
    public static class MenuAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public MenuAdapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            int badge = ((ContactMenuItem) item).badgeCount;
            holder.setText(android.R.id.text1, badge > 0 ? String.valueOf(badge) : "");
        }

        /** Shows the rows again (e.g. a new badge count). */
        public void refreshItems(List<?> items) {
            setList((List<Object>) items);
        }
    }

    /** Hands the channel, as the IM store now knows it, to the stream. */
    public static void emitChannel(ContactsActivity activity, WKChannel channel, ObservableEmitter emitter) {
        emitter.onNext(ContactsScreens.current(channel));
        emitter.onComplete();
    }
}
