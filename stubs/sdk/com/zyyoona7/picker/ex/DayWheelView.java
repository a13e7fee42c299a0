/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): a
 * wheel of day of month values within a range (default 1..31).
 */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

public class DayWheelView extends RangeWheelView {

    public DayWheelView(Context context) {
        this(context, null);
    }

    public DayWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 1, 31);
    }

    public void updateDayRange(int start, int end) {
        updateRange(start, end);
    }

    public int getSelectedDay() {
        return getSelectedValue();
    }

    public void setSelectedDay(int value) {
        setSelectedValue(value);
    }
}
