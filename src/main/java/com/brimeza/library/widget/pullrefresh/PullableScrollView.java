/*
 * Makes a NestedScrollView answer whether pull-to-refresh may start, allowing it only when refresh
 * is enabled and the view is scrolled to the very top. The enable flag is read from the
 * isCanPullDown XML attribute or set later through the setter.
 */
package com.brimeza.library.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.brimeza.library.R;

import app.lib.base.widget.pull.Pullable;

/**
 * 可下拉刷新的ScrollView
 */
public class PullableScrollView extends NestedScrollView implements Pullable {
    public PullableScrollView(Context context) {
        super(context);
    }

    /**
     * Defaults to true, both here and when the XML attribute is absent.
     */
    public boolean canPullDown = true; // 是否开启下拉刷新,默认true

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefreshLayout);
        // The XML value replaces the field default; if the attribute is not given, the fallback is
        // true.
        canPullDown = ta.getBoolean(R.styleable.PullToRefreshLayout_isCanPullDown, true);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefreshLayout);
        canPullDown = ta.getBoolean(R.styleable.PullToRefreshLayout_isCanPullDown, true);
    }

    @Override
    public boolean canPullDown() {
        // Reads the live scroll offset instead of a cached flag, so any nonzero offset, even 1
        // pixel, blocks the pull.
        return canPullDown && getScrollY() == 0;

    }

    // 是否启用下拉刷新
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }
}
