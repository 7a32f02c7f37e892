package adapters;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A list of text rows; a row whose delete request succeeds is removed (CallbackDispatcher kind 23). */
public class ListItemAdapter extends DataListAdapter<Object, BaseViewHolder> {
    public ListItemAdapter(List<Object> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        holder.setText(android.R.id.text1, String.valueOf(item));
    }
}
