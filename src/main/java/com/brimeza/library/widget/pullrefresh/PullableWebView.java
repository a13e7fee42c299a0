/*
 * Lets a WebView take part in pull-to-refresh. It tracks the page's vertical scroll offset and
 * allows a pull only when refresh is enabled and the page sits at offset 0.
 */
package com.brimeza.library.widget.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.brimeza.library.R;

import app.lib.base.widget.pull.Pullable;

/**
 * 可下拉刷新的WebView
 */
public class PullableWebView extends WebView implements Pullable {
    public PullableWebView(Context context) {
        super(context);
    }

    /**
     * Unlike the other pullable views, the default here is false, both in this field and when the
     * XML attribute is absent, so refresh must be turned on explicitly.
     */
    public boolean canPullDown = false; // 是否开启下拉刷新,默认false
    /**
     * Starts true and is updated only when the page scrolls.
     */
    public boolean atTop = true; // 判断WebView是否在最上面

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefreshLayout);
        canPullDown = ta.getBoolean(R.styleable.PullToRefreshLayout_isCanPullDown, false);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PullToRefreshLayout);
        canPullDown = ta.getBoolean(R.styleable.PullToRefreshLayout_isCanPullDown, false);
    }

    @Override
    public boolean canPullDown() {
        return canPullDown && atTop;

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset; any value other than 0 clears the flag until the page
        // scrolls back to 0.
        this.atTop = (t == 0);
    }

    // 是否启用下拉刷新
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }
}
