package app.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ref.ActivityRef;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

import refresh.RefreshStateListener;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 刷新样式
 */
public interface RefreshComponent extends RefreshStateListener {
    /**
     * 获取当前刷新组件的视图形状
     *
     * @return SpinnerStyle 样式
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取当前刷新组件的视图
     *
     * @return View 组件视图
     */
    View getView();

    /**
     * 刷新组件初始化时的回调
     *
     * @param layout    RefreshLayout主布局
     * @param height    当前高度
     * @param maxDragHeight 最大拖动高度
     */
    void onInitialized(ActivityRef layout, int height, int maxDragHeight);

    /**
     * 在刷新组件位置正在改变时的回调
     *
     * @param isDragging    是否处于拖动状态
     * @param percent       当前移动或者拖拽的百分比
     * @param offset        偏移量
     * @param height        当前高度
     * @param maxDragHeight 最大拖动高度
     */
    void onMoving(boolean isDragging, final float percent, final int offset, final int height, final int maxDragHeight);

    /**
     * 当刷新释放时的回调
     *
     * @param layout        RefreshLayout主布局
     * @param height        当前的高度
     * @param maxDragHeight 最大拖动高度
     */
    void onReleased(RefreshKernel layout, int height, int maxDragHeight);

    /**
     * 动画开始
     *
     * @param layout        刷新主布局
     * @param height        高度
     * @param maxDragHeight 最大拖动高度
     */
    void onStartAnimator(SmartRefreshLayout layout, int height, int maxDragHeight);

    /**
     * 刷新完成时的回调，返回延迟刷新完成的基准毫秒
     *
     * @param layout         RefreshLayout主布局
     * @param success 是否刷新成功
     * @return 刷新完成延迟的时间（0为立即）
     */
    int onFinish(RefreshKernel layout, boolean success);

    /**
     * 设置主要拖动颜色，可选
     *
     * @param colors 颜色
     */
    void setPrimaryColors(int... colors);

    /**
     * 是否支持水平方向拖动
     *
     * @return true-支持水平拖动 false-不支持
     */

    boolean isSupportHorizontalDrag();

    /**
     * 内容偏移量改变
     *
     * @param totalOffset  总偏移量
     * @param offsetPx     偏移量 像素
     * @param offsetDp     偏移量 dp
     */
    void onOffsetChanged(int totalOffset,float offsetPx,int offsetDp);

}
