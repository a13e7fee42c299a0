/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): a
 * wheel of month (1..12) values within a range (default 1..12).
 */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class MonthWheelView extends WheelView<Integer> {

    private int start = 1;
    private int end = 12;

    public MonthWheelView(Context context) {
        this(context, null);
    }

    public MonthWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateMonthRange(1, 12);
    }

    /** 设置范围；原选中值仍在范围内时保持不变，否则取最近的端点 */
    public void updateMonthRange(int start, int end) {
        Integer old = getSelectedItemData();
        this.start = start;
        this.end = Math.max(start, end);
        List<Integer> values = new ArrayList<>();
        for (int v = this.start; v <= this.end; v++) {
            values.add(v);
        }
        setData(values);
        if (old != null) {
            setSelectedMonth(Math.max(this.start, Math.min(old, this.end)));
        }
    }

    public int getSelectedMonth() {
        Integer value = getSelectedItemData();
        return value == null ? start : value;
    }

    public void setSelectedMonth(int value) {
        if (value >= start && value <= end) {
            setSelectedItemPosition(value - start);
        }
    }
}
