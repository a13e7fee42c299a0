/*
 * Checks MaintainActivity's maintenance status and the history screen it opens. open builds the
 * activity and waits until the mileage text appears. odometer reads the latest telemetry odometer
 * for the user's unit from the backend store, and the shown mileage must match it. One test drives
 * the car further with a telemetry call, then books, accepts and completes a maintenance through
 * ReserveTest, calling refresh after each change. The other test opens MaintainHistoryActivity and
 * checks its two tabs.
 */
package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;

import com.brimeza.estar.ui.personal.life.activity.MaintainActivity;
import com.brimeza.estar.ui.personal.life.activity.MaintainHistoryActivity;
import com.brimeza.estar.ui.personal.life.fragment.MaintainHistoryFragment;
import com.brimeza.library.entity.PersonalUserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;
import standin.Telemetry;
import testsupport.Views;

/**
 * The car's maintenance status (from its last service, the model's interval and today's
 * odometer) and its maintenance and repair history.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintainTest {

    private static double odometer(PersonalUserEntity user) {
        return StandIns.backend().store.area(Telemetry.class).latest(user.getVehicleUnit().getSn()).odometer;
    }

    private static MaintainActivity open() throws Exception {
        MaintainActivity maintain = Robolectric.buildActivity(MaintainActivity.class).setup().get();
        // tvMileage stays empty until the status has loaded, so its text signals that the other
        // fields are ready too.
        waitFor(() -> textOf(maintain.tvMileage).length() > 0, 5000);
        return maintain;
    }

    @Test
    public void statusCountsDownFromTheLastServiceAndRestartsAfterANewOne() throws Exception {
        PersonalUserEntity user = LifeTests.owner();
        MaintainActivity maintain = open();
        // seeded: serviced 120 days and 3 800 km ago, every 180 days or 5 000 km
        assertEquals("粤B12345", textOf(maintain.tvPlate));
        // The 180-day interval less the 120 days already passed leaves 60 days.
        assertEquals("60", textOf(maintain.tvNextTime));
        assertEquals(Math.round(odometer(user)), Long.parseLong(textOf(maintain.tvMileage)));
        // 5000 km less 3800 km leaves 1200 km; a difference of 1 is allowed because the odometer
        // value is rounded.
        assertTrue(Math.abs(1200 - Integer.parseInt(textOf(maintain.tvSurplusMileage))) <= 1);
        assertEquals("车况良好，无需保养", textOf(maintain.tvAddress));

        // 1 300 km later the next service is close
        StandIns.dev("telemetry", "sn=" + user.getVehicleUnit().getSn() + "&speed=78000&acc=true");
        maintain.refresh();
        // The remaining distance goes negative once the car has driven past the 1200 km left, so
        // this wait ends when the interval is overrun.
        waitFor(() -> Integer.parseInt(textOf(maintain.tvSurplusMileage)) < 0, 5000);
        assertEquals("已到保养周期，请尽快预约保养", textOf(maintain.tvAddress));

        // a maintenance booked, accepted and done today starts a new period
        ReserveTest.book(user, 0, "s1");
        String id = ReserveTest.lastReservationId();
        // status=1 accepts the reservation, while ReserveTest shows status 2 as a failed one;
        // life/complete then marks it as done.
        StandIns.dev("life/decide", "id=" + id + "&status=1");
        StandIns.dev("life/complete", "id=" + id);
        maintain.refresh();
        // After completion the full 5000 km and 180 days are back, and the last-service mileage
        // equals the current mileage.
        waitFor(() -> "5000".equals(textOf(maintain.tvSurplusMileage)), 5000);
        assertEquals("180", textOf(maintain.tvNextTime));
        assertEquals(textOf(maintain.tvMileage), textOf(maintain.tvLastMileage));
    }

    @Test
    public void historyListsMaintenanceAndRepairsApart() throws Exception {
        LifeTests.owner();
        MaintainActivity maintain = open();
        maintain.btnHistory.performClick();
        Intent intent = nextStarted(maintain, 2000);
        assertEquals(MaintainHistoryActivity.class.getName(), intent.getComponent().getClassName());
        MaintainHistoryActivity history = Robolectric.buildActivity(MaintainHistoryActivity.class, intent).setup().get();
        MaintainHistoryFragment maintenance = (MaintainHistoryFragment) history.fragments.get(0);
        // The seeded history has exactly one maintenance record, so the first tab waits for one
        // row.
        waitFor(() -> maintenance.adapter.getData().size() == 1, 5000);
        View row = LifeTests.row(maintenance.recyclerView, 0);
        assertTrue(Views.withText(row, "保养里程") != null);
        assertTrue(Views.withText(row, "深圳市福田区深南大道1001号") != null);

        history.xTabLayout.getTabAt(1).select();
        MaintainHistoryFragment repairs = (MaintainHistoryFragment) history.fragments.get(1);
        // The repair tab must show its empty-state text and no rows.
        waitFor(() -> "暂无数据".equals(textOf(repairs.tvLoadState)), 5000);
        assertEquals(0, repairs.adapter.getData().size());
    }
}
