/*
 * Draws a polyline through the points list, one straight segment per consecutive pair, with
 * fraction from 0 to 1 setting how many of the segments are shown. setPoints copies the points and
 * either shows them all at once or animates fraction over duration, calling the finish listener
 * only if the animation runs to its end. Colours come from a separate list set by setIntegers and
 * are matched by segment index, falling back to defaultColor.
 */
package com.brimeza.estar.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹绘制动画：按屏幕坐标点逐段画出折线（每段使用 setIntegers 给出的颜色），
 * 画完后回调 OnLineFinishListener.onLineFinish。
 */
public class PolyLineView extends View {

    public interface OnLineFinishListener {
        void onLineFinish();
    }

    public List<Point> points = new ArrayList<>();
    public List<Integer> colors = new ArrayList<>();
    public int defaultColor = 0xFF1E88E5;
    /**
     * Share of the segments to draw, 0 to 1; 1 means the whole line, which is the state after a
     * non-animated setPoints.
     */
    public float fraction = 1f;
    /**
     * Read when setPoints starts an animation, so a change affects only later animations.
     */
    public long duration = 1500;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public OnLineFinishListener onLineFinishListener;

    public PolyLineView(Context context) {
        this(context, null);
    }

    public PolyLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnLineFinishListener(OnLineFinishListener onLineFinishListener) {
        this.onLineFinishListener = onLineFinishListener;
    }

    /**
     * 设置每个点的颜色（与点一一对应）
     *
     * @param redraw 是否立即重绘
     */
    public void setIntegers(List<Integer> colors, boolean redraw) {
        // Colours are copied; segment i uses colour i, so n points need n - 1 colours and any
        // extra is unused.
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
        // Without redraw the new colours appear only on the next draw, such as the next animation
        // frame.
        if (redraw) {
            invalidate();
        }
    }

    /**
     * 设置屏幕坐标点
     *
     * @param animate true 以动画方式逐段画出，结束后回调 onLineFinish；false 直接画出
     */
    public void setPoints(List<Point> points, boolean animate) {
        // Cancelling first stops an older animation from driving fraction for the new points; its
        // finish callback is suppressed by its cancelled flag.
        cancelAnimator();
        this.points.clear();
        if (points != null) {
            this.points.addAll(points);
        }
        if (!animate) {
            // The non-animated path never calls onLineFinish.
            fraction = 1f;
            invalidate();
            return;
        }
        fraction = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-animator flag: cancel is followed by onAnimationEnd, so without it a cancelled
            // line would still report finished.
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onLineFinishListener != null) {
                    onLineFinishListener.onLineFinish();
                }
            }
        });
        animator.start();
    }

    public final void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    public final int colorAt(int index) {
        // Null entries and indexes past the colour list fall back to defaultColor.
        if (index >= 0 && index < colors.size() && colors.get(index) != null) {
            return colors.get(index);
        }
        return defaultColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fewer than two points give no segment, so nothing is drawn.
        int segments = points.size() - 1;
        if (segments <= 0) {
            return;
        }
        // Worked example: 4 points give 3 segments; at fraction 0.5 drawn is 1.5, so segment 0 is
        // drawn whole and segment 1 half way, and the loop stops before segment 2 because 2 is not
        // below 1.5.
        float drawn = segments * fraction;
        for (int i = 0; i < segments && i < drawn; i++) {
            Point start = points.get(i);
            Point end = points.get(i + 1);
            // part is 1 for finished segments and the leftover share for the segment in progress.
            float part = Math.min(1f, drawn - i);
            paint.setColor(colorAt(i));
            canvas.drawLine(start.x, start.y, start.x + (end.x - start.x) * part, start.y + (end.y - start.y) * part, paint);
        }
    }
}
