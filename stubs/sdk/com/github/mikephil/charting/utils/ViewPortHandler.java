/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served by any
 * registry): the visible part of the chart: content rectangle, zoom and scroll on x.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    /** 可见区域左边的 x 值占数据范围的比例（0..1-1/scaleX） */
    private float mTransFraction;

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getMinScaleX() {
        return mMinScaleX;
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        limit();
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        limit();
    }

    /** 在现有缩放上再缩放（结果限制在最小、最大缩放之间） */
    public void zoom(float scaleX, float scaleY) {
        // Scales this handler at once; MPAndroidChart's zoom only fills a matrix that the chart
        // must then apply with refresh.
        mScaleX = mScaleX * scaleX;
        mScaleY = Math.max(1f, mScaleY * scaleY);
        limit();
    }

    public float getTransFraction() {
        return mTransFraction;
    }

    public void setTransFraction(float fraction) {
        mTransFraction = fraction;
        limit();
    }

    public boolean isFullyZoomedOutX() {
        return mScaleX <= mMinScaleX;
    }

    private void limit() {
        mScaleX = Math.min(Math.max(mMinScaleX, mScaleX), mMaxScaleX);
        float maxTrans = 1f - 1f / mScaleX;
        mTransFraction = Math.max(0f, Math.min(mTransFraction, maxTrans));
    }
}
