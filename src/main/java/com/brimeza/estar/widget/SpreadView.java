/*
 * Draws WAVE_COUNT filled concentric circles that grow from the center and fade out. A repeating
 * ValueAnimator sweeps fraction from 0 to 1 every 2000 ms and triggers a redraw on each frame.
 * show starts the animator once, hide and reset both go through stop, and onDraw draws nothing
 * while spreading is false.
 */
package com.brimeza.estar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 向外扩散的水波纹（蓝牙搜索、语音识别时显示）：show 开始扩散，hide 停止并隐藏，reset 停止并回到初始状态。
 */
public class SpreadView extends View {

    public static final int WAVE_COUNT = 3;

    public int color = 0xFF1E88E5;
    /**
     * Animation progress in [0, 1], written by the animator callback and read by onDraw.
     */
    public float fraction;
    public boolean spreading;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public boolean isSpreading() {
        return spreading;
    }

    /**
     * 显示并开始扩散
     */
    public void show() {
        setVisibility(VISIBLE);
        // A second show while running only makes the view visible again; it does not start another
        // animator.
        if (spreading) {
            return;
        }
        spreading = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 停止扩散并隐藏
     */
    public void hide() {
        stop();
        // INVISIBLE keeps the view's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    /**
     * 停止扩散，回到初始状态
     */
    public void reset() {
        stop();
        // spreading is already false, so this redraw clears any circles rather than drawing the
        // first frame.
        fraction = 0f;
        invalidate();
    }

    public final void stop() {
        spreading = false;
        if (animator != null) {
            // Listeners are removed before cancel, so no later update can write fraction or
            // request a redraw after stopping.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinitely repeating animator when the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spreading) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Waves are spaced 1/WAVE_COUNT apart and wrap at 1. With fraction 0.5, f is 0.5,
            // 0.833 and 0.167. Alpha is 255·(1−f)·0.6, so the wave at f 0.5 gets alpha 76 and a
            // radius of half maxRadius.
            float f = (fraction + (float) i / WAVE_COUNT) % 1f;
            paint.setColor(color);
            paint.setAlpha((int) (255 * (1f - f) * 0.6f));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
    }
}
