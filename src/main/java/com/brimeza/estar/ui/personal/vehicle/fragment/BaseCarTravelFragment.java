/*
 * Shows trip statistics for one day, week or month, chosen by the dataType argument, and lets the
 * user step through earlier periods. dateOffset counts periods away from the current one.
 * refreshTime turns it into the label text and queryDate, and loadData then asks the presenter for
 * data for that queryDate, which comes back through showTravel. The next button moves forward only
 * while canMoveNext reports that the shown period lies before the current one, so dateOffset stays
 * at or below zero.
 */
package com.brimeza.estar.ui.personal.vehicle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.TravelEntity;
import com.brimeza.estar.widget.GradientTextView;

import app.fragment.BasePresenterFragment;
import app.util.AnimationUtils2;
import app.util.ClickUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import app.personal.presenter.TravelView;
import app.filetransfer.TextViewHelper;
import app.presenter.personal.TravelPresenter;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BaseCarTravelFragment extends BasePresenterFragment<TravelPresenter> implements TravelView {
    @BindView(R.id.travel_number_gtv)
    public GradientTextView mTravelNumberGtv;
    @BindView(R.id.travel_car_id_tv)
    public TextView mTravelCarIdTv;
    @BindView(R.id.iv_mileageBg_travel)
    public ImageView ivMileageBg;
    @BindView(R.id.travel_time_tv)
    public TextView mTravelTimeTv;
    @BindView(R.id.travel_used_time_tv)
    public TextView mTravelUsedTimeTv;
    @BindView(R.id.travel_used_count_tv)
    public TextView mTravelUsedCountTv;
    @BindView(R.id.travel_used_oil_tv)
    public TextView mTravelUsedOilTv;
    @BindView(R.id.travel_used_time_ll)
    public LinearLayout mTravelUsedTimeLl;
    @BindView(R.id.travel_used_count_ll)
    public LinearLayout mTravelUsedCountLl;
    @BindView(R.id.travel_used_oil_ll)
    public LinearLayout mTravelUsedOilLl;
    @BindView(R.id.travel_used_oil_p_tv)
    public TextView mTravelUsedOilPTv;
    @BindView(R.id.travel_used_oil_p_ll)
    public LinearLayout mTravelUsedOilPLl;
    @BindView(R.id.travel_car_speed_tv)
    public TextView mTravelCarSpeedTv;
    @BindView(R.id.travel_car_speed_ll)
    public LinearLayout mTravelCarSpeedLl;
    @BindView(R.id.travel_car_speed_max_tv)
    public TextView mTravelCarSpeedMaxTv;
    @BindView(R.id.travel_car_speed_max_ll)
    public LinearLayout mTravelCarSpeedMaxLl;
    @BindView(R.id.travel_speed_overtake_tv)
    public TextView mTravelSpeedOvertakeTv;
    @BindView(R.id.travel_speed_acceleration_tv)
    public TextView mTravelSpeedAccelerationTv;
    @BindView(R.id.travel_speed_deceleration_tv)
    public TextView mTravelSpeedDecelerationTv;
    @BindView(R.id.travel_sharp_turn_tv)
    public TextView mTravelSharpTurnTv;
    /**
     * Expected to be day, week or month. Any other value, including null, leaves the label and
     * queryDate unset and blocks the next button.
     */
    public String dataType;
    /**
     * 0 is the current period and -1 is the one before it. There is no lower limit.
     */
    public int dateOffset = 0;
    /**
     * Date of the shown period at midnight in fullDateFormat, sent by loadData. It stays null
     * until refreshTime handles a known dataType.
     */
    public String queryDate;
    public String dateFormat;
    public String fullDateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * The data type reaches the fragment only through this arguments bundle, which initData reads.
     */
    public static BaseCarTravelFragment newInstance(String dataType) {
        Bundle args = new Bundle();
        args.putString("dataTypeKey", dataType);
        BaseCarTravelFragment fragment = new BaseCarTravelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_car_travel;
    }

    @Override
    public void initData() {
        Bundle data = getArguments();
        if (data != null) {
            dataType = data.getString("dataTypeKey");
        }
        // Month mode shows year and month. Every other value, null included, shows a full date.
        if ("month".equals(dataType)) {
            dateFormat = "yyyy.MM";
        } else {
            dateFormat = "yyyy.MM.dd";
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AnimationUtils2.startAnimation(AnimationUtils2.createInfiniteRotation(6000L), ivMileageBg);
        // Fills queryDate, which loadData sends to the presenter.
        refreshTime();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // Sends whatever queryDate refreshTime last computed.
        presenter.loadTravel(getActivity(), getUserId(), getDeviceId(), dataType, queryDate, -1);
    }

    @Override
    public void onResult(int what, int code, String msg) {

    }

    @Override
    public void showTravel(TravelEntity travelEntity) {
        if (travelEntity == null) return;
        // Mileage is given -- as its default text, while the plate and every other figure get an
        // empty string.
        TextViewHelper.setTextOrDefault(mTravelNumberGtv, travelEntity.totalMileage, "--");
        TextViewHelper.setTextOrDefault(mTravelCarIdTv, getPlateNumber(), "");
        TextViewHelper.setTextOrDefault(mTravelUsedTimeTv, travelEntity.tripTime, "");
        TextViewHelper.setTextOrDefault(mTravelUsedCountTv, travelEntity.tripCounts, "");
        TextViewHelper.setTextOrDefault(mTravelUsedOilTv, travelEntity.totalOilConsume, "");
        TextViewHelper.setTextOrDefault(mTravelUsedOilPTv, travelEntity.preOil, "");
        TextViewHelper.setTextOrDefault(mTravelCarSpeedTv, travelEntity.preSpeed, "");
        TextViewHelper.setTextOrDefault(mTravelCarSpeedMaxTv, travelEntity.topSpeed, "");
        TextViewHelper.setTextOrDefault(mTravelSpeedOvertakeTv, travelEntity.overSpeed, "");
        TextViewHelper.setTextOrDefault(mTravelSpeedAccelerationTv, travelEntity.hardAcceleration, "");
        TextViewHelper.setTextOrDefault(mTravelSpeedDecelerationTv, travelEntity.brakes, "");
        TextViewHelper.setTextOrDefault(mTravelSharpTurnTv, travelEntity.sharp, "");
    }

    /**
     * travel_time_tv is wired here but reaches the default branch, so tapping it changes nothing.
     */
    @OnClick({R.id.travel_time_last_rl, R.id.travel_time_tv, R.id.travel_time_next_rl})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.travel_time_last_rl:
                // Order matters here: the offset changes first, refreshTime rebuilds queryDate
                // from it, and only then does loadData send the new date.
                dateOffset--;
                refreshTime();
                loadData();
                break;
            case R.id.travel_time_next_rl:
                // Forward steps are checked before the offset changes, so the current period is
                // the furthest the user can reach.
                if (canMoveNext()) {
                    dateOffset++;
                    refreshTime();
                    loadData();
                }
                break;
            default:
                break;
        }
    }

    public void refreshTime() {
        if (TextUtils.equals(dataType, "day")) {
            showDayTime();
        } else if (TextUtils.equals(dataType, "week")) {
            showWeekTime();
        } else if (TextUtils.equals(dataType, "month")) {
            showMonthTime();
        }
    }

    /**
     * Weeks run Monday to Sunday. Example: today is Wednesday the 15th (DAY_OF_WEEK 4) and
     * dateOffset is -1. That gives day 8, start 8 - 2 = 6 and end 8 + 4 = 12, i.e. Monday 6 to
     * Sunday 12.
     */
    public void showWeekTime() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        day += 7 * dateOffset;
        int weekStartDay = getWeekStartDay(day, week); //判断周日
        int weekEndDay = getWeekEndDay(day, week); //判断周日
        // Day numbers below 1 or past the month's end are normalized by GregorianCalendar's
        // lenient default, e.g. day 0 becomes the last day of the previous month.
        GregorianCalendar endCalendar = new GregorianCalendar(year, month, weekEndDay);
        GregorianCalendar startCalendar = new GregorianCalendar(year, month, weekStartDay);
        LogUtils.logError("mDateString==>" + dateFormat);
        String text = DateUtils.formatMillis(startCalendar.getTimeInMillis(), dateFormat) + " - " +
                DateUtils.formatMillis(endCalendar.getTimeInMillis(), dateFormat);
        LogUtils.logError("text==>" + text);
        mTravelTimeTv.setText(text);
        // The query uses the week's Monday.
        queryDate = DateUtils.formatMillis(startCalendar.getTimeInMillis(), fullDateFormat);
    }

    /**
     * Calendar.SUNDAY is 1, so Sunday counts as the last day of its week: Sunday the 14th gives
     * Monday the 8th, while a Monday (2) gives the same day.
     */
    public int getWeekStartDay(int day, int week) {
        if (week == 1) { //日
            return day - 6;
        } else {
            return day - (week - 2);
        }
    }

    /**
     * A Sunday returns the day itself, a Monday (2) adds 6 and a Saturday (7) adds 1.
     */
    public int getWeekEndDay(int day, int week) {
        if (week == 1) {
            return day;
        } else {
            return day + (8 - week);
        }
    }

    /**
     * The offset is added to the day number and left to lenient normalization, e.g. the 1st with
     * offset -1 shows the last day of the previous month.
     */
    public void showDayTime() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        day += dateOffset;
        GregorianCalendar thisCalendar = new GregorianCalendar(year, month, day);
        String text = DateUtils.formatMillis(thisCalendar.getTimeInMillis(), dateFormat);
        mTravelTimeTv.setText(text);
        queryDate = DateUtils.formatMillis(thisCalendar.getTimeInMillis(), fullDateFormat);
    }

    public void showMonthTime() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Month overflow rolls into the next or previous year. A day past the shorter month's end
        // is moved back to that month's last day, e.g. Mar 31 minus one month gives Feb 28 (or
        // Feb 29 in a leap year).
        month += dateOffset;
        // Building with day 1 first makes getActualMaximum read the target month's length before
        // the day is set, so a high day cannot push the date into the following month.
        GregorianCalendar thisCalendar = new GregorianCalendar(year, month, 1);
        thisCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, thisCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        String text = DateUtils.formatMillis(thisCalendar.getTimeInMillis(), dateFormat);
        mTravelTimeTv.setText(text);
        // Here queryDate is the clamped day of that month, not its first day.
        queryDate = DateUtils.formatMillis(thisCalendar.getTimeInMillis(), fullDateFormat);
    }

    /**
     * Unknown data types never allow moving forward.
     */
    public boolean canMoveNext() {
        if (TextUtils.equals(dataType, "day")) {
            return canMoveByDay();
        } else if (TextUtils.equals(dataType, "week")) {
            return canMoveByWeek();
        } else if (TextUtils.equals(dataType, "month")) {
            return canMoveByMonth();
        }
        return false;
    }

    /**
     * True only while the shown day is earlier than today. Offset -1 gives true, so one more step
     * reaches 0, and the next check then gives false.
     */
    public boolean canMoveByDay() {
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowYear = calendar.get(Calendar.YEAR);

        GregorianCalendar nowCalendar = new GregorianCalendar(nowYear, nowMonth, nowDay);
        nowDay += dateOffset;
        GregorianCalendar theDayCalendar = new GregorianCalendar(nowYear, nowMonth, nowDay);
        return nowCalendar.getTimeInMillis() > theDayCalendar.getTimeInMillis();
    }

    /**
     * Compares the Sunday ending this week with the Sunday ending the shown week, both built from
     * the current month and normalized leniently. Offset -1 is a week earlier and allows the step,
     * while offset 0 compares equal and does not.
     */
    public boolean canMoveByWeek() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int weekEndDay = getWeekEndDay(nowDay, week); //判断周日/以周日为每周最后一天统计
        GregorianCalendar nowCalendar = new GregorianCalendar(year, month, weekEndDay);

        int deltaDay = 7 * dateOffset;
        weekEndDay = getWeekEndDay(nowDay + deltaDay, week); //判断周日/以周日为每周最后一天统计
        GregorianCalendar theDayCalendar = new GregorianCalendar(year, month, weekEndDay);
        return nowCalendar.getTimeInMillis() > theDayCalendar.getTimeInMillis();
    }

    public boolean canMoveByMonth() {
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowYear = calendar.get(Calendar.YEAR);
        GregorianCalendar nowCalendar = new GregorianCalendar(nowYear, nowMonth, nowDay);
        // Example: on Mar 31 with offset -1 the shown date becomes Feb 31, which rolls to Mar 3 in
        // a non-leap year. That is still before Mar 31, so the step is allowed, while offset 0
        // compares equal and is refused.
        nowMonth += dateOffset;
        GregorianCalendar theDayCalendar = new GregorianCalendar(nowYear, nowMonth, nowDay);
        // Uses lenient rollover, unlike showMonthTime. Because of that, the comparison is about
        // whole dates rather than calendar months.
        return nowCalendar.getTimeInMillis() > theDayCalendar.getTimeInMillis();
    }
}
