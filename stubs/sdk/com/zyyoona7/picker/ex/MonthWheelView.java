/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): a
 * wheel of month (1..12) values within a range (default 1..12).
 */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

public class MonthWheelView extends RangeWheelView {

    public MonthWheelView(Context context) {
        this(context, null);
    }

    public MonthWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 1, 12);
    }

    public void updateMonthRange(int start, int end) {
        updateRange(start, end);
    }

    public int getSelectedMonth() {
        return getSelectedValue();
    }

    public void setSelectedMonth(int value) {
        setSelectedValue(value);
    }
}
