/*
 * Draws a horizontal bar in three pieces along the vertical centre: a reached bar, the
 * whole-number percentage text, and an unreached bar. Progress lives in public fields, and the
 * setters clamp or validate before calling invalidate. Each onDraw then works out the layout again
 * from the current width and progress. Sizes are fixed once in the constructor from dp and sp, and
 * colours are held both in fields and in three Paint objects, so the colour setters update both.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带百分比数字的水平进度条：已完成部分 | 百分比文字 | 未完成部分
 */
public class NumberProgressBar extends View {

    public int maxProgress = 100;
    public int currentProgress = 0;

    public int reachedBarColor = Color.rgb(66, 145, 241);
    public int unreachedBarColor = Color.rgb(204, 204, 204);
    public int textColor = Color.rgb(66, 145, 241);

    public float reachedBarHeight;
    public float unreachedBarHeight;
    public float textSize;
    public float textOffset;

    public Paint reachedPaint;
    public Paint unreachedPaint;
    public Paint textPaint;

    public RectF reachedRect = new RectF();
    public RectF unreachedRect = new RectF();

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so the paints and sizes exist before any setter, measure or
     * draw uses them.
     */
    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reachedBarHeight = dp2px(1.5f);
        unreachedBarHeight = dp2px(1.0f);
        textSize = sp2px(10);
        textOffset = dp2px(3.0f);

        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedBarColor);
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedBarColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The wanted height is the taller of the text line (descent minus ascent, ascent being
        // negative) and the thicker bar, plus vertical padding; resolveSize then honours an exact
        // or at-most height spec. Width is taken from the spec size as is.
        int wanted = (int) Math.max(textPaint.descent() - textPaint.ascent(),
                Math.max(reachedBarHeight, unreachedBarHeight)) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates: progress 2 of max 3 gives 200 / 3 = "66%".
        String text = currentProgress * 100 / maxProgress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2.0f;
        float usable = right - left;

        // Reached length is proportional to progress: with usable width 200 px and progress 30 of
        // 100, reachedEnd is left + 60.
        float reachedEnd = left + usable * currentProgress / maxProgress;
        float textStart = reachedEnd + textOffset;
        // Near full progress the text would run past the right padding, so it is pinned to the
        // right edge and the reached bar is pulled back to keep the gap. With right 200, textWidth
        // 30 and textStart 185, textStart becomes 170 and reachedEnd becomes 170 - textOffset.
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
            reachedEnd = textStart - textOffset;
        }
        // At zero progress no reached bar is drawn and the text starts just after left plus
        // textOffset.
        if (currentProgress > 0 && reachedEnd > left) {
            reachedRect.set(left, centerY - reachedBarHeight / 2, reachedEnd, centerY + reachedBarHeight / 2);
            canvas.drawRect(reachedRect, reachedPaint);
        }
        // Puts the baseline where the text's ascent-to-descent box is centred on centerY; (descent
        // + ascent) / 2 is the offset from the baseline to that box's centre.
        float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textY, textPaint);

        float unreachedStart = textStart + textWidth + textOffset;
        // Skipped when the text already reaches the right edge, as at 100%, so no zero-width or
        // inverted rect is drawn.
        if (unreachedStart < right) {
            unreachedRect.set(unreachedStart, centerY - unreachedBarHeight / 2, right, centerY + unreachedBarHeight / 2);
            canvas.drawRect(unreachedRect, unreachedPaint);
        }
    }

    public int getProgress() {
        return currentProgress;
    }

    /**
     * 设置进度（0~max），超出范围的值会被截断
     */
    public void setProgress(int progress) {
        // Clamps to 0..maxProgress: -5 becomes 0, and 150 with max 100 becomes 100.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        currentProgress = progress;
        invalidate();
    }

    public void incrementProgressBy(int by) {
        // Goes through setProgress, so the sum is clamped as well: 95 plus 10 with max 100 stores
        // 100.
        setProgress(currentProgress + by);
    }

    public int getMax() {
        return maxProgress;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, which keeps the divisions by maxProgress in onDraw
        // away from zero.
        if (max > 0) {
            maxProgress = max;
            invalidate();
        }
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        reachedPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedBarColor = color;
        unreachedPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public float dp2px(float dp) {
        // Converts using the display density of this view's resources; the result is a float in
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
