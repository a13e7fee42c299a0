/*
 * Bottom-anchored dialog for choosing a date plus hour and minute, reporting the choice through
 * OnDateTimeSelectListener on confirm. The Builder writes settings straight into the dialog, and
 * create() shows it, which runs BaseDialog.onCreate and so initWindow. initDatePicker must run
 * first because it fills the selected fields and initHour/initMinute that initTimePicker uses as
 * starting positions. Both wheels' listeners share the selected fields. When a min or max date is
 * set, they build a "yyyy-MM-dd HH:mm:ss" string, compare it through DateUtils.getTimeDiffTo, and
 * snap hour and minute back to their starting values when out of range.
 */
package com.brimeza.library.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.brimeza.library.R;
import com.brimeza.library.R2;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.base.BaseDatePickerView;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ResourceUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.CommonUtils;
import com.zyyoona7.picker.listener.OnDateSelectedListener;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateDIYDialog extends BaseDialog {

    @BindView(R2.id.tv_cancel_dateTimeDialog)
    public TextView tvCancel;
    @BindView(R2.id.tv_confirm_dateTimeDialog)
    public TextView tvConfirm;

    @BindView(R2.id.datePickerView_dateTimeDialog)
    public DatePickerView datePickerView;

    @BindView(R2.id.optionsPickerView_dateTimeDialog)
    public OptionsPickerView<String> timePickerView;

    /**
     * Optional bounds; null leaves that side unchecked. They are passed to the date wheels and
     * checked again in both listeners.
     */
    public Date minDate;
    public Date maxDate;
    public OnDateTimeSelectListener listener;

    /**
     * Current choice, returned by the confirm button. selectedMonth is 1-based, unlike
     * Calendar.MONTH.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public int selectedHour;
    public int selectedMinute;

    /**
     * Starting moment, set only through setInitTime. If it is still null, initDatePicker uses the
     * current time.
     */
    public Calendar calendar;

    /**
     * Hour and minute of the starting moment. The listeners restore these when a choice falls
     * outside the bounds, and they stay 0 when the matching column is hidden.
     */
    public int initHour;
    public int initMinute;

    /**
     * Each false hides the matching wheel instead of styling it.
     */
    public boolean showYear = true;
    public boolean showMonth = true;
    public boolean showDay = true;
    public boolean showHour = true;
    public boolean showMinute = true;

    public DateDIYDialog(Activity context) {
        super(context);
    }

    public interface OnDateTimeSelectListener {
        void onSelected(int year, int month, int day, int hour, int minute);
    }

    public static class Builder {
        public DateDIYDialog dialog;

        public Builder(Activity context) {
            dialog = new DateDIYDialog(context);
        }

        /**
         * A null argument keeps the earlier value rather than clearing it, here and in setMaxDate.
         */
        public DateDIYDialog.Builder setMinDate(Date minDate) {
            if (minDate != null) {
                dialog.minDate = minDate;
            }
            return this;
        }

        public DateDIYDialog.Builder setMaxDate(Date maxDate) {
            if (maxDate != null) {
                dialog.maxDate = maxDate;
            }
            return this;
        }

        /**
         * Copies the date into a new Calendar whose fields become the starting date, hour and
         * minute.
         */
        public DateDIYDialog.Builder setInitTime(Date minDate) {
            if (minDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(minDate);
                dialog.calendar = calendar;
            }
            return this;
        }

        public DateDIYDialog.Builder setListener(OnDateTimeSelectListener listener) {
            dialog.listener = listener;
            return this;
        }

        public DateDIYDialog.Builder setShowHour(boolean showHour) {
            dialog.showHour = showHour;
            return this;
        }

        public DateDIYDialog.Builder setShowMinute(boolean showMinute) {
            // Showing minutes forces the hour column on, while hiding minutes leaves the hour
            // setting as it was. A later setShowHour(false) still overrides this.
            if (showMinute) {
                dialog.showHour = true;
            }
            dialog.showMinute = showMinute;
            return this;
        }

        /**
         * Shows the dialog as well as returning it, so every setting must be made before this
         * call.
         */
        public DateDIYDialog create() {
            if (dialog != null) {
                dialog.show();
            }
            return dialog;
        }

    }

    /**
     * 初始化日期选择器
     */
    public final void initDatePicker() {

        if (minDate != null) {
            datePickerView.setMinDate(minDate);
        }

        if (maxDate != null) {
            datePickerView.setMaxDate(maxDate);
        }

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March yields 2 and is stored as 3.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);


        // Hidden columns leave their selected and initial values at 0.
        if (showHour) {
            selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
            initHour = selectedHour;
        }
        if (showMinute) {
            selectedMinute = calendar.get(Calendar.MINUTE);
            initMinute = selectedMinute;
        }

        LogUtils.logError("初始时间initHour:" + initHour + " ,initMinute:" + initMinute);


        datePickerView.setTextSize(20f, true);
        datePickerView.setShowLabel(false);
        datePickerView.setResetSelectedPosition(true);
        datePickerView.setShowDivider(false);
        datePickerView.setDividerHeight(2f);
        datePickerView.setVisibleItems(7);
        datePickerView.setLineSpacing(20f);
        datePickerView.setDrawSelectedRect(true);
        datePickerView.setDividerType(0);
        datePickerView.setDividerColor(ResourceUtils.getColor(getContext(), R.color.text_3));
        datePickerView.setSelectedItemTextColor(ResourceUtils.getColor(getContext(), R.color.black_text));
        datePickerView.setNormalItemTextColor(ResourceUtils.getColor(getContext(), R.color.text_3));

        //获取年wheelview
        YearWheelView yearWv = datePickerView.getYearWv();
        if (showYear) {
            yearWv.setTextBoundaryMargin(5f, true);
            yearWv.setIntegerNeedFormat("%d年");
        } else {
            yearWv.setVisibility(View.GONE);
        }
        //获取月wheelview
        MonthWheelView monthWv = datePickerView.getMonthWv();
        if (showMonth) {
            monthWv.setTextBoundaryMargin(10f, true);
            monthWv.setIntegerNeedFormat("%02d月");
        } else {
            monthWv.setVisibility(View.GONE);
        }
        //获取日wheelview
        DayWheelView dayWv = datePickerView.getDayWv();
        if (showDay) {
            dayWv.setTextBoundaryMargin(10f, true);
            dayWv.setIntegerNeedFormat("%02d日");
        } else {
            dayWv.setVisibility(View.GONE);
        }


        //设置日期选择监听
        datePickerView.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(BaseDatePickerView view, int year, int month, int dayOfMonth, Date selectedDate) {
                String.format("%d-%02d-%02d", year, month, dayOfMonth);
                selectedYear = year;
                selectedMonth = month;
                selectedDay = dayOfMonth;

                // With a max date, hidden columns count as 0 in the compared time. A positive
                // difference is treated as past the maximum: the time wheels go back to the
                // starting hour and minute, and the minimum check is skipped.
                if (maxDate != null) {
                    String curTime = String.format("%d-%02d-%02d %02d:%02d:%02d", selectedYear, selectedMonth, selectedDay,
                            showHour ? selectedHour : 0,
                            showMinute ? selectedMinute : 0, 0);
                    long diffValue = DateUtils.getTimeDiffTo(maxDate, curTime);
                    if (diffValue > 0) {
                        timePickerView.setOpt1SelectedPosition(initHour);
                        timePickerView.setOpt2SelectedPosition(initMinute);
                        selectedHour = initHour;
                        selectedMinute = initMinute;
                        return;
                    }
                }

                // A negative difference against minDate is treated as before the minimum and
                // resets the time the same way. The date just chosen is kept in either case.
                if (minDate != null) {
                    String curTime = String.format("%d-%02d-%02d %02d:%02d:%02d", selectedYear, selectedMonth, selectedDay,
                            selectedHour, selectedMinute, 0);
                    long diffValue = DateUtils.getTimeDiffTo(minDate, curTime);
                    LogUtils.logError(curTime + " 差值:" + diffValue);
                    if (diffValue < 0) {
                        LogUtils.logError("低于最小值");
                        timePickerView.setOpt1SelectedPosition(initHour);
                        timePickerView.setOpt2SelectedPosition(initMinute);
                        selectedHour = initHour;
                        selectedMinute = initMinute;
                    }
                }
            }
        });
    }

    public final void initTimePicker() {

        // With both columns hidden, the time picker is hidden and no listener is attached, so
        // selectedHour and selectedMinute keep their initial values.
        if (showHour || showMinute) {
            List<String> list1 = new ArrayList<>();
            List<String> list2 = new ArrayList<>();
            // Position equals value: index 9 holds hour 9 in two-digit form. This lets the
            // listener use opt1Pos and opt2Pos directly as hour and minute.
            for (int i = 0; i < 24; i++) {
                list1.add(CommonUtils.formatTwoDigits(i) + "时");
            }
            for (int i = 0; i < 60; i++) {
                list2.add(CommonUtils.formatTwoDigits(i) + "分");
            }
            timePickerView.setData(showHour ? list1 : null, showMinute ? list2 : null);
        } else {
            timePickerView.setVisibility(View.GONE);
            return;
        }


        timePickerView.setVisibleItems(7);
        timePickerView.setResetSelectedPosition(true);
        timePickerView.setShowDivider(false);
        timePickerView.setDividerHeight(2f);
        timePickerView.setLineSpacing(20f);
        timePickerView.setDividerType(0);
        // Starts at the hour and minute that initDatePicker took from calendar.
        timePickerView.setOpt1SelectedPosition(initHour);
        timePickerView.setOpt2SelectedPosition(initMinute);
        timePickerView.setDrawSelectedRect(false);
        timePickerView.setDividerColor(ResourceUtils.getColor(getContext(), R.color.text_3));
        timePickerView.setSelectedItemTextColor(ResourceUtils.getColor(getContext(), R.color.black_text));
        timePickerView.setNormalItemTextColor(ResourceUtils.getColor(getContext(), R.color.text_3));

        timePickerView.setTextSize(20f, true);
        timePickerView.setOnOptionsSelectedListener(new OnOptionsSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int opt1Pos, String option1, int opt2Pos, String option2, int opt3Pos, String option3) {
                LogUtils.logError("opt1Pos:" + opt1Pos + " ,opt2Pos:" + opt2Pos);
                // Checks the new time against the currently selected date, following the same
                // rules as the date listener.
                if (maxDate != null) {
                    String curTime = String.format("%d-%02d-%02d %02d:%02d:%02d", selectedYear, selectedMonth, selectedDay,
                            showHour ? opt1Pos : 0,
                            showMinute ? opt2Pos : 0, 0);
                    long diffValue = DateUtils.getTimeDiffTo(maxDate, curTime);
                    LogUtils.logError(curTime + " 差值:" + diffValue);
                    if (diffValue > 0) {
                        LogUtils.logError("高于最大值");

                        timePickerView.setOpt1SelectedPosition(initHour);
                        timePickerView.setOpt2SelectedPosition(initMinute);
                        selectedHour = initHour;
                        selectedMinute = initMinute;
                        return;
                    }
                }

                if (minDate != null) {
                    String curTime = String.format("%d-%02d-%02d %02d:%02d:%02d", selectedYear, selectedMonth, selectedDay,
                            opt1Pos, opt2Pos, 0);
                    long diffValue = DateUtils.getTimeDiffTo(minDate, curTime);
                    LogUtils.logError(curTime + " 差值:" + diffValue);
                    if (diffValue < 0) {
                        LogUtils.logError("低于最小值");
                        timePickerView.setOpt1SelectedPosition(initHour);
                        timePickerView.setOpt2SelectedPosition(initMinute);
                        selectedHour = initHour;
                        selectedMinute = initMinute;
                        return;
                    }
                }
                // Reached only when the time lies within every bound that is set.
                selectedHour = opt1Pos;
                selectedMinute = opt2Pos;
            }
        });
    }

    @Override
    public void initWindow(Window window) {

        // Order matters: initDatePicker fills initHour and initMinute, which initTimePicker reads.
        initDatePicker();

        initTimePicker();

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_time;
    }


    @Override
    public void initEvents() {

        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Closes without calling the listener. BaseDialog.cancel also releases the view
                // bindings.
                DateDIYDialog.this.cancel();
            }
        });

        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Reports the stored selection, with a 1-based month, then closes. With no
                // listener it only closes.
                if (listener != null) {
                    listener.onSelected(selectedYear, selectedMonth, selectedDay,
                            selectedHour, selectedMinute);
                }
                DateDIYDialog.this.cancel();
            }
        });
    }

    @Override
    public int getGravity() {
        // BOTTOM makes BaseDialog use the bottom slide animation and full width.
        return Gravity.BOTTOM;
    }
}
