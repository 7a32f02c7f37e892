/*
 * Gives the app its own RequestManagerWrapper type, passing the Glide instance, lifecycle, tree
 * node and context to the superclass unchanged and adding no behavior.
 */
package imageloader;

import android.content.Context;

import com.bumptech.glide.GlideWrapper;
import com.bumptech.glide.RequestManagerWrapper;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.TreeNode;

/** The app's request manager. */
public class AppRequestManager extends RequestManagerWrapper {
    public AppRequestManager(GlideWrapper glide, Lifecycle lifecycle, TreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
