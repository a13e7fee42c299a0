/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served by any
 * registry): a line chart: each series as a polyline (linear or stepped; bezier modes are drawn
 * as straight segments), with optional fill below it and circles on the points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (mData == null) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            float firstX = 0f;
            float lastX = 0f;
            float prevY = 0f;
            boolean started = false;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e == null) {
                    continue;
                }
                float px = pixelForX(e.getX());
                float py = pixelForY(e.getY(), set.getAxisDependency());
                if (!started) {
                    line.moveTo(px, py);
                    firstX = px;
                    started = true;
                } else {
                    if (set.getMode() == LineDataSet.Mode.STEPPED) {
                        line.lineTo(px, prevY);
                    }
                    line.lineTo(px, py);
                }
                lastX = px;
                prevY = py;
            }
            if (!started) {
                continue;
            }
            // The fill always reaches down to the bottom of the content area; the library closes
            // the fill at the y value given by the set's fill formatter, which by default is zero
            // or an axis end.
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, content.bottom);
                fill.lineTo(firstX, content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                int save = canvas.save();
                canvas.clipPath(fill);
                if (drawable != null) {
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(canvas);
                } else {
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(set.getFillColor());
                    linePaint.setAlpha(set.getFillAlpha());
                    canvas.drawRect(content, linePaint);
                }
                canvas.restoreToCount(save);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            canvas.drawPath(line, linePaint);
            if (set.isDrawCirclesEnabled()) {
                float radius = Utils.convertDpToPixel(set.getCircleRadius());
                float hole = Utils.convertDpToPixel(set.getCircleHoleRadius());
                linePaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e == null) {
                        continue;
                    }
                    float px = pixelForX(e.getX());
                    float py = pixelForY(e.getY(), set.getAxisDependency());
                    // Every point gets the same circle color here, while the library takes the
                    // circle color per entry index, cycling through the set's list of colors.
                    linePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, radius, linePaint);
                    if (set.isDrawCircleHoleEnabled() && hole < radius) {
                        linePaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(px, py, hole, linePaint);
                    }
                }
            }
        }
    }
}
