/*
 * Checks the one-key car check screen against the backend's stored data for car T10001. Each test
 * prepares the store first and then opens CarCheckingActivity. It polls until the score view
 * settles. It then compares the mileage and system status views with values read from the store,
 * or with the state a raised alarm should cause. The store is read inside synchronized (store) so
 * the read does not interleave with backend threads. The controller is kept in a field so tearDown
 * can close whichever screen the test opened.
 */
package com.brimeza.estar.ui.personal.vehicle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppTest.waitFor;

import android.graphics.Color;

import com.brimeza.estar.ui.personal.vehicle.activity.CarCheckingActivity;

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
 * The one-key check: the score, the usage figures and each system's state, from the car's
 * latest data and its alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCheckingTest {

    private ActivityController<CarCheckingActivity> checking;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen is opened only after fresh() and the personal
        // login.
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    @After
    public void tearDown() {
        Views.close(checking);
    }

    private CarCheckingActivity open() {
        checking = Robolectric.buildActivity(CarCheckingActivity.class).setup();
        return checking.get();
    }

    @Test
    public void aHealthyCarScoresFullMarks() throws Exception {
        Telemetry.Point point;
        // The latest point is read before the screen opens, so the expected odometer is the figure
        // the screen loads.
        Store store = StandIns.backend().store;
        synchronized (store) {
            point = store.area(Telemetry.class).latest("T10001");
        }
        CarCheckingActivity activity = open();
        // The score fills in asynchronously. waitFor polls for up to 8000 ms until it reads 100,
        // the full score with no alarm raised.
        waitFor(() -> "100".equals(Views.text(activity.tvProgress)), 8000);
        // %.0f rounds the odometer to a whole number (12345.6 becomes "12346"), which is the form
        // the mileage view must show.
        assertEquals(String.format("%.0f", point.odometer), Views.text(activity.usedInfoFragment.mUsedMileageTv));
        assertEquals("正常", Views.text(activity.systemInfoFragment.mSystemInfoEngineStatusTv));
        assertEquals("正常", Views.text(activity.systemInfoFragment.mSystemInfoElectricityStatusTv));
    }

    @Test
    public void anEngineAlarmMarksItsSystemsAbnormal() throws Exception {
        // The engine-system alarm is raised before the screen is built, so the check sees it on
        // its first load.
        StandIns.dev("vehicleAlarm", "sn=T10001&type=engineSystemAlarm");
        CarCheckingActivity activity = open();
        // engine, oil pressure and coolant
        waitFor(() -> "70".equals(Views.text(activity.tvProgress)), 8000);
        assertEquals("异常", Views.text(activity.systemInfoFragment.mSystemInfoEngineStatusTv));
        // An abnormal status must also be drawn in Color.RED. The oil status stays normal under
        // this engine alarm.
        assertEquals(Color.RED, activity.systemInfoFragment.mSystemInfoEngineStatusTv.getCurrentTextColor());
        assertEquals("正常", Views.text(activity.systemInfoFragment.mSystemInfoOilStatusTv));
    }
}
