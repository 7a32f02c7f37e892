/*
 * Binds one bill row per red packet: a title from whether the type is LUCKY_SPLIT, a middle text,
 * and an amount in yuan. When sent is true, the middle text is claimed over total count and the
 * amount is the packet total. Otherwise the middle text is the sender's display name and the
 * amount is what the current user got, taken from the packet's claims. The sent flag is fixed at
 * construction; OtherTypeBillAdapter sets it through the package-private constructor.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AppConfig;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.Claims;
import com.chat.redenvelop.model.EnvelopeDetail;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.List;

/** The red packets the user received: the kind of packet, its sender and the amount got. */
public class ZeroTypeBillAdapter extends DataListAdapter<EnvelopeDetail, BaseViewHolder> implements LoadMoreModule {
    /** True for the packets the user sent. */
    public final boolean sent;

    public ZeroTypeBillAdapter(int layoutResId, List<EnvelopeDetail> data) {
        this(layoutResId, data, false);
    }

    ZeroTypeBillAdapter(int layoutResId, List<EnvelopeDetail> data, boolean sent) {
        super(layoutResId, data);
        this.sent = sent;
    }

    @Override
    protected void convert(BaseViewHolder holder, EnvelopeDetail packet) {
        holder.setText(R.id.billTitleTv, "LUCKY_SPLIT".equals(packet.type) ? R.string.luk_red_envelope : R.string.normal_red_envelope);
        // A null total counts as 0.
        long amount = packet.totalAmount == null ? 0 : packet.totalAmount;
        if (sent) {
            // Claimed is total minus remaining, so totalCount 10 and remainCount 3 show 7/10.
            holder.setText(R.id.billTimeTv, (packet.totalCount - packet.remainCount) + "/" + packet.totalCount);
        } else {
            // the sender named as the chat names them: the stored person's remark, else their name
            WKChannel sender = WKIM.getInstance().getChannelManager().getChannel(packet.senderUid, (byte) 1);
            // Falls back to the raw uid when no channel is stored for the sender.
            holder.setText(R.id.billTimeTv, sender == null ? packet.senderUid
                    : TextUtils.isEmpty(sender.channelRemark) ? sender.channelName : sender.channelRemark);
            if (packet.claims != null) {
                for (Claims claim : packet.claims) {
                    // The last claim that has the user's id and a non-null amount wins; if none
                    // matches, the total from above stays.
                    if (AppConfig.getUid().equals(claim.userId) && claim.amount != null) amount = claim.amount;
                }
            }
        }
        // The amount is in cents and is divided by 100 before formatting, so 1250 becomes 12.5.
        holder.setText(R.id.billAmountTv, BillAdapter.yuan(amount));
    }
}
