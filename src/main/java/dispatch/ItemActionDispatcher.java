package dispatch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.DataListAdapter;

/** A tap on a row of a pick list: kind 4 answers the picked item (extra "entity", JSON) and closes the screen. */
public final class ItemActionDispatcher implements View.OnClickListener {
    public final Activity activity;
    public final DataListAdapter adapter;
    public final int position;
    public final int kind;

    public ItemActionDispatcher(Activity activity, DataListAdapter adapter, int position, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("entity", JSON.toJSONString(adapter.items.get(position)));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
