package permission;

import android.os.Handler;
import android.os.Looper;

import com.hjq.permissions.fragment.impl.support.PermissionFragmentSupport;
import com.lorvevan.wukongim.db.ActionRunnable;

/** Takes a permission fragment off its activity once its request is answered. */
public class PermissionFragmentRemover {
    public final PermissionFragmentSupport fragment;
    public boolean removed;

    public PermissionFragmentRemover(PermissionFragmentSupport fragment) {
        this.fragment = fragment;
    }

    public void removeLater() {
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 18));
    }
}
