package app.lib.base.widget.pull;

/**
 * 可下拉刷新的内容 View：PullToRefreshLayout 通过 canPullDown() 判断内容是否已到顶部、可以开始下拉
 */
public interface Pullable {

    /**
     * 是否可以下拉（内容已滑到顶部且允许下拉刷新）
     */
    boolean canPullDown();

    /**
     * 设置是否允许下拉刷新
     */
    void setCanPullDown(boolean canPullDown);
}
