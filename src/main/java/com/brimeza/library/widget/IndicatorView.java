/*
 * Draws a row or column of page markers and highlights the selected one, usually for a ViewPager.
 * The constructor reads the style from XML attributes: 0 for circles, 1 for rounded rectangles, 2
 * for circles with one wide selected bar. It also reads the orientation, sizes, spacing and two
 * colours, which become two fill paints. bindViewPager or setItemCount sets itemCount and
 * currentPosition, and refreshIndicator then hides the view for one item or fewer and requests
 * layout. onMeasure stores the content size in measuredWidth and measuredHeight, onDraw places the
 * markers from those same fields, and page selection events from the pager move the highlight and
 * redraw.
 */
package com.brimeza.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brimeza.library.R;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    /**
     * 0 lays markers out horizontally; any other value lays them out vertically in both onMeasure
     * and onDraw.
     */
    public int orientation = 0;
    /**
     * Only 0, 1 and 2 are handled; any other value draws nothing and leaves measuredWidth and
     * measuredHeight at their previous values.
     */
    public int indicatorStyle = 0;

    public int circleRadius = 0;
    /**
     * Gap in pixels between neighbouring markers, 6dp unless set in XML.
     */
    public int spacing;
    public int rectItemWidth = 0;
    public int rectItemHeight = 0;
    public int rectCorner = 0;
    public int circleRectItemWidth = 0;
    public int circleRectItemHeight = 0;
    public int circleRectCorner = 0;
    public int circleRectRadius = 0;

    /**
     * onMeasure writes this, and onDraw reads it to centre markers across the cross axis; it stays
     * 0 until the first measure pass.
     */
    public int measuredWidth;
    public int measuredHeight;

    public ViewPager viewPager;

    public int itemCount = 0;
    /**
     * Index of the highlighted marker, compared with the loop index in onDraw; the modulo in the
     * setters and the clamp in refreshIndicator keep it below itemCount.
     */
    public int currentPosition = 0;

    public ColorStateList selectedColor;
    public ColorStateList normalColor;

    public Paint normalPaint;
    public Paint selectedPaint;

    public RectF rect;

    /**
     * Kept so readAttributes can obtain the styled attributes while the constructor runs.
     */
    public Context context;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: readAttributes fills the colour lists that initPaints reads, and initPaints
     * creates the rect that onDraw reuses.
     */
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initPaints();
        refreshIndicator();
    }

    /**
     * count is the number of markers and is not read from the adapter; for example, a looping
     * pager at item 7 with count 3 highlights marker 1.
     */
    public void bindViewPager(ViewPager viewPager, int count) {
        if (viewPager == null) return;
        this.viewPager = viewPager;
        this.itemCount = count;
        if (viewPager.getAdapter() != null) {
            // The modulo folds a large or looping pager index into 0..itemCount-1. A count of zero
            // skips the modulo here and in setItemCount, but setSelectPosition and onPageSelected
            // still throw ArithmeticException with it.
            currentPosition = itemCount > 0 ? viewPager.getCurrentItem() % itemCount : 0;
        }
        refreshIndicator();
        // This is registered after the refresh, so later page selections arrive through
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * The position is folded into range, so (4, 6) highlights marker 2; with a count of 0,
     * refreshIndicator lowers the position to -1, so nothing is highlighted and the view is GONE.
     */
    public void setItemCount(int itemCount, int currentPosition) {
        this.itemCount = itemCount;
        this.currentPosition = itemCount > 0 ? currentPosition % itemCount : 0;
        refreshIndicator();
    }

    public void setSelectPosition(int currentPosition) {
        this.currentPosition = currentPosition % itemCount;
        // Only a redraw is needed because the marker count, and so the size, is unchanged.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // The pager's current item is read rather than the position argument, then folded into
            // the marker range.
            currentPosition = viewPager.getCurrentItem() % itemCount;
        }
        // postInvalidate schedules the redraw through the view's message queue instead of drawing
        // at once.
        postInvalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void refreshIndicator() {
        // If the count shrinks from 5 to 3 while marker 4 is selected, this moves the highlight to
        // the last marker, 2.
        if (currentPosition >= itemCount) {
            currentPosition = itemCount - 1;
        }
        // A single marker or none is hidden, since there is nothing to choose between.
        setVisibility(itemCount <= 1 ? GONE : VISIBLE);
        // The measured size depends on itemCount, so a new layout pass is needed, not just a
        // redraw.
        requestLayout();
        invalidate();
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 6dp at density
        // 2.625 gives 15.75 + 0.5, which becomes 16.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorStyle);
        // Either colour list is null when its attribute is absent; initPaints falls back to gray
        // and red in that case.
        selectedColor = typedArray.getColorStateList(R.styleable.IndicatorStyle_selected_color);
        normalColor = typedArray.getColorStateList(R.styleable.IndicatorStyle_normal_color);
        spacing = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_spacing, dpToPx(6));

        orientation = typedArray.getInt(R.styleable.IndicatorStyle_orientation, 0);
        indicatorStyle = typedArray.getInt(R.styleable.IndicatorStyle_indicator_style, 0);

        circleRadius = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_circle_circle_radius, dpToPx(3));

        rectCorner = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_rect_rect_corner, 0);
        rectItemHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_rect_rect_itemHeight, dpToPx(3));
        rectItemWidth = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_rect_rect_itemWidth, dpToPx(15));

        circleRectCorner = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_circle_rect_corner, 0);
        circleRectRadius = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_circle_rect_radius, dpToPx(3));
        circleRectItemHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_circle_rect_itemHeight, dpToPx(3));
        circleRectItemWidth = typedArray.getDimensionPixelSize(R.styleable.IndicatorStyle_circle_rect_itemWidth, dpToPx(15));
        typedArray.recycle();
    }

    public final void initPaints() {
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        // Only the default colour of each list is used, so state-specific colours have no effect.
        normalPaint.setColor(normalColor == null ? Color.GRAY : normalColor.getDefaultColor());
        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor == null ? Color.RED : selectedColor.getDefaultColor());
        rect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == 0) {
            switch (indicatorStyle) {
                case 0:
                    // measuredHeight / 2 is integer division done before widening to float, so a
                    // height of 7 centres at 3.0.
                    float y = measuredHeight / 2;
                    for (int i = 0; i < itemCount; i++) {
                        // With radius 3 and spacing 6, marker 2 is centred at 2*3*2 + 2*6 + 3 =
                        // 27.
                        int cx = i * circleRadius * 2 + i * spacing + circleRadius;
                        canvas.drawCircle(cx, y, circleRadius, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                case 1:
                    for (int i = 0; i < itemCount; i++) {
                        int left = i * rectItemWidth + i * spacing;
                        // Rectangles are drawn from the top edge, y = 0, rather than centred
                        // vertically.
                        rect.set(left, 0, left + rectItemWidth, rectItemHeight);
                        canvas.drawRoundRect(rect, rectCorner, rectCorner, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                case 2:
                    for (int i = 0; i < itemCount; i++) {
                        // The bar starts where the selected slot would begin if every earlier
                        // marker were a circle; this value is used only in the selected branch.
                        int left = currentPosition * circleRectRadius * 2 + currentPosition * spacing;
                        if (currentPosition == i) {
                            int top = (measuredHeight - circleRectItemHeight) / 2;
                            rect.set(left, top, left + circleRectItemWidth, top + circleRectItemHeight);
                            canvas.drawRoundRect(rect, circleRectCorner, circleRectCorner, selectedPaint);
                        } else {
                            // Centres each circle on the cross axis.
                            float centerY = (measuredHeight - circleRectRadius * 2) / 2 + circleRectRadius;
                            int cx;
                            // circles after the selected item are shifted by the selected item's width
                            if (currentPosition < i) {
                                // With radius 3, spacing 6, bar width 15 and marker 1 selected,
                                // circle 2 is centred at 6 + 12 + 15 + 3 = 36, just past the bar
                                // and one gap.
                                cx = (i - 1) * circleRectRadius * 2 + spacing * i + circleRectItemWidth + circleRectRadius;
                            } else {
                                // Circles before the bar keep the plain circle pitch of diameter
                                // plus spacing.
                                cx = circleRectRadius * 2 * i + spacing * i + circleRectRadius;
                            }
                            canvas.drawCircle(cx, centerY, circleRectRadius, normalPaint);
                        }
                    }
                    break;
            }
        } else {
            switch (indicatorStyle) {
                case 0:
                    // measuredWidth / 2 is also integer division, so all circles share one
                    // truncated centre column.
                    float x = measuredWidth / 2;
                    for (int i = 0; i < itemCount; i++) {
                        int cy = i * circleRadius * 2 + i * spacing + circleRadius;
                        canvas.drawCircle(x, cy, circleRadius, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                case 1:
                    for (int i = 0; i < itemCount; i++) {
                        int top = i * rectItemHeight + i * spacing;
                        // Each rectangle is centred horizontally within the measured width.
                        int left = (measuredWidth - rectItemWidth) / 2;
                        rect.set(left, top, left + rectItemWidth, top + rectItemHeight);
                        canvas.drawRoundRect(rect, rectCorner, rectCorner, i == currentPosition ? selectedPaint : normalPaint);
                    }
                    break;
                case 2:
                    for (int i = 0; i < itemCount; i++) {
                        if (currentPosition == i) {
                            int left = (measuredWidth - circleRectItemWidth) / 2;
                            // Same slot arithmetic as the horizontal bar, applied along the y
                            // axis.
                            int top = currentPosition * circleRectRadius * 2 + currentPosition * spacing;
                            rect.set(left, top, left + circleRectItemWidth, top + circleRectItemHeight);
                            canvas.drawRoundRect(rect, circleRectCorner, circleRectCorner, selectedPaint);
                        } else {
                            int cy;
                            // circles after the selected item are shifted by the selected item's height
                            if (currentPosition < i) {
                                // The vertical form of the shift: each circle after the bar moves
                                // by the bar's height instead of one circle diameter.
                                cy = (i - 1) * circleRectRadius * 2 + spacing * i + circleRectItemHeight + circleRectRadius;
                            } else {
                                cy = circleRectRadius * 2 * i + spacing * i + circleRectRadius;
                            }
                            // Centres each circle horizontally within the measured width.
                            float centerX = (measuredWidth - circleRectRadius * 2) / 2 + circleRectRadius;
                            canvas.drawCircle(centerX, cy, circleRectRadius, normalPaint);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call is kept, but its result is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sh = MeasureSpec.getSize(heightMeasureSpec);
        int sw = MeasureSpec.getSize(widthMeasureSpec);
        // The spec mode is ignored: the main axis is sized exactly to the content, and the cross
        // axis is the larger of the spec size and the marker size.
        switch (indicatorStyle) {
            //圆 circle
            case 0:
                if (orientation == 0) {
                    // For example, 4 circles of radius 3 with spacing 6 give a width of 24 + 18 =
                    // 42.
                    measuredWidth = circleRadius * 2 * itemCount + (itemCount - 1) * spacing;
                    measuredHeight = Math.max(sh, circleRadius * 2);
                } else {
                    measuredHeight = circleRadius * 2 * itemCount + (itemCount - 1) * spacing;
                    measuredWidth = Math.max(sw, circleRadius * 2);
                }
                break;
            //矩形 rect
            case 1:
                if (orientation == 0) {
                    measuredWidth = rectItemWidth * itemCount + (itemCount - 1) * spacing;
                    measuredHeight = Math.max(sh, rectItemHeight);
                } else {
                    measuredHeight = rectItemHeight * itemCount + (itemCount - 1) * spacing;
                    measuredWidth = Math.max(sw, rectItemWidth);
                }
                break;
            case 2:
                if (orientation == 0) {
                    // 水平
                    measuredWidth = circleRectItemWidth + 2 * circleRectRadius * (itemCount - 1) + (itemCount - 1) * spacing;
                    measuredHeight = Math.max(sh, Math.max(circleRectItemHeight, circleRectRadius * 2));
                } else {
                    // 垂直
                    measuredHeight = circleRectItemHeight + 2 * circleRectRadius * (itemCount - 1) + (itemCount - 1) * spacing;
                    measuredWidth = Math.max(sw, Math.max(circleRectItemWidth, circleRectRadius * 2));
                }
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

    }
}
