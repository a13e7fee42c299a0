/*
 * Adds touch input to StarProgressBar: down, move and up events turn the touch x into a star count
 * from 1 to maxStars, update the display and report real changes to the listener; a new bar starts
 * full.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可点选/拖动的星级评分（1-5 颗星，默认 5 颗）
 */
public class StarSeekBar extends StarProgressBar {

    public OnStarChangeListener listener;

    public interface OnStarChangeListener {
        void onStarChanged(int starCount);
    }

    public StarSeekBar(Context context) {
        this(context, null);
    }

    public StarSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at a full rating. The field is set directly during construction, so no listener
        // call and no invalidate happen.
        starCount = maxStars;
        setClickable(true);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float itemWidth = itemWidth();
                if (itemWidth > 0) {
                    // Slot index plus one. With itemWidth 48 and left padding 0, x 100 gives
                    // 100/48 = 2.08, truncated to 2, so 3 stars.
                    int count = (int) ((event.getX() - getPaddingLeft()) / itemWidth) + 1;
                    // The clamp keeps at least one star for touches left of the padding and at
                    // most maxStars past the last slot.
                    count = Math.max(1, Math.min(maxStars, count));
                    // The listener only hears real changes, not every move within the same slot.
                    if (count != starCount) {
                        setStarCount(count);
                        if (listener != null) {
                            listener.onStarChanged(count);
                        }
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                // Returning true for down is what keeps the move and up events coming to this
                // view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
