/*
 * Stand-in for zyyoona7 PickerView (com.zyyoona7:pickerview, not served by any registry): year,
 * month and day wheels side by side (each followed by its label), starting on today. Min and max
 * dates narrow the wheels: months of the first/last year and days of the first/last month are cut
 * to the bounds, and days follow the month length. Every change of the selected date is reported
 * to the OnDateSelectedListener.
 */
package com.zyyoona7.picker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;
import com.zyyoona7.picker.listener.OnDateSelectedListener;
import com.zyyoona7.wheel.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Lays out the three wheels with their labels in one row, and all three wheels share one listener.
 * The updating flag mutes that listener while this class moves the wheels itself, so only
 * selections made from outside those steps run updateRanges and notify. updateRanges has to go
 * year, then month, then day, because each range depends on the selection the one before it left:
 * 31 March moved into a February clamps to 28 or 29. setMinDate and setMaxDate copy the bound they
 * are given and narrow the wheels again. They notify only when that clamping changed the date.
 */
public abstract class BaseDatePickerView extends LinearLayout {

    private final YearWheelView yearWv;
    private final MonthWheelView monthWv;
    private final DayWheelView dayWv;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private Calendar minDate;
    private Calendar maxDate;
    private OnDateSelectedListener onDateSelectedListener;
    private boolean updating;

    public BaseDatePickerView(Context context) {
        this(context, null);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        yearWv = new YearWheelView(context);
        monthWv = new MonthWheelView(context);
        dayWv = new DayWheelView(context);
        yearLabel = label(context, "年");
        monthLabel = label(context, "月");
        dayLabel = label(context, "日");
        addView(yearWv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(yearLabel);
        addView(monthWv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(monthLabel);
        addView(dayWv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(dayLabel);

        Calendar today = Calendar.getInstance();
        updating = true;
        yearWv.setSelectedYear(today.get(Calendar.YEAR));
        monthWv.setSelectedMonth(today.get(Calendar.MONTH) + 1);
        updating = false;
        updateRanges();

        WheelView.OnItemSelectedListener<Integer> listener = new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> wheelView, Integer data, int position) {
                if (updating) {
                    return;
                }
                updateRanges();
                dispatchDateSelected();
            }
        };
        yearWv.setOnItemSelectedListener(listener);
        monthWv.setOnItemSelectedListener(listener);
        dayWv.setOnItemSelectedListener(listener);
        // today's day only after the listeners exist would notify; select it quietly
        updating = true;
        dayWv.setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
        updating = false;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public YearWheelView getYearWv() {
        return yearWv;
    }

    public MonthWheelView getMonthWv() {
        return monthWv;
    }

    public DayWheelView getDayWv() {
        return dayWv;
    }

    public int getSelectedYear() {
        return yearWv.getSelectedYear();
    }

    /** 1..12 */
    public int getSelectedMonth() {
        return monthWv.getSelectedMonth();
    }

    public int getSelectedDay() {
        return dayWv.getSelectedDay();
    }

    public Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay());
        return c.getTime();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate == null ? null : (Calendar) minDate.clone();
        changeBounds();
    }

    public void setMinDate(Date minDate) {
        setMinDate(toCalendar(minDate));
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate == null ? null : (Calendar) maxDate.clone();
        changeBounds();
    }

    public void setMaxDate(Date maxDate) {
        setMaxDate(toCalendar(maxDate));
    }

    private static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private void changeBounds() {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        updateRanges();
        if (year != getSelectedYear() || month != getSelectedMonth() || day != getSelectedDay()) {
            dispatchDateSelected();
        }
    }

    /** 按最小/最大日期与当月天数，收窄三个滚轮 */
    private void updateRanges() {
        updating = true;
        try {
            int minYear = minDate == null ? 1900 : minDate.get(Calendar.YEAR);
            int maxYear = maxDate == null ? 2100 : maxDate.get(Calendar.YEAR);
            yearWv.updateYearRange(minYear, Math.max(minYear, maxYear));
            int year = yearWv.getSelectedYear();

            int minMonth = minDate != null && year == minYear ? minDate.get(Calendar.MONTH) + 1 : 1;
            int maxMonth = maxDate != null && year == maxYear ? maxDate.get(Calendar.MONTH) + 1 : 12;
            monthWv.updateMonthRange(minMonth, Math.max(minMonth, maxMonth));
            int month = monthWv.getSelectedMonth();

            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            int minDay = minDate != null && year == minYear && month == minMonth && minMonth == minDate.get(Calendar.MONTH) + 1
                    ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
            int maxDay = maxDate != null && year == maxYear && month == maxMonth && maxMonth == maxDate.get(Calendar.MONTH) + 1
                    ? Math.min(daysInMonth, maxDate.get(Calendar.DAY_OF_MONTH)) : daysInMonth;
            dayWv.updateDayRange(minDay, Math.max(minDay, maxDay));
        } finally {
            updating = false;
        }
    }

    private void dispatchDateSelected() {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, getSelectedYear(), getSelectedMonth(), getSelectedDay(), getSelectedDate());
        }
    }

    // ---- style, applied to all three wheels ----

    public void setShowLabel(boolean showLabel) {
        int visibility = showLabel ? VISIBLE : GONE;
        yearLabel.setVisibility(visibility);
        monthLabel.setVisibility(visibility);
        dayLabel.setVisibility(visibility);
    }

    public void setTextSize(float textSize, boolean isSp) {
        yearWv.setTextSize(textSize, isSp);
        monthWv.setTextSize(textSize, isSp);
        dayWv.setTextSize(textSize, isSp);
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        yearWv.setTextBoundaryMargin(margin, isDp);
        monthWv.setTextBoundaryMargin(margin, isDp);
        dayWv.setTextBoundaryMargin(margin, isDp);
    }

    public void setResetSelectedPosition(boolean reset) {
        yearWv.setResetSelectedPosition(reset);
        monthWv.setResetSelectedPosition(reset);
        dayWv.setResetSelectedPosition(reset);
    }

    public void setShowDivider(boolean showDivider) {
        yearWv.setShowDivider(showDivider);
        monthWv.setShowDivider(showDivider);
        dayWv.setShowDivider(showDivider);
    }

    public void setDividerHeight(float height) {
        yearWv.setDividerHeight(height);
        monthWv.setDividerHeight(height);
        dayWv.setDividerHeight(height);
    }

    public void setDividerColor(int color) {
        yearWv.setDividerColor(color);
        monthWv.setDividerColor(color);
        dayWv.setDividerColor(color);
    }

    public void setDividerType(int type) {
        yearWv.setDividerType(type);
        monthWv.setDividerType(type);
        dayWv.setDividerType(type);
    }

    public void setVisibleItems(int visibleItems) {
        yearWv.setVisibleItems(visibleItems);
        monthWv.setVisibleItems(visibleItems);
        dayWv.setVisibleItems(visibleItems);
    }

    public void setLineSpacing(float lineSpacing) {
        yearWv.setLineSpacing(lineSpacing);
        monthWv.setLineSpacing(lineSpacing);
        dayWv.setLineSpacing(lineSpacing);
    }

    public void setDrawSelectedRect(boolean draw) {
        yearWv.setDrawSelectedRect(draw);
        monthWv.setDrawSelectedRect(draw);
        dayWv.setDrawSelectedRect(draw);
    }

    public void setSelectedItemTextColor(int color) {
        yearWv.setSelectedItemTextColor(color);
        monthWv.setSelectedItemTextColor(color);
        dayWv.setSelectedItemTextColor(color);
    }

    public void setNormalItemTextColor(int color) {
        yearWv.setNormalItemTextColor(color);
        monthWv.setNormalItemTextColor(color);
        dayWv.setNormalItemTextColor(color);
    }

    public void setSoundEffect(boolean soundEffect) {
        yearWv.setSoundEffect(soundEffect);
        monthWv.setSoundEffect(soundEffect);
        dayWv.setSoundEffect(soundEffect);
    }

    public void setSoundEffectResource(int rawResId) {
        yearWv.setSoundEffectResource(rawResId);
        monthWv.setSoundEffectResource(rawResId);
        dayWv.setSoundEffectResource(rawResId);
    }
}
