package groupadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.group.GroupMemberEntity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.interfaces.IGetChannelMemberListResult;


/**
 * The members of a group, a page at a time from the IM store (page, searchKey); a row shows the
 * member's name and, when it may be ticked, whether it is; the first row of page 1 may be the
 * "manage" row (no member).
 */
public class GroupMemberAdapter extends BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> {
    public final String channelId;
    public final byte channelType;
    public final String loginUid;
    public int page = 1;
    public String searchKey = "";

    public GroupMemberAdapter(String channelId, byte channelType, String loginUid) {
        super(android.R.layout.simple_list_item_multiple_choice);
        this.channelId = channelId;
        this.channelType = channelType;
        this.loginUid = loginUid;
    }

    /** Loads the current page into back (CallbackDispatcher2 puts it in a group's member grid). */
    public void loadPage(IGetChannelMemberListResult back) {
        WKIM.getInstance().getChannelMembersManager().getWithPageOrSearch(channelId, channelType, searchKey, page, 20, back);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupMemberEntity item) {
        String name = item.member == null ? "+" : (item.member.memberRemark != null && !item.member.memberRemark.isEmpty() ? item.member.memberRemark : item.member.memberName);
        holder.setText(android.R.id.text1, name);
        ((android.widget.Checkable) holder.getView(android.R.id.text1)).setChecked(item.checked == 1);
    }
}
