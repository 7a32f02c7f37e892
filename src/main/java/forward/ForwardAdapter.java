/*
 * Binds each WKChannel into Android's one-line list item as its title.
 */
package forward;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvevan.wukongim.entity.WKChannel;

/** The channels a message may be forwarded to. */
public class ForwardAdapter extends BaseQuickAdapter<WKChannel, BaseViewHolder> {
    public ForwardAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKChannel item) {
        // A channel whose name is null shows its channelID instead; an empty name is still shown
        // as it is.
        holder.setText(android.R.id.text1, item.channelName == null ? item.channelID : item.channelName);
    }
}
