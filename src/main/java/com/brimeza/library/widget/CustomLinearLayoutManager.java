/*
 * Lets a LinearLayoutManager have its scrolling switched off at runtime. The public flag is ANDed
 * with the superclass answer in both canScroll methods, so turning it off blocks scrolling in
 * either orientation. Turning it back on only restores what the chosen orientation already allows.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * desc : 可禁止滑动的 LinearLayoutManager（如嵌套在 ScrollView 中的列表）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * 是否允许滑动，默认允许
     */
    public boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Read each time the RecyclerView asks, so a call to setScrollEnabled applies to the next
        // gesture without a new layout.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
