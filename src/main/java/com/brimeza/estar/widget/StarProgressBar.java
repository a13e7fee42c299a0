/*
 * Draws a row of maxStars five-pointed stars, filling the first starCount in starColor and the
 * rest in emptyColor. Each star gets an equal slot of the padded width. buildStar rewrites the
 * shared starPath for each slot just before onDraw paints it, so the path only ever holds the last
 * star built.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 只读的星级显示（0-5 颗星）
 */
public class StarProgressBar extends View {

    public int maxStars = 5;
    public int starCount;
    public int starColor = 0xFFFFB300;
    public int emptyColor = 0xFFE0E0E0;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path starPath = new Path();
    public float density;

    public StarProgressBar(Context context) {
        this(context, null);
    }

    public StarProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        // Clamps into [0, maxStars]: 7 becomes 5 and −2 becomes 0.
        this.starCount = Math.max(0, Math.min(maxStars, starCount));
        invalidate();
    }

    public int getMaxStars() {
        return maxStars;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24 dp per star. At density 2 that is 48 px, so 240 px wide plus horizontal
        // padding and 48 px tall plus vertical padding; resolveSize then fits this to the parent's
        // spec.
        int starSize = (int) (24 * density);
        int desiredWidth = starSize * maxStars + getPaddingLeft() + getPaddingRight();
        int desiredHeight = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * 每颗星所占的宽度
     */
    public final float itemWidth() {
        // The padded width is split evenly among maxStars; the result is zero before layout and
        // can be negative if the padding exceeds the width.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) maxStars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemWidth = itemWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is 90% of half the smaller of slot width and height, which leaves a small gap
        // between neighbouring stars.
        float radius = Math.min(itemWidth, height) / 2f * 0.9f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < maxStars; i++) {
            float cx = getPaddingLeft() + itemWidth * i + itemWidth / 2f;
            paint.setColor(i < starCount ? starColor : emptyColor);
            buildStar(cx, cy, radius);
            canvas.drawPath(starPath, paint);
        }
    }

    /**
     * 五角星路径
     */
    public final void buildStar(float cx, float cy, float radius) {
        // Reset comes first because the same Path object is reused for every star.
        starPath.reset();
        float inner = radius * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36° apart, starting at −90°, so vertex 0 is the top tip (cx, cy −
            // radius). Even indices are outer tips and odd indices are inner corners at 0.4 of the
            // radius.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
