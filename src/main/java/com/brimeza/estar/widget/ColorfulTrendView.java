/*
 * Plots TrendPoint items as a polyline with dots, giving each point an equal-width column across
 * the padded width and a height from value over max. A band of 1.5 text sizes is reserved above
 * and below the plot for labels. setTrends copies the caller's points and requests a redraw;
 * onDraw first builds the path and stores each point's coordinates, then draws the line with a
 * horizontal gradient, and finally draws the dots and labels on top.
 */
package com.brimeza.estar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格趋势图：每个 TrendPoint 按 value / max 的比例决定高度，点之间连线，点上方写数值、下方写标签。
 */
public class ColorfulTrendView extends View {

    public List<TrendPoint> trends = new ArrayList<>();
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public int startColor = 0xFF39D3FF;
    public int endColor = 0xFF1E6BFF;
    public float density;

    public ColorfulTrendView(Context context) {
        this(context, null);
    }

    public ColorfulTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density is read once so stroke width, text size and dot radius scale with the screen in
        // dp.
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(endColor);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置趋势点，null 表示清空
     */
    public void setTrends(List<TrendPoint> trends) {
        // The caller's list is copied, so later edits to it show only after another setTrends;
        // getTrends returns the internal list.
        this.trends.clear();
        if (trends != null) {
            this.trends.addAll(trends);
        }
        invalidate();
    }

    public List<TrendPoint> getTrends() {
        return trends;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = trends.size();
        if (count == 0) {
            return;
        }
        // A band of 1.5 text sizes, e.g. 16.5 px for 11 px text, is kept at the top for value
        // labels and at the bottom for key labels.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        float height = bottom - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        // Each point sits in the centre of its own column: with width 300 and 3 points, step is
        // 100 and the x values are 50, 150 and 250 past left.
        float step = width / count;
        float[] xs = new float[count];
        float[] ys = new float[count];
        path.reset();
        for (int i = 0; i < count; i++) {
            TrendPoint point = trends.get(i);
            // A max of zero or less puts the point on the bottom line, and values above max are
            // capped at the top; value 30 with max 120 gives ratio 0.25.
            float ratio = point.max <= 0 ? 0 : Math.min(1f, (float) point.value / point.max);
            xs[i] = left + step * i + step / 2f;
            // Screen y grows downward, so ratio 1 lands on top and ratio 0 on bottom.
            ys[i] = bottom - height * ratio;
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        // The gradient runs across the full plot width, wherever the points lie.
        linePaint.setShader(new LinearGradient(left, 0, left + width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < count; i++) {
            TrendPoint point = trends.get(i);
            canvas.drawCircle(xs[i], ys[i], 4 * density, pointPaint);
            if (point.valueLabel != null) {
                // The value label sits just above its dot, 0.6 text sizes up from the dot centre.
                canvas.drawText(point.valueLabel, xs[i], ys[i] - textPaint.getTextSize() * 0.6f, textPaint);
            }
            if (point.keyLabel != null) {
                // Key labels share one baseline at bottom plus the reserved band, which is the
                // bottom padding edge, whatever the point's height.
                canvas.drawText(point.keyLabel, xs[i], bottom + textHeight, textPaint);
            }
        }
    }

    /**
     * 趋势点：value 相对 max 的比例决定点的高度
     */
    public static class TrendPoint {
        public int value;
        public int max;
        public String valueLabel;
        public String keyLabel;

        public TrendPoint(int value, int max) {
            this.value = value;
            this.max = max;
        }

        /**
         * @param valueLabel 点上方的数值文字
         * @param keyLabel   点下方的标签文字
         */
        public void setLabels(String valueLabel, String keyLabel) {
            this.valueLabel = valueLabel;
            this.keyLabel = keyLabel;
        }
    }
}
