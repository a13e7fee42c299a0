/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1.0, not served by any
 * registry): a chart with an x axis and left/right y axes. It draws the axes, grid lines and
 * labels through the axes' formatters, zooms and scrolls along x (zoom, moveViewToX, dragging),
 * and highlights the entry nearest to a tap or drag, showing the marker there.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected float mBorderWidth = Utils.convertDpToPixel(1f);
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();
    protected final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float lastTouchX;
    private float downX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** 边框宽度（dp） */
    public void setBorderWidth(float width) {
        mBorderWidth = Utils.convertDpToPixel(width);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /**
     * 以 (x, y) 为中心在现有缩放上再缩放；结果不小于 1。
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The focus point x and y is ignored here, so the stub does not keep that point in place
        // as it zooms, while MPAndroidChart scales around the given point.
        mViewPortHandler.zoom(scaleX, scaleY);
        invalidate();
    }

    /** 把可见区域的左边移到 xValue */
    public void moveViewToX(float xValue) {
        if (mData == null) {
            return;
        }
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        if (range <= 0) {
            return;
        }
        mViewPortHandler.setTransFraction((xValue - mXAxis.getAxisMinimum()) / range);
        invalidate();
    }

    public float getLowestVisibleX() {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mXAxis.getAxisMinimum() + mViewPortHandler.getTransFraction() * range;
    }

    public float getHighestVisibleX() {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return getLowestVisibleX() + range / mViewPortHandler.getScaleX();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float lowX = mAutoScaleMinMaxEnabled ? getLowestVisibleX() : -Float.MAX_VALUE;
        float highX = mAutoScaleMinMaxEnabled ? getHighestVisibleX() : Float.MAX_VALUE;
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getAxisDependency() != axis.getAxisDependency()) {
                    continue;
                }
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e == null || e.getX() < lowX || e.getX() > highX) {
                        continue;
                    }
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                }
            }
            if (min > max) {
                min = 0f;
                max = 1f;
            }
            // 留 10% 空白
            float space = Math.abs(max - min) * 0.1f;
            axis.calculate(min - space, max + space);
        }
    }

    // ---- coordinates ----

    protected float pixelForX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float low = getLowestVisibleX();
        float range = getHighestVisibleX() - low;
        return range <= 0 ? c.left : c.left + (x - low) / range * c.width();
    }

    protected float pixelForY(float y, YAxis.AxisDependency dependency) {
        RectF c = mViewPortHandler.getContentRect();
        YAxis axis = getAxis(dependency);
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return range <= 0 ? c.bottom : c.bottom - (y - axis.getAxisMinimum()) / range * c.height();
    }

    protected float xForPixel(float px) {
        RectF c = mViewPortHandler.getContentRect();
        float low = getLowestVisibleX();
        float range = getHighestVisibleX() - low;
        return c.width() <= 0 ? low : low + (px - c.left) / c.width() * range;
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        if (mAutoScaleMinMaxEnabled) {
            calcMinMax();
        }
        computeContentRect();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft);
        drawYAxis(canvas, mAxisRight);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(save);
        if (mDrawBorders) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawRect(content, mBorderPaint);
        }
        drawLegend(canvas);
        drawMarker(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    private void computeContentRect() {
        float left = mExtraLeftOffset + getPaddingLeft();
        float right = mExtraRightOffset + getPaddingRight();
        float top = mExtraTopOffset + getPaddingTop() + Utils.convertDpToPixel(10f);
        float bottom = mExtraBottomOffset + getPaddingBottom();
        left += yAxisWidth(mAxisLeft);
        right += yAxisWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            float labelHeight = xLabelHeight();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight + mXAxis.getYOffset();
            }
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight + mXAxis.getYOffset();
            }
        }
        if (hasLegend()) {
            bottom += mLegend.getTextSize() * 1.5f;
        }
        mViewPortHandler.getContentRect().set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mLabelPaint.setTextSize(axis.getTextSize());
        float max = 0f;
        for (float value : yLabelValues(axis)) {
            max = Math.max(max, mLabelPaint.measureText(axis.getFormattedLabel(value)));
        }
        return max + axis.getXOffset() * 2;
    }

    /** 旋转后 x 轴标签占的高度 */
    private float xLabelHeight() {
        float textHeight = mLabelPaint.getTextSize();
        float angle = Math.abs(mXAxis.getLabelRotationAngle());
        if (angle == 0f || mData == null) {
            return textHeight;
        }
        float maxWidth = 0f;
        float step = xLabelStep();
        for (float x = firstXLabel(step); x <= mXAxis.getAxisMaximum(); x += step) {
            maxWidth = Math.max(maxWidth, mLabelPaint.measureText(mXAxis.getFormattedLabel(x)));
        }
        double rad = Math.toRadians(angle);
        return (float) (Math.abs(maxWidth * Math.sin(rad)) + Math.abs(textHeight * Math.cos(rad)));
    }

    /**
     * Labels are spread evenly from axis minimum to maximum, which MPAndroidChart does only when
     * the label count is forced; otherwise it rounds the interval to a significant value and
     * places labels on multiples of it.
     */
    private float[] yLabelValues(YAxis axis) {
        int count = axis.getLabelCount();
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float[] values = new float[count];
        float step = (max - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            values[i] = min + step * i;
        }
        return values;
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float lineX = left ? c.left : c.right;
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mLabelPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left == outside ? lineX - axis.getXOffset() : lineX + axis.getXOffset();
        for (float value : yLabelValues(axis)) {
            float y = pixelForY(value, axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                mAxisPaint.setColor(axis.getGridColor());
                mAxisPaint.setStrokeWidth(axis.getGridLineWidth());
                canvas.drawLine(c.left, y, c.right, y, mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(value), labelX, y + mLabelPaint.getTextSize() / 3f, mLabelPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(axis.getAxisLineWidth());
            canvas.drawLine(lineX, c.top, lineX, c.bottom, mAxisPaint);
        }
    }

    private float xLabelStep() {
        float visible = getHighestVisibleX() - getLowestVisibleX();
        float step = visible / Math.max(1, mXAxis.getLabelCount() - 1);
        if (mXAxis.isForceLabelsEnabled()) {
            return step <= 0 ? 1f : step;
        }
        if (mXAxis.isGranularityEnabled()) {
            step = Math.max(step, mXAxis.getGranularity());
            step = (float) Math.ceil(step / mXAxis.getGranularity()) * mXAxis.getGranularity();
        }
        return step <= 0 ? 1f : step;
    }

    private float firstXLabel(float step) {
        float low = getLowestVisibleX();
        if (mXAxis.isForceLabelsEnabled()) {
            return low;
        }
        return (float) Math.ceil(low / step) * step;
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled() || mData == null) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float lineY = bottom ? c.bottom : c.top;
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        mLabelPaint.setColor(mXAxis.getTextColor());
        float step = xLabelStep();
        float high = getHighestVisibleX();
        float angle = mXAxis.getLabelRotationAngle();
        for (float x = firstXLabel(step); x <= high + step * 0.001f; x += step) {
            float px = pixelForX(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mAxisPaint.setColor(mXAxis.getGridColor());
                mAxisPaint.setStrokeWidth(mXAxis.getGridLineWidth());
                canvas.drawLine(px, c.top, px, c.bottom, mAxisPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(x);
                float y = bottom ? lineY + mXAxis.getYOffset() + mLabelPaint.getTextSize() : lineY - mXAxis.getYOffset();
                if (angle != 0f) {
                    int save = canvas.save();
                    float anchorY = bottom ? lineY + mXAxis.getYOffset() : lineY - mXAxis.getYOffset();
                    canvas.rotate(angle, px, anchorY);
                    mLabelPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, px, anchorY + mLabelPaint.getTextSize() / 3f, mLabelPaint);
                    canvas.restoreToCount(save);
                } else {
                    mLabelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, px, y, mLabelPaint);
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            canvas.drawLine(c.left, lineY, c.right, lineY, mAxisPaint);
        }
    }

    private boolean hasLegend() {
        if (!mLegend.isEnabled() || mData == null || mLegend.getForm() == Legend.LegendForm.NONE) {
            return false;
        }
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas) {
        if (!hasLegend()) {
            return;
        }
        float size = mLegend.getTextSize();
        float x = getPaddingLeft() + mLegend.getXOffset();
        float y = getHeight() - getPaddingBottom() - size * 0.5f;
        mLabelPaint.setTextSize(size);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) {
                continue;
            }
            if (mLegend.getForm() != Legend.LegendForm.EMPTY) {
                mAxisPaint.setColor(set.getColor());
                canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, mAxisPaint);
            }
            x += size;
            mLabelPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, mLabelPaint);
            x += mLabelPaint.measureText(set.getLabel()) + size;
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlighted == null || mData == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
        if (set == null) {
            return;
        }
        Entry entry = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e != null && e.getX() == mHighlighted.getX()) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            return;
        }
        float px = pixelForX(entry.getX());
        float py = pixelForY(entry.getY(), set.getAxisDependency());
        if (!mViewPortHandler.getContentRect().contains(px, py)) {
            return;
        }
        mHighlighted.setDraw(px, py);
        mMarker.refreshContent(entry, mHighlighted);
        mMarker.draw(canvas, px, py);
    }

    /** 离 x 像素最近的数据点 */
    protected Highlight nearestHighlight(float px) {
        if (mData == null) {
            return null;
        }
        // The nearest entry is picked by x distance alone across all visible sets, while
        // MPAndroidChart takes the closest entries by x in each set and then picks the one nearest
        // the touch point in pixels, counting y as well.
        float x = xForPixel(px);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e == null) {
                    continue;
                }
                float d = Math.abs(e.getX() - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Only one-finger taps and horizontal drags are handled here, while MPAndroidChart also
        // zooms by pinch and double tap, on y as well as x, so mScaleXEnabled and mScaleYEnabled
        // have no effect in this stub.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastTouchX = downX;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastTouchX;
                lastTouchX = event.getX();
                if (Math.abs(event.getX() - downX) > Utils.convertDpToPixel(3f)) {
                    dragging = true;
                }
                if (!dragging) {
                    return true;
                }
                if (mDragEnabled && !mViewPortHandler.isFullyZoomedOutX()) {
                    RectF c = mViewPortHandler.getContentRect();
                    if (c.width() > 0) {
                        float visibleFraction = 1f / mViewPortHandler.getScaleX();
                        mViewPortHandler.setTransFraction(mViewPortHandler.getTransFraction() - dx / c.width() * visibleFraction);
                        invalidate();
                    }
                } else if (mHighlightPerDragEnabled) {
                    highlightValue(nearestHighlight(event.getX()));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging && mHighlightPerTapEnabled) {
                    Highlight h = nearestHighlight(event.getX());
                    boolean same = h != null && mHighlighted != null && h.getX() == mHighlighted.getX()
                            && h.getDataSetIndex() == mHighlighted.getDataSetIndex();
                    highlightValue(same ? null : h);
                    performClick();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
