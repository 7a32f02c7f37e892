package listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A tap on a row of a BaseQuickAdapter list (BRVAH's OnItemClickListener). */
public interface ItemClickListener extends OnItemClickListener {
}
