/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): a
 * wheel of day of month values within a range (default 1..31).
 */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DayWheelView extends WheelView<Integer> {

    private int start = 1;
    private int end = 31;

    public DayWheelView(Context context) {
        this(context, null);
    }

    public DayWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateDayRange(1, 31);
    }

    /** 设置范围；原选中值仍在范围内时保持不变，否则取最近的端点 */
    public void updateDayRange(int start, int end) {
        Integer old = getSelectedItemData();
        this.start = start;
        this.end = Math.max(start, end);
        List<Integer> values = new ArrayList<>();
        for (int v = this.start; v <= this.end; v++) {
            values.add(v);
        }
        setData(values);
        if (old != null) {
            setSelectedDay(Math.max(this.start, Math.min(old, this.end)));
        }
    }

    public int getSelectedDay() {
        Integer value = getSelectedItemData();
        return value == null ? start : value;
    }

    public void setSelectedDay(int value) {
        if (value >= start && value <= end) {
            setSelectedItemPosition(value - start);
        }
    }
}
