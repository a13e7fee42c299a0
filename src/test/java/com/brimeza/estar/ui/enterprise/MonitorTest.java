/*
 * Robolectric tests of the enterprise monitor tab: the map fragment's markers, online, offline and
 * alarm counters, the vehicle bottom sheet and the monitored list opened by a long press, checked
 * against the backend store's monitors list for "u4". login() resets the session, logs in the
 * enterprise user and sets the device location before any screen is built, and disconnect() closes
 * the WebSocketManager socket after each test. monitorTab() is also used by GroupAndAttentionTest;
 * it switches to the tab and waits until both seeded markers are on the map and the socket is
 * open, so later steps can expect pushes to arrive.
 */
package com.brimeza.estar.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.waitFor;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.enterprise.main.fragment.MonitorFragment;
import com.brimeza.estar.ui.enterprise.monitor.activity.MonitorActivity;
import com.brimeza.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.estar.websocket.WebSocketManager;
import standin.FleetService;
import standin.StandIns;
import testsupport.AppTest;
import testsupport.StandInSession;

/**
 * The monitor tab: the fleet manager's monitored vehicles (seeded: 粤B10001 driving, 粤B10003 a
 * video terminal) on the map, moved by the stand-in's pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Before
    public void login() throws Exception {
        StandInSession.fresh();
        StandInSession.loginEnterprise("13900000001");
        AppTest.grantAllPermissions();
        // The device location is set here, before the main activity and its map are built.
        AppTest.deviceAt(22.5431, 114.0579);
    }

    @After
    public void disconnect() {
        WebSocketManager.getInstance().disconnect();
    }

    /**
     * A List, so callers assert the order of the monitored ids as well as their content.
     */
    static List<String> monitored() {
        return StandIns.backend().store.area(FleetService.State.class).monitors.get("u4");
    }

    static MonitorFragment monitorTab(EnterpriseMainActivity main) throws Exception {
        // Switches tabs through the radio button, as a user would, before monitorFragment is read
        // from the activity.
        main.findViewById(com.zendalia.qhclw.R.id.rb_monitor_enterprise_main).performClick();
        MonitorFragment monitor = main.monitorFragment;
        // Waits up to 8 s for both seeded vehicles' markers and an open socket; webSocket is
        // checked for null first because it is created asynchronously.
        waitFor(() -> monitor.markerMap.size() == 2 && WebSocketManager.getInstance().webSocket != null
                && WebSocketManager.getInstance().webSocket.isOpen(), 8000);
        return monitor;
    }

    @Test
    public void monitoredVehiclesMoveLiveShowTheirDetailAndCanBeRemoved() throws Exception {
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        MonitorFragment monitor = monitorTab(main);
        // The counters fill in asynchronously, so the first one is waited for and the other two
        // are read once it is there.
        waitFor(() -> "在线：8".contentEquals(monitor.tvOnline.getText()), 5000);
        assertEquals("离线：3", monitor.tvOffline.getText().toString());
        assertEquals("告警：3", monitor.tvAlarm.getText().toString());

        // re-subscribe now that the socket is open, then stand-in minutes pass (until the refresh's
        // subscription is in): 粤B10001 drives on
        monitor.tvRefresh.performClick();
        waitFor(() -> monitor.markerMap.size() == 2, 5000);
        // The position before the clock moves, compared against on every poll below.
        LatLng before = monitor.markerMap.get("F20001").getPosition();
        // While F20001's marker has not moved, advances the backend clock by 61000 ms and sleeps
        // 400 ms for a push to arrive, retrying until the marker moves or 8 s pass.
        waitFor(() -> {
            if (monitor.markerMap.get("F20001").getPosition().equals(before)) {
                StandIns.dev("clock", "advanceMs=61000");
                Thread.sleep(400);
            }
            return !monitor.markerMap.get("F20001").getPosition().equals(before);
        }, 8000);

        // the video vehicle's sheet: plate, live video allowed, history
        Marker video = monitor.markerMap.get("F20003");
        // Calls the fragment's marker click handler directly with the F20003 marker.
        monitor.onMarkerClick(video);
        waitFor(() -> monitor.rlBottomSheet.getVisibility() == View.VISIBLE, 3000);
        assertEquals("粤B10003", monitor.tvPlate.getText().toString());
        // ivLive is visible on this vehicle's sheet.
        assertEquals(View.VISIBLE, monitor.ivLive.getVisibility());

        monitor.tvRoadConditions.performClick();
        // tvRoadConditions turns the map's traffic layer on.
        assertTrue(monitor.aMap.isTrafficEnabled());

        // Delete asks for confirmation in a dialog; once confirmed, f3 leaves the store, one
        // marker is left and the sheet is hidden.
        monitor.ivDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_promptDialog).performClick();
        waitFor(() -> monitored().equals(Arrays.asList("f1")) && monitor.markerMap.size() == 1, 5000);
        assertEquals(View.GONE, monitor.rlBottomSheet.getVisibility());

        // tvClear empties the monitored list once its own dialog is confirmed.
        monitor.tvClear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_promptDialog).performClick();
        waitFor(() -> monitored().isEmpty(), 5000);
    }

    @Test
    public void theMonitoredListOpensOnALongPressAndItsDeletesLeaveTheMap() throws Exception {
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        MonitorFragment monitor = monitorTab(main);
        // A long press, not a click, opens MonitorActivity for a result; the request code is kept
        // to route the result back.
        monitor.tvMonitor.performLongClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        MonitorActivity list = Robolectric.buildActivity(MonitorActivity.class, open.intent).setup().get();
        waitFor(() -> list.monitorAdapter.getData().size() == 2, 5000);
        // Ticks row 0; the first tap on its delete label only marks the row, so both rows and both
        // stored ids remain.
        FleetListsTest.tapRow(list.recyclerView, 0);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.zendalia.qhclw.R.id.tv_delete_attention).performClick();
        waitFor(() -> list.monitorAdapter.getData().size() == 2 && ((com.brimeza.estar.entity.enterprise.MonitorEntity.Monitors) list.monitorAdapter.getData().get(0)).isCheck(), 3000);
        assertEquals(2, monitored().size());
        // The second tap removes the row; the store is left with f3 only and the list stays open.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.zendalia.qhclw.R.id.tv_delete_attention).performClick();
        waitFor(() -> list.monitorAdapter.getData().size() == 1, 5000);
        assertEquals(Arrays.asList("f3"), monitored());
        assertFalse(list.isFinishing());

        // Back press finishes the list with a result, which is handed to the main activity by the
        // recorded request code; the map then keeps only F20003's marker.
        list.onBackPressed();
        shadowOf(main).callOnActivityResult(open.requestCode, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(() -> monitor.markerMap.keySet().equals(java.util.Collections.singleton("F20003")), 5000);
    }
}
