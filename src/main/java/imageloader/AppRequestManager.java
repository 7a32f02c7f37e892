package imageloader;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.manager.h_2;
import com.bumptech.glide.manager.n_2;

/** The app's request manager. */
public class AppRequestManager extends l_2 {
    public AppRequestManager(b_2 glide, h_2 lifecycle, n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
