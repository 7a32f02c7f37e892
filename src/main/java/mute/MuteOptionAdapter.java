/*
 * Binds each mute option to a single-choice list row. The row shows the option's text and is
 * ticked only when the item is the same object as selected.
 */
package mute;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The mute choices; the selected one is shown ticked. */
public class MuteOptionAdapter extends DataListAdapter<Object, BaseViewHolder> {
    public Object selected;

    public MuteOptionAdapter(List<Object> options) {
        super(android.R.layout.simple_list_item_single_choice, options);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a MuteOption or the cast throws. The tick compares references, not
        // equals.
        holder.setText(android.R.id.text1, ((MuteOption) item).text);
        ((android.widget.Checkable) holder.getView(android.R.id.text1)).setChecked(item == selected);
    }
}
