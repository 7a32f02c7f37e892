/*
 * A floating window whose click handler reopens the shared floating web page in the Activity held
 * by activityHolder, but only when the view with id webIv is tapped and the holder is set;
 * anything else is ignored.
 */
package tortemex;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.chat.base.R;

import floatbase.BaseFloatWindow;
import ref.ActivityRef;

public final class FloatWebWebViewClick extends BaseFloatWindow implements View.OnClickListener {
    public ActivityRef activityHolder;

    public FloatWebWebViewClick(Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        Log.d("Global", "onClick: 111111111111111");
        int id = v.getId();
        if (id == R.id.webIv) {
            if (activityHolder != null) {
                FloatWebHolder.helper.show((Activity) activityHolder.owner);
            }
        }
    }
}
