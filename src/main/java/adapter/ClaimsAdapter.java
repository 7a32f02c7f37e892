/*
 * Binds the rows of a list whose items are red-packet claims or popup menu items. The binding is
 * chosen by the kind fixed at construction, not by each item's type, so the caller must pair a
 * kind with a matching layout and list.
 */
package adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.entity.PopupMenuItem;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.Claims;

import java.util.List;

/**
 * A list adapter whose kind picks the row: kind 5 is a red-packet claim (name, time, amount, best
 * luck), kind 6 a popup menu row (the PopupMenuItem's text in android.R.id.text1).
 */
public class ClaimsAdapter extends DataListAdapter<Object, BaseViewHolder> {
    public static final int POPUP_MENU = 6;
    public final int kind;

    /**
     * The unchecked cast lets a list of any element type be passed; convert casts each item by
     * kind, so an item that does not match throws ClassCastException when it is bound.
     */
    @SuppressWarnings("unchecked")
    public ClaimsAdapter(int layoutResId, int kind, List<?> data) {
        super(layoutResId, (List<Object>) data);
        this.kind = kind;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // A kind other than 5 and POPUP_MENU leaves the row as it was inflated, with nothing
        // bound.
        if (kind == 5) {
            Claims claim = (Claims) item;
            // Falls back to the user id when the nickname is null or empty.
            holder.setText(R.id.claimNameTv, TextUtils.isEmpty(claim.nickname) ? claim.userId : claim.nickname);
            // The amount is in cents and is formatted in the default locale, so 1234 shows as
            // 12.34.
            holder.setText(R.id.claimAmountTv, String.format("%.2f", claim.amount.doubleValue() / 100.0));
            holder.setText(R.id.claimTimeTv, DateFormat.format("MM-dd HH:mm", claim.claimedAt));
            holder.getView(R.id.bestLuckTv).setVisibility(claim.bestLuck ? View.VISIBLE : View.GONE);
        } else if (kind == POPUP_MENU) {
            holder.setText(android.R.id.text1, ((PopupMenuItem) item).getText());
        }
    }
}
