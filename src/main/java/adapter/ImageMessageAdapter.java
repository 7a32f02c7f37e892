/*
 * Shows each WKImageContent of a list as a grid cell that Glide loads from its url. A tap on the
 * cell goes to an ActionClickListener that gets this adapter, the holder, the url and the content.
 */
package adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.lorvevan.wukongim.msgmodel.WKImageContent;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.ActionClickListener;

import java.util.List;

/** The image messages of a chat as a grid; a tap opens the image with a forward action. */
public class ImageMessageAdapter extends DataListAdapter<WKImageContent, BaseViewHolder> {
    public ImageMessageAdapter(List<WKImageContent> images) {
        super(R.layout.item_media_image, images);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKImageContent item) {
        ImageView image = holder.getView(R.id.imageView);
        Glide.with(getContext()).load(item.url).into(image);
        // A new listener is set on each bind, so a recycled cell taps through to the item it now
        // shows and not to the one it showed before.
        holder.itemView.setOnClickListener(new ActionClickListener(4, this, holder, item.url, item));
    }
}
