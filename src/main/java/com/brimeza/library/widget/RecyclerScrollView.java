/*
 * A ScrollView that takes a vertical drag away from its children once the finger has moved further
 * than the system touch slop from its down position. Scrollable children inside it then do not
 * keep the gesture. Below the slop, and for any other action, interception is left to ScrollView's
 * own logic.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {
    public int downY;
    public int touchSlop;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    private void setSlop(Context context) {
        // getScaledTouchSlop gives the slop in pixels for this display's density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used, so this view's own scrolling does not shift
                    // the reference point.
                    downY = (int)ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int)ev.getRawY();
                    // Only vertical travel is checked, so a horizontal drag of any length does not
                    // trigger interception.
                    if (Math.abs(moveY - downY) > touchSlop) {
                        // Returning true claims the rest of the gesture for this ScrollView, and
                        // the child that had it receives ACTION_CANCEL.
                        return true;
                    }
            }
        return super.onInterceptTouchEvent(ev);
    }
}
