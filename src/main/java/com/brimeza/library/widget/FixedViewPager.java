/*
 * Wraps ViewPager's two touch entry points so that an IllegalArgumentException thrown while the
 * superclass handles an event is printed and swallowed instead of crashing the app. When that
 * happens, both overrides report the event as neither consumed nor intercepted, and later events
 * reach the superclass again.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * desc : 修复多点触控缩放图片（PhotoView）时 ViewPager 抛出 "pointerIndex out of range" 的问题
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Reached only after a swallowed exception; returning false means the pager does not claim
        // this event.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
