package com.brimeza.estar.ui.personal.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;

import com.brimeza.estar.entity.personal.TrackEntity;
import com.brimeza.estar.entity.personal.TrackItemEntity;
import com.brimeza.estar.ui.personal.map.activity.TrackDetailActivity;
import com.brimeza.estar.ui.personal.map.activity.TrackListActivity;
import com.zendalia.qhclw.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.Telemetry;
import testsupport.StandInSession;

/**
 * My car's trips of the month, computed by the stand-in from its stored points, and the replay of
 * one trip.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    private Telemetry telemetry;

    @Before
    public void login() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        // Read after the login so that it refers to this session's store.
        telemetry = StandIns.backend().store.area(Telemetry.class);
    }

    @Test
    public void listsTheMonthsTripsByDayIncludingOneJustDriven() throws Exception {
        // a short drive now: ignition on, three points at 60 km/h, ignition off (a point a minute)
        StandIns.dev("telemetry", "sn=T10001&speed=0&acc=true");
        for (int i = 0; i < 3; i++) {
            StandIns.dev("telemetry", "sn=T10001&speed=60&acc=true&course=45");
        }
        StandIns.dev("telemetry", "sn=T10001&speed=0&acc=false");
        Telemetry.Trip last = telemetry.trips.get(telemetry.trips.size() - 1);

        TrackListActivity list = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        waitFor(() -> list.adapter.getTotalCount() > 0, 15000);

        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        double mile = 0;
        double minutes = 0;
        // Sums mileage and minutes over this month's T10001 trips, the same set the list totals.
        for (Telemetry.Trip trip : telemetry.trips) {
            if (trip.sn.equals("T10001") && standin.Store.format(trip.begin.time).startsWith(month)) {
                mile += trip.mileage();
                minutes += trip.minutes();
            }
        }
        // Minutes are rounded to one decimal and then turned into hours, and km are rounded to one
        // decimal. For example, 125.0 minutes and 48.26 km give 2.1h  /  48.3km.
        assertEquals(String.format("%.1fh  /  %.1fkm", Math.round(minutes * 10) / 10.0 / 60f, Math.round(mile * 10) / 10.0),
                list.tvTotal.getText().toString());
        TrackEntity.TrackSubEntity today = list.adapter.getData().get(0);
        TrackItemEntity newest = today.list.get(0);
        assertEquals(standin.Store.format(last.begin.time), newest.getBeginStamp());
        assertEquals(Math.round(last.mileage() * 10) / 10.0, newest.getTotalMileage(), 0.001);
        // The trip time is in seconds: the minutes times 60, rounded.
        assertEquals(Math.round(last.minutes() * 60), newest.getTripTime());
    }

    @Test
    public void replaysOneTripFromItsStoredPoints() throws Exception {
        TrackListActivity list = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        waitFor(() -> list.adapter.getTotalCount() > 0, 15000);
        TrackItemEntity item = list.adapter.getData().get(0).list.get(0);
        // Calls the click handler directly instead of tapping a row.
        list.onTrackItemClick(item, 0, 0);
        Intent intent = nextStarted(list, 2000);

        TrackDetailActivity detail = Robolectric.buildActivity(TrackDetailActivity.class, intent).setup().get();
        // The replay is ready once the loading view is gone and a polyline exists.
        waitFor(() -> detail.polyLineView.getVisibility() == View.GONE && detail.polylineOptions != null, 15000);
        Telemetry.Trip trip = null;
        for (Telemetry.Trip t : telemetry.trips) {
            if (standin.Store.format(t.begin.time).equals(item.getBeginStamp()) && t.sn.equals("T10001")) {
                trip = t;
            }
        }
        // Every stored point of the trip must be replayed.
        assertEquals(trip.points.size(), detail.points.size());
        assertEquals(String.valueOf(item.getTotalMileage()), ((android.widget.TextView) detail.findViewById(R.id.tv_mileage_track_details)).getText().toString());
        // The date shown is the first ten characters of the begin stamp.
        assertEquals(item.getBeginStamp().substring(0, 10), detail.tvDate.getText().toString());
        // the seeded trips start between 08:00 and 11:00, China's time, as the phone shows them
        String period = detail.tvPeriod.getText().toString();
        assertTrue(period, period.matches("(08|09|10):\\d\\d -- \\d\\d:\\d\\d"));
    }

    @Test
    public void aDayOpensWhenTheMapServiceCannotNameItsPlaces() throws Exception {
        TrackListActivity list = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        waitFor(() -> list.adapter.getTotalCount() > 0, 15000);
        String amap = System.getProperty("amap.restapi.url");
        // Points the map web service at a local port with nothing behind it, so naming the trip's
        // places fails.
        System.setProperty("amap.restapi.url", "http://127.0.0.1:1");
        try {
            list.findViewById(R.id.rl_date_track_item).performClick();
            // A fixed 1.5 s wait lets the failing lookup finish before the row is checked.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end, 5000);
        } finally {
            // Restored in finally so that later tests reach the service again.
            System.setProperty("amap.restapi.url", amap);
        }
        // The from-place stays empty, yet the day still opens and shows its period.
        assertEquals("", ((android.widget.TextView) list.findViewById(R.id.tv_from_track_item)).getText().toString());
        assertTrue(list.findViewById(R.id.tv_period_track_item).isShown());
    }
}
