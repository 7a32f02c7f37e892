/*
 * Refresh footer that can also be told whether more data remains to load.
 */
package app.refresh;

public interface RefreshFooterComponent extends RefreshComponent{

    boolean setNoMoreData(boolean isNoMoreData);

}
