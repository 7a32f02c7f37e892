/*
 * Binds each channel member to a one-line row that shows the member's remark, or the name when the
 * remark is empty. The first case-insensitive match of searchKey in that text is colored with the
 * theme's primary color.
 */
package groupadapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.Locale;

import theme.ThemeColors;

/** Rows of the all-members screen, a page at a time: the member's remark or name, the searched key marked in it. */
public class MemberAdapter extends BaseQuickAdapter<WKChannelMember, BaseViewHolder> implements LoadMoreModule {
    public String searchKey = "";

    public MemberAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKChannelMember item) {
        String name = TextUtils.isEmpty(item.memberRemark) ? item.memberName : item.memberRemark;
        // Both the remark and the name can be null; an empty string keeps SpannableString and
        // indexOf from failing.
        if (name == null) name = "";
        SpannableString text = new SpannableString(name);
        // For the name Alice and the key LI, both lowercased give index 1, so characters 1 to 3
        // are colored; an empty key gives -1 and no span.
        int at = TextUtils.isEmpty(searchKey) ? -1 : name.toLowerCase(Locale.getDefault()).indexOf(searchKey.toLowerCase(Locale.getDefault()));
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(ThemeColors.primaryColor), at, at + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(android.R.id.text1, text);
    }
}
