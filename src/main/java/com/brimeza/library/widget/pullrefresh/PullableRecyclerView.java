/*
 * Reports whether a RecyclerView is at its top, so a pull-to-refresh container can decide when a
 * downward drag should refresh. The enable flag comes from the XML attribute or the setter. The
 * top flag is recomputed on every scroll callback, and canPullDown combines the two.
 */
package com.brimeza.library.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.LogUtils;

import com.brimeza.library.R;

import app.lib.base.widget.pull.Pullable;

/**
 * 可下拉刷新的RecyclerView
 */
public class PullableRecyclerView extends RecyclerView implements Pullable {
    public PullableRecyclerView(Context context) {
        super(context);
    }

    /**
     * Read from the isCanPullDown attribute in the XML constructors, defaulting to true when the
     * attribute is absent.
     */
    public boolean canPullDown = true; // 是否开启下拉刷新,默认true
    /**
     * Starts true and changes only in onScrolled, so a list that has never scrolled reports itself
     * as at the top.
     */
    public boolean atTop = true; // 判断RecyclerView是否在最上面

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager != null) {
            if (manager instanceof LinearLayoutManager) {
                // For linear layouts the top means item 0 is fully visible; an empty list with no
                // child views also counts as at the top.
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                //是否滑到顶部
                atTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || getChildAt(0) == null;
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
                // One slot per span, filled with the first visible position of each span.
                int[] firstVisibleItemPositions = new int[layoutManager.getSpanCount()];

                // Only the first two slots are checked. With spans [4, 0, 5] the second slot is 0,
                // so the list is at the top. With [4, 5, 0] the code falls through to the else
                // branch, where the list counts as at the top only when the adapter holds exactly
                // one item.
                layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
                //是否滑到顶部
                if (firstVisibleItemPositions[0] == 0
                        || (firstVisibleItemPositions.length > 1 && firstVisibleItemPositions[1] == 0)) {
                    LogUtils.logError("滑到顶部");
                    atTop = true;
                    // Asks the layout manager to recompute which span each item belongs to once
                    // the top is reached.
                    layoutManager.invalidateSpanAssignments();
                } else {
                    // Fallback when neither filled slot equals 0.
                    int topmost = layoutManager.getItemCount();
                    // 是否滑动到顶部
                    atTop = topmost == 1;

                    LogUtils.logError(topmost + "未滑到顶部" + "isTopmost:" + atTop);

                }
            }
        }
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the styleable shared with the refresh layout, so the same isCanPullDown attribute
        // can be set on this view in XML.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefreshLayout);
        canPullDown = ta.getBoolean(R.styleable.PullToRefreshLayout_isCanPullDown, true);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefreshLayout);
        canPullDown = ta.getBoolean(R.styleable.PullToRefreshLayout_isCanPullDown, true);
    }

    @Override
    public boolean canPullDown() {
        // Refresh must be enabled and the list must be at its top; atTop reflects the last scroll
        // callback, not a fresh check.
        return canPullDown && atTop;
    }

    // 是否启用下拉刷新
    public void setCanPullDown(boolean canPullDown) {
        // Changes only the enable flag; atTop waits for the next scroll callback.
        this.canPullDown = canPullDown;
    }
}
