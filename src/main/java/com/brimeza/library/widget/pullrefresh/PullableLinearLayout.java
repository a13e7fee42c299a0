/*
 * A LinearLayout usable as PullToRefreshLayout's content; canPullDown returns a flag that callers
 * switch with setCanPullDown.
 */
package com.brimeza.library.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.lib.base.widget.pull.Pullable;

/**
 * desc : 支持下拉刷新的自定义LinearLayout
 */
public class PullableLinearLayout extends LinearLayout implements Pullable {

    /**
     * Defaults to true, so the parent allows pulling at any scroll position until this is set to
     * false.
     */
    public boolean canPullDown = true;

    public PullableLinearLayout(Context context) {
        super(context);
    }

    public PullableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return canPullDown;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }
}
