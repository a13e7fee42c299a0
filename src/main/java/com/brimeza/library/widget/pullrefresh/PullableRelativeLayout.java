/*
 * Lets a RelativeLayout act as a pull source whose answer depends only on a flag, not on any
 * scroll position, so refresh is allowed whenever the flag is true.
 */
package com.brimeza.library.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.lib.base.widget.pull.Pullable;

public class PullableRelativeLayout extends RelativeLayout implements Pullable {
    public PullableRelativeLayout(Context context) {
        super(context);
    }

    public boolean canPullDown = true; // 是否开启下拉刷新,默认true

    // 判断RelativeLayout是否应该刷新
    @Override
    public boolean canPullDown() {
        return canPullDown;
    }

    // 是否启用下拉刷新
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    /**
     * Neither XML constructor reads isCanPullDown, so the flag stays true unless setCanPullDown is
     * called.
     */
    public PullableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
