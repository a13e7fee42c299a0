/*
 * Forces a square measurement by passing one incoming measure spec to RelativeLayout for both
 * width and height, choosing which one from the screen orientation in the Configuration fetched at
 * construction.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 调整宽或高, 使其正好等于其他边的长
 */
public class SquareRelativeLayout extends RelativeLayout {
    public Configuration configuration;

    public SquareRelativeLayout(Context context) {
        this(context, null, 0);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read on every measure: portrait squares to the width spec, landscape squares to the
        // height spec, and any other orientation value throws AssertionError.
        configuration = getResources().getConfiguration();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
                break;
            default:
                throw new AssertionError("This should not be the case.");
        }
    }
}
