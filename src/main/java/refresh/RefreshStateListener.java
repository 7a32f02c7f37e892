/*
 * Callback that gets the refresh layout, with its old and new refresh state, each time that state
 * changes.
 */
package refresh;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 状态改变监听器
 */
public interface RefreshStateListener {
    void onStateChanged(SmartRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
