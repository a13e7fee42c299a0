/*
 * Lets the user pick a date and a time on two wheels that are inflated together, and collapses the
 * whole view to zero height once it has been laid out. The year, month, day, hour and minute
 * fields hold the current selection. Either wheel's listener updates its own part of that
 * selection and then sends all five values to the ResultListener. The minimum date starts at the
 * current moment read in GMT+8, and the maximum defaults to one year later. The setMinDate
 * overloads reset the selection to the new minimum and move the time wheels to match. Collapsing
 * runs through animateHeight and setViewHeight, which read the expanded flag to choose the
 * direction.
 */
package com.brimeza.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brimeza.library.R;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.wheel.WheelView;

import app.util.CommonUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import com.zyyoona7.picker.listener.OnDateSelectedListener;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 可展开的日期选择View
 * @see DatePickerView
 * @see OptionsPickerView
 */
public class ExpandDateView extends RelativeLayout {
    //日期
    public DatePickerView datePicker;
    //时分
    public OptionsPickerView<String> optionsPicker;

    //年份
    public int year;
    //月份
    public int month;
    //日期
    public int day;
    //小时
    public int hour;
    //分钟
    public int minute;

    //扩展的高度值
    public int expandedHeight;
    //是否展开
    public boolean expanded;
    //动画时长
    public long animationDuration = 300;

    //最早的日期
    public Calendar minCalendar;
    //最晚的日期
    public Calendar maxCalendar;

    //回调监听
    public ResultListener resultListener;
    /**
     * Receives the combined selection after every date or time change; month is passed exactly as
     * stored in the month field.
     */
    public interface ResultListener{
        void onResult(int year, int month, int day, int hour, int minute);
    }

    public ExpandDateView(Context context) {
        this(context, null);
    }

    public ExpandDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The order matters: both pickers must be found before they are configured, and initDatePicker
     * must run before initOptionsPicker because it fills hour and minute, which then set the time
     * wheels' starting positions.
     */
    public final void initView(){
        //加载布局layout
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_expand_date, this, true);
        //初始化View
        datePicker = view.findViewById(R.id.datePicker_expand_date);
        optionsPicker = view.findViewById(R.id.optionsPickerView_expand_date);

        initDatePicker();
        initOptionsPicker();
        //折叠View
        measureAndCollapse();
    }

    /**
     * Sets the selection fields to the current moment, uses that moment as the earliest date, and
     * styles the date wheels.
     */
    public final void initDatePicker() {
        minCalendar = Calendar.getInstance();
        // The zone is set before any field is read, so year through minute are the GMT+8
        // wall-clock values and not those of the device zone.
        minCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        minCalendar.setTime(new Date());
        year = minCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored here as 3.
        month = minCalendar.get(Calendar.MONTH) + 1;
        day = minCalendar.get(Calendar.DATE);
        hour = minCalendar.get(Calendar.HOUR_OF_DAY);
        minute = minCalendar.get(Calendar.MINUTE);
        //设置最小时间
        datePicker.setMinDate(minCalendar);
        //设置最大时间，默认一年时间间隔
        if(maxCalendar == null){
            maxCalendar = Calendar.getInstance();
            // Calendar.set takes a zero-based month and month holds the one-based value, so one is
            // subtracted and the default maximum lands one year after now.
            maxCalendar.set(year + 1, month - 1, day, hour, minute);
        }
        datePicker.setMaxDate(maxCalendar);

        datePicker.setTextSize(20, true);
        //不显示标签（年、月、日）
        datePicker.setShowLabel(false);
        //没滚动停止时，重置为选中位置
        datePicker.setResetSelectedPosition(true);
        //不显示分隔线
        datePicker.setShowDivider(false);
        datePicker.setDividerHeight(4.0f);
        datePicker.setLineSpacing(20.0f);
        datePicker.setDrawSelectedRect(true);
        datePicker.setDividerType(0);
        datePicker.setDividerColor(ResourceUtils.getColor(getContext(), R.color.black_foc_bg));
        datePicker.setSelectedItemTextColor(ResourceUtils.getColor(getContext(), R.color.white));
        datePicker.setNormalItemTextColor(ResourceUtils.getColor(getContext(), R.color.text_gray));
        WheelView yearWv = datePicker.getYearWv();
        WheelView monthWv = datePicker.getMonthWv();
        WheelView dayWv = datePicker.getDayWv();
        // These patterns format each wheel's integer; for example, month 3 is shown as "03月".
        yearWv.setIntegerNeedFormat("%d年");
        monthWv.setIntegerNeedFormat("%02d月");
        dayWv.setIntegerNeedFormat("%02d日");
        // Only the date part of the selection changes here, so the result pairs the new date with
        // the last hour and minute chosen on the time wheels.
        datePicker.setOnDateSelectedListener((OnDateSelectedListener) (picker, year, monthOfYear, dayOfMonth, selectedDate) -> {
            ExpandDateView.this.year = year;
            ExpandDateView.this.month = monthOfYear;
            ExpandDateView.this.day = dayOfMonth;
            if(resultListener != null){
                resultListener.onResult(ExpandDateView.this.year, ExpandDateView.this.month
                        , ExpandDateView.this.day, ExpandDateView.this.hour, ExpandDateView.this.minute);
            }
        });
    }

    /**
     * Fills two wheels with 24 hour entries and 60 minute entries, where each list index equals
     * the number it shows.
     */
    public final void initOptionsPicker() {
        //小时数据
        List<String> hourList = new ArrayList<>(1);
        //分钟数据
        List<String> minuteList = new ArrayList<>(1);
        // Because entries start at 0 and go up by one, position 7 is hour 7; the listener below
        // relies on this and stores positions directly as hour and minute.
        for(int i=0; i<24; i++){
            hourList.add(CommonUtils.formatTwoDigits(i));
        }
        for(int i=0; i<60; i++){
            minuteList.add(CommonUtils.formatTwoDigits(i));
        }
        //添加数据
        optionsPicker.setData(hourList, minuteList);
        //没滚动停止时，重置为选中位置
        optionsPicker.setResetSelectedPosition(true);
        //不显示分隔线
        optionsPicker.setShowDivider(false);
        optionsPicker.setDividerHeight(4.0f);
        optionsPicker.setLineSpacing(20.0f);
        optionsPicker.setDividerType(0);
        // hour and minute were filled by initDatePicker, so the wheels open on the current time.
        optionsPicker.setOpt1SelectedPosition(hour);
        optionsPicker.setOpt2SelectedPosition(minute);
        optionsPicker.setDividerColor(ResourceUtils.getColor(getContext(), R.color.black_foc_bg));
        optionsPicker.setDrawSelectedRect(false);
        optionsPicker.setSelectedItemTextColor(ResourceUtils.getColor(getContext(), R.color.white));
        optionsPicker.setNormalItemTextColor(ResourceUtils.getColor(getContext(), R.color.text_gray));
        optionsPicker.setTextSize(20f, true);
        optionsPicker.setOnOptionsSelectedListener(new OnOptionsSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int opt1Pos, String opt1Value, int opt2Pos, String opt2Value, int opt3Pos, String opt3Value) {
                LogUtils.logError("opt1Pos:" + opt1Pos + " ,opt2Pos:" + opt2Pos);

                ExpandDateView.this.hour = opt1Pos;
                ExpandDateView.this.minute = opt2Pos;

                if(resultListener != null){
                    resultListener.onResult(ExpandDateView.this.year, ExpandDateView.this.month
                            , ExpandDateView.this.day, ExpandDateView.this.hour, ExpandDateView.this.minute);
                }
            }
        });
    }

    // View在Constructor构造没有初始化完毕， 必须等View初始化完成后，才能得到View的宽高，
    // 通过post措施 , View测量完毕后执行post中的动作，此时View的宽高可以获取
    public final void measureAndCollapse() {
        // The runnable runs after the view has been measured, so getMeasuredHeight returns the
        // inflated layout's full height and not 0.
        post(new Runnable() {
            @Override
            public void run() {
                // A positive expandedHeight that is already set is kept; the measurement is used
                // only when the value is zero or negative.
                if(expandedHeight <= 0){
                    expandedHeight = getMeasuredHeight();
                }
                setExpanded(false);
            }
        });
    }

    /**
     * 设置是否展开View
     */
    public void setExpanded(boolean expand) {
        // Only false triggers an animation, and it passes duration 0, so the collapse takes effect
        // on the next animation frames with no delay.
        expanded = expand;
        if(!expand){
            //立即折叠
            animateHeight(0);
        }
    }

    /**
     * 设置折叠动画执行时间
     * @param duration 时长
     */
    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    /**
     * 设置最晚日期 {@link #setMaxDate(Date)}
     * @param calendar 日历
     */
    public void setMaxDate(Calendar calendar){
        // A null argument is ignored, and the current maximum stays in place.
        if(calendar == null){
            return;
        }
        // The caller's own Calendar is kept and its time zone is changed to GMT+8.
        maxCalendar = calendar;
        maxCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        if(datePicker != null){
            datePicker.setMaxDate(calendar);
        }
        invalidate();
    }

    /**
     * 设置最晚日期 {@link #setMaxDate(Calendar)}
     * @param maxDate 最晚日期 Date {@link Date}
     */
    public void setMaxDate(Date maxDate){
        if(maxDate == null){
            return;
        }
        // maxCalendar is usually already set by initDatePicker, so it is reused and moved to the
        // new instant.
        if(maxCalendar == null){
            maxCalendar = Calendar.getInstance();
        }
        maxCalendar.setTime(maxDate);
        if(datePicker != null){
            datePicker.setMaxDate(maxDate);
        }
        invalidate();
    }

    /**
     * 设置最早日期 {@link #setMinDate(Date)}
     * @param calendar 日历
     */
    public void setMinDate(Calendar calendar){
        if(calendar == null){
            return;
        }
        // The caller's Calendar is kept and switched to GMT+8, and the selection is reset to this
        // minimum; the listener is not notified.
        minCalendar = calendar;
        minCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = minCalendar.get(Calendar.YEAR);
        month = minCalendar.get(Calendar.MONTH) + 1;
        day = minCalendar.get(Calendar.DATE);
        hour = minCalendar.get(Calendar.HOUR_OF_DAY);
        minute = minCalendar.get(Calendar.MINUTE);
        LogUtils.logError("初始minCalendar: "+year+"年 " + CommonUtils.formatTwoDigits(month) + "月 " + CommonUtils.formatTwoDigits(day)+"日 "+CommonUtils.formatTwoDigits(hour)+":"+CommonUtils.formatTwoDigits(minute));
        if(datePicker != null){
            datePicker.setMinDate(calendar);
        }
        // Moves the time wheels to the new minimum's hour and minute so that they match the reset
        // fields.
        if(optionsPicker != null){
            optionsPicker.setOpt1SelectedPosition(hour);
            optionsPicker.setOpt2SelectedPosition(minute);
        }
        invalidate();
    }

    /**
     * 设置最早日期 {@link #setMinDate(Calendar)}
     * @param minDate 最早日期
     */
    public void setMinDate(Date minDate){
        if(minDate == null){
            return;
        }
        if(maxCalendar == null){
            minCalendar = Calendar.getInstance();
        }
        // minCalendar, created in initDatePicker, is moved to minDate in place, and the fields are
        // read in whatever zone it already has.
        minCalendar.setTime(minDate);
        year = minCalendar.get(Calendar.YEAR);
        month = minCalendar.get(Calendar.MONTH) + 1;
        day = minCalendar.get(Calendar.DATE);
        hour = minCalendar.get(Calendar.HOUR_OF_DAY);
        minute = minCalendar.get(Calendar.MINUTE);
        LogUtils.logError("初始minDate: "+year+"年 " + CommonUtils.formatTwoDigits(month) + "月 " + CommonUtils.formatTwoDigits(day)+"日 "+CommonUtils.formatTwoDigits(hour)+":"+CommonUtils.formatTwoDigits(minute));
        if(datePicker != null){
            datePicker.setMinDate(minDate);
        }
        if(optionsPicker != null){
            optionsPicker.setOpt1SelectedPosition(hour);
            optionsPicker.setOpt2SelectedPosition(minute);
        }
        invalidate();
    }

    /**
     * 设置选择结果回调
     */
    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * 开启折叠展开效果，设置动画
     * @param duration 动画执行时长
     */
    public final void animateHeight(final long duration) {
        // The expanded flag picks the direction: from 0 up to expandedHeight, or from
        // expandedHeight down to 0.
        ValueAnimator animator;
        if(expanded){
            animator = ValueAnimator.ofFloat(0, expandedHeight);
        }else {
            animator = ValueAnimator.ofFloat(expandedHeight, 0);
        }
        // Half of the duration is a start delay and half is the animation itself; with 300, the
        // view waits 150 ms and then resizes over 150 ms.
        long d = duration/2;
        animator.setDuration(d);
        animator.setStartDelay(d);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float h = (float)valueAnimator.getAnimatedValue();
                // Each animated float is truncated to whole pixels before it becomes the layout
                // height.
                setViewHeight(ExpandDateView.this, (int) h);
            }
        });
        animator.start();
    }

    /**
     * 设置VivHeight，可重写方法
     * @param view 要设置的view
     * @param height 指定高度值
     */
    public void setViewHeight(View view, int height) {
        // The existing layout params are changed in place, and requestLayout makes the parent
        // measure again with the new height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.requestLayout();
    }
}
