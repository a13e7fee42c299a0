/*
 * Draws a rounded horizontal bar: a full-width track, then a gradient fill whose width is progress
 * out of MAX. setProgress jumps straight to a clamped value and animateProgress moves from the
 * current progress over 800 ms; both cancel any running animation first so two animators never
 * write progress at once.
 */
package com.brimeza.estar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 彩色进度条（0-100）：灰色底槽上画一段渐变色进度，animateProgress 以动画方式到达目标值。
 */
public class ColorfulProgress extends View {

    public static final int MAX = 100;

    public int progress;
    public int trackColor = 0xFFE6E9F0;
    public int[] colors = {0xFFFF5A5A, 0xFFFFC53D, 0xFF3DD68C};
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    public ValueAnimator animator;

    public ColorfulProgress(Context context) {
        this(context, null);
    }

    public ColorfulProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 直接设置进度，超出 0-100 的值按边界处理
     */
    public void setProgress(int progress) {
        cancelAnimator();
        this.progress = clamp(progress);
        invalidate();
    }

    /**
     * 从当前进度以动画方式变化到目标进度
     */
    public void animateProgress(int target) {
        cancelAnimator();
        // Starting from the current progress means a call during a running animation continues
        // from where it stopped rather than jumping.
        animator = ValueAnimator.ofInt(progress, clamp(target));
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public final void cancelAnimator() {
        if (animator != null) {
            // cancel stops further frames; no end listener is attached here, so nothing else needs
            // removing.
            animator.cancel();
            animator = null;
        }
    }

    public static int clamp(int value) {
        return Math.max(0, Math.min(MAX, value));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A zero or negative padded width or height leaves nothing to draw.
        if (right <= left || height <= 0) {
            return;
        }
        // Half the height as corner radius makes both ends fully round.
        float radius = height / 2f;
        rect.set(left, getPaddingTop(), right, getPaddingTop() + height);
        paint.setShader(null);
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress <= 0) {
            return;
        }
        // Fill end: with a 300 px padded width starting at left 10, progress 40 gives end = 10 +
        // 300 * 40 / 100 = 130.
        float end = left + (right - left) * progress / MAX;
        // The gradient spans the whole track, not just the filled part, so a short fill shows only
        // the start of the colour range.
        paint.setShader(new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP));
        // The fill is at least as wide as it is tall, so a small positive progress still draws a
        // full round shape instead of a squashed one.
        rect.set(left, getPaddingTop(), Math.max(end, left + height), getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
