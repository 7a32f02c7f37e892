package binding;

import androidx.recyclerview.widget.RecyclerView;

/** Views of the video-call member pick screen (a member pick screen's views). */
public class DataSource2 extends MemberPickBinding {
    public DataSource2(RecyclerView list, Runnable onLoadMore) {
        super(list, onLoadMore);
    }
}
