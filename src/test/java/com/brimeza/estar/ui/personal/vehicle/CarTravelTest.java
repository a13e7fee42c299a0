/*
 * Drives the day, week and month tabs of CarTravelActivity and compares what each shows with the
 * trips of car T10001 held in the backend store. setUp builds the activity. tab() switches the
 * view pager and returns the matching fragment. The tests step back one period with the "last"
 * button, or try to step forward with "next". Expected figures come from trips(), which sums under
 * the store's lock the trips beginning inside the period whose start the fragment exposes as
 * queryDate. Each test polls one view with waitFor before asserting the rest, because the tabs
 * load asynchronously.
 */
package com.brimeza.estar.ui.personal.vehicle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppTest.waitFor;

import com.brimeza.estar.ui.personal.vehicle.activity.CarTravelActivity;
import com.brimeza.estar.ui.personal.vehicle.fragment.BaseCarTravelFragment;
import com.zendalia.qhclw.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;
import standin.Store;
import standin.Telemetry;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * Driving statistics by day, week and month: days start at midnight and weeks on Monday; the
 * figures are those of the trips stored in the period; there is no period after the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTravelTest {

    private ActivityController<CarTravelActivity> travel;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        // The activity is built before any test body runs, so tab() can reach its pager and
        // fragments list.
        travel = Robolectric.buildActivity(CarTravelActivity.class).setup();
    }

    @After
    public void tearDown() {
        Views.close(travel);
    }

    private BaseCarTravelFragment tab(int index) {
        // Selecting the page first brings that fragment up. The cast relies on the entry at the
        // same index being a BaseCarTravelFragment.
        travel.get().viewPager.setCurrentItem(index);
        return (BaseCarTravelFragment) travel.get().fragments.get(index);
    }

    /** The stored trips of the car that begin in [from, to). */
    private static double[] trips(long from, long to) {
        // Both sums are doubles so they fit one double[] result {count, km}. For example, two
        // trips of 3.2 and 4.1 km give {2.0, 7.3}.
        double count = 0;
        double km = 0;
        Store store = StandIns.backend().store;
        synchronized (store) {
            for (Telemetry.Trip trip : store.area(Telemetry.class).trips) {
                // The interval is half-open, so a trip beginning exactly at "to" belongs to the
                // next period and adjacent periods never count the same trip.
                if (trip.sn.equals("T10001") && trip.begin.time >= from && trip.begin.time < to) {
                    count++;
                    km += trip.mileage();
                }
            }
        }
        return new double[]{count, km};
    }

    private static long start(String queryDate) throws Exception {
        // queryDate is parsed in the default time zone with this pattern. The result is epoch
        // milliseconds, the unit of trip.begin.time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(queryDate).getTime();
    }

    @Test
    public void theDayBeforeShowsItsTrip() throws Exception {
        BaseCarTravelFragment day = tab(0);
        // Clicking "last" moves the day tab to the previous day, and queryDate then holds that
        // day's start.
        day.getView().findViewById(R.id.travel_time_last_rl).performClick();
        long from = start(day.queryDate);
        // One day is 24 * 3600 * 1000 = 86,400,000 ms after the parsed start.
        double[] expected = trips(from, from + 24 * 3600 * 1000L);
        // Exactly one stored trip must fall on the day before, which is also why the count view
        // must read "1".
        assertEquals(1.0, expected[0], 0);
        // Distance is compared at one decimal, so 12.34 km must show as "12.3".
        waitFor(() -> String.format("%.1f", expected[1]).equals(Views.text(day.mTravelNumberGtv)), 8000);
        assertEquals("1", Views.text(day.mTravelUsedCountTv));
        assertEquals("粤B12345", Views.text(day.mTravelCarIdTv));
    }

    @Test
    public void aWeekRunsFromMondayAndCountsItsTrips() throws Exception {
        BaseCarTravelFragment week = tab(1);
        // The test waits for the current week's first load to replace the "--" placeholder before
        // clicking "last", so the figures checked afterwards belong to the previous week.
        waitFor(() -> !"--".equals(Views.text(week.mTravelNumberGtv)), 8000);
        week.getView().findViewById(R.id.travel_time_last_rl).performClick();
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(start(week.queryDate));
        // The previous week must start on a Monday at hour 0. The window then spans 7 * 24 * 3600
        // * 1000 = 604,800,000 ms.
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, monday.get(Calendar.HOUR_OF_DAY));
        double[] expected = trips(monday.getTimeInMillis(), monday.getTimeInMillis() + 7 * 24 * 3600 * 1000L);
        // The count is compared as an integer string: the double 3.0 becomes "3".
        waitFor(() -> String.valueOf((int) expected[0]).equals(Views.text(week.mTravelUsedCountTv)), 8000);
        assertEquals(String.format("%.1f", expected[1]), Views.text(week.mTravelNumberGtv));
    }

    @Test
    public void thereIsNoPeriodAfterTheCurrentMonth() throws Exception {
        BaseCarTravelFragment month = tab(2);
        String current = Views.text(month.mTravelTimeTv);
        // On the current month, "next" must change nothing: dateOffset stays 0 and the period
        // label keeps its text.
        month.getView().findViewById(R.id.travel_time_next_rl).performClick();
        assertEquals(0, month.dateOffset);
        assertEquals(current, Views.text(month.mTravelTimeTv));
    }
}
