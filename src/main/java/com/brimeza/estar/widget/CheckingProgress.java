/*
 * Draws a 270-degree ring starting at 135 degrees: a fixed track plus a gradient arc whose sweep
 * is score out of MAX, and it mirrors score as text in a linked TextView. animateProgress runs a
 * ValueAnimator from 0 to the clamped target, and each frame writes score, updates the text and
 * requests a redraw. cancelAnimator strips listeners before cancelling, so a replaced animation
 * never reaches the caller's end listener, and it runs on detach and on clearAnimation.
 */
package com.brimeza.estar.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 一键检测的环形分数进度（0-100）：动画过程中把当前分数写进 setScoreView 关联的 TextView。
 */
public class CheckingProgress extends View {

    public static final int MAX = 100;

    public int score;
    public TextView scoreView;
    public ValueAnimator animator;
    public float strokeWidth;
    public int trackColor = 0x33FFFFFF;
    public int[] colors = {0xFF39D3FF, 0xFF1E6BFF, 0xFF39D3FF};
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public CheckingProgress(Context context) {
        this(context, null);
    }

    public CheckingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp converted to pixels, e.g. 16 px at density 2.
        strokeWidth = 8 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 关联显示分数的文字控件
     */
    public void setScoreView(TextView scoreView) {
        this.scoreView = scoreView;
        // Writes the current score at once so the text matches without waiting for an animation
        // frame.
        showScore();
    }

    public int getScore() {
        return score;
    }

    /**
     * 从 0 动画到目标分数，结束时回调 listener
     */
    public void animateProgress(int target, Animator.AnimatorListener listener) {
        cancelAnimator();
        // Always starts from 0 and clamps the target into 0..MAX: target 130 animates 0 to 100,
        // target -5 animates 0 to 0.
        animator = ValueAnimator.ofInt(0, Math.max(0, Math.min(MAX, target)));
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                score = (Integer) animation.getAnimatedValue();
                showScore();
                invalidate();
            }
        });
        // A null listener is allowed; a given listener hears about the end only if the animation
        // is not cancelled first, since cancelAnimator removes it.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        cancelAnimator();
    }

    public final void cancelAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel would otherwise deliver
            // onAnimationCancel and onAnimationEnd to the caller's listener.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public final void showScore() {
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller padded side; if that is not more than twice the stroke the
        // radius would be zero or negative, so nothing is drawn.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= strokeWidth * 2) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Worked example: a 200 x 160 padded area with stroke 16 gives size 160 and r = 80 - 16 =
        // 64 around the area's centre.
        float r = size / 2f - strokeWidth;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(null);
        paint.setColor(trackColor);
        canvas.drawArc(rect, 135, 270, false, paint);
        if (score > 0) {
            // The sweep gradient is centred on the ring; score 50 draws 270 * 50 / 100 = 135
            // degrees of it.
            paint.setShader(new SweepGradient(cx, cy, colors, null));
            canvas.drawArc(rect, 135, 270f * score / MAX, false, paint);
        }
    }
}
