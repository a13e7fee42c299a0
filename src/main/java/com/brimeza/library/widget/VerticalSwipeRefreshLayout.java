/*
 * Lets a chosen child view decide whether the content is scrolled away from the top. A true result
 * from canChildScrollUp keeps the pull-to-refresh gesture from starting. With no child set, the
 * parent's own check is used.
 */
package com.brimeza.library.widget;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 重写是否应该触发向上拉刷新的功能
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    public View scrollUpChild;//用于判断能否继续向上滚动的子view

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            // Direction -1 means upward. Below API 14, a list also counts as scrolled when its
            // first row is off-screen or its first child's top sits above the list's top padding.
            if (Build.VERSION.SDK_INT < 14) {
                if (scrollUpChild instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) scrollUpChild;
                    return absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                } else {
                    return ViewCompat.canScrollVertically(scrollUpChild, -1) || scrollUpChild.getScrollY() > 0;
                }
            } else {
                return ViewCompat.canScrollVertically(scrollUpChild, -1);
            }
        } else {
            // Reached only while setScrollUpChild has not been given a view, or was given null.
            return super.canChildScrollUp();
        }
    }


    public void setScrollUpChild(View view) {
        this.scrollUpChild = view;
    }
}
