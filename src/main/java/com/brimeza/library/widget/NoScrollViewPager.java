/*
 * A ViewPager whose swiping can be turned off, either by the isScroll XML attribute (default true)
 * or at runtime through setScroll, while code can still change pages with setCurrentItem. When
 * swiping is off, both touch overrides return false, so the pager neither intercepts nor consumes
 * touches and leaves them to its children or parent.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.brimeza.library.R;

public class NoScrollViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoScrollViewPager);
        scrollEnabled = typedArray.getBoolean(R.styleable.NoScrollViewPager_isScroll, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the superclass never sees the event while scrolling is off,
        // so its drag tracking does not start.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScroll(boolean flag) {
        // The change applies from the next touch event the pager receives.
        this.scrollEnabled = flag;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
