/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): a
 * wheel of year values within a range (default 1900..2100).
 */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

public class YearWheelView extends RangeWheelView {

    public YearWheelView(Context context) {
        this(context, null);
    }

    public YearWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 1900, 2100);
    }

    public void updateYearRange(int start, int end) {
        updateRange(start, end);
    }

    public int getSelectedYear() {
        return getSelectedValue();
    }

    public void setSelectedYear(int value) {
        setSelectedValue(value);
    }
}
