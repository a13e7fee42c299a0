/*
 * Robolectric tests that drive the enterprise vehicle pickers and the followed-vehicle list, then
 * check both the screens and the backend store reached through StandIns. Each test logs in as
 * enterprise user 13900000001 in login() and closes the WebSocketManager socket in disconnect(),
 * so every test starts without an open connection. Robolectric records the intents an activity
 * starts but does not launch them, so group and coldChainVehicles build each picker from the
 * previous one's intent, and returnResults replays each finished picker's result to its parent.
 * Assertions read the store's monitors and focus data for "u4" through state() and
 * MonitorTest.monitored().
 */
package com.brimeza.estar.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;

import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.enterprise.main.fragment.MonitorFragment;
import com.brimeza.estar.ui.enterprise.monitor.activity.AttentionActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.GroupActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.GroupVehicleActivity;
import com.zendalia.qhclw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import app.estar.websocket.WebSocketManager;
import standin.FleetService;
import standin.StandIns;
import testsupport.AppTest;
import testsupport.StandInSession;

/**
 * Picking vehicles from the organisation tree (to monitor, to follow, to track) and the list of
 * followed vehicles.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAndAttentionTest {

    /**
     * Resets the session with StandInSession.fresh() before logging in, so focus and monitor
     * changes made by one test do not reach the next; permissions are granted before any activity
     * is built.
     */
    @Before
    public void login() throws Exception {
        StandInSession.fresh();
        StandInSession.loginEnterprise("13900000001");
        AppTest.grantAllPermissions();
    }

    @After
    public void disconnect() {
        // WebSocketManager is reached through getInstance(), so the socket the monitor tab opened
        // would otherwise still be there in the next test.
        WebSocketManager.getInstance().disconnect();
    }

    /**
     * The FleetService.State area of the backend store; its focus map, keyed by user id such as
     * "u4", holds the followed vehicle ids the tests check.
     */
    static FleetService.State state() {
        return StandIns.backend().store.area(FleetService.State.class);
    }

    /**
     * setup() takes the activity through create, start and resume; the tree loads asynchronously,
     * so this blocks for up to 5 s until at least one row is in groupAdapter.
     */
    static GroupActivity group(Intent intent) throws Exception {
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        waitFor(() -> group.groupAdapter.getData().size() > 0, 5000);
        return group;
    }

    /** The monitor tab's picker, down the tree to the group 冷链车队's vehicles: [top, branches, vehicles]. */
    static android.app.Activity[] coldChainVehicles(Intent picker) throws Exception {
        GroupActivity top = group(picker);
        // Row 0 of the top level must be the company; tapping it starts the picker for that
        // company's branches.
        assertEquals("示例物流有限公司", ((GroupEntity) top.groupAdapter.getData().get(0)).getOrgName());
        FleetListsTest.tapRow(top.rvGroup, 0);
        // nextStarted takes the intent the top picker started, within 3 s, and group() builds the
        // branch level from it.
        GroupActivity branches = group(nextStarted(top, 3000));
        assertEquals(2, branches.groupAdapter.getData().size());
        // Of the two branches, row 1 is 冷链车队, so the tap at index 1 below opens its vehicles.
        GroupEntity coldChain = (GroupEntity) branches.groupAdapter.getData().get(1);
        assertEquals("冷链车队", coldChain.getOrgName());
        FleetListsTest.tapRow(branches.rvGroup, 1);
        Intent open = nextStarted(branches, 3000);
        // A group with vehicles opens GroupVehicleActivity rather than a further GroupActivity
        // level.
        assertEquals(GroupVehicleActivity.class.getName(), open.getComponent().getClassName());
        GroupVehicleActivity vehicles = Robolectric.buildActivity(GroupVehicleActivity.class, open).setup().get();
        waitFor(() -> vehicles.vehicleAdapter.getData().size() == 4, 5000);
        return new android.app.Activity[]{top, branches, vehicles};
    }

    /** The picked result goes back down the chain of pickers to the first one. */
    static void returnResults(android.app.Activity... chain) {
        // Walks from the last activity back to the first: each must be finishing, and its result
        // code and intent go to its parent through receiveResult. For the three-element chain from
        // coldChainVehicles, the vehicles picker's result reaches the branches, then the branches'
        // result reaches the top.
        for (int i = chain.length - 1; i > 0; i--) {
            assertTrue(chain[i].isFinishing());
            shadowOf(chain[i - 1]).receiveResult(chain[i].getIntent(), shadowOf(chain[i]).getResultCode(), shadowOf(chain[i]).getResultIntent());
        }
        // The first picker must have finished too, having passed the result on to whoever started
        // it.
        assertTrue(chain[0].isFinishing());
    }

    @Test
    public void theTreeAddsAVehicleToMonitoringAndToAttention() throws Exception {
        // monitorTab switches to the monitor tab and waits for the two seeded markers and an open
        // socket before the picker is started.
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        MonitorFragment monitor = MonitorTest.monitorTab(main);
        monitor.tvMonitor.performClick();
        // The picker is started for a result; the recorded request code is needed later to route
        // the result back to the main activity.
        org.robolectric.shadows.ShadowActivity.IntentForResult start = shadowOf(main).getNextStartedActivityForResult();
        android.app.Activity[] chain = coldChainVehicles(start.intent);
        GroupVehicleActivity vehicles = (GroupVehicleActivity) chain[2];
        // Row 1 of the cold-chain group is 粤B30002; tapping it adds that vehicle to monitoring and
        // finishes the picker.
        assertEquals("粤B30002", ((GroupVehicleEntity) vehicles.vehicleAdapter.getData().get(1)).getPlateNumber());
        FleetListsTest.tapRow(vehicles.recyclerView, 1);
        waitFor(vehicles::isFinishing, 5000);
        // The seeded monitored list f1, f3 gains f9 at the end, and the list is compared in order.
        assertEquals(Arrays.asList("f1", "f3", "f9"), MonitorTest.monitored());
        // Only the code the vehicle picker finishes with is checked here; returnResults then
        // carries it up the chain.
        assertEquals(10006, shadowOf(vehicles).getResultCode());
        // back on the map, the new vehicle is monitored too
        returnResults(chain);
        // the first picker was started by the fragment: its result goes by the request code the
        // activity recorded (Robolectric keys results by intent, and the two pickers' intents are alike)
        shadowOf(main).callOnActivityResult(start.requestCode, shadowOf(chain[0]).getResultCode(), shadowOf(chain[0]).getResultIntent());
        // Once the result reaches the fragment, the map holds three markers: the two seeded ones
        // and the new vehicle.
        waitFor(() -> monitor.markerMap.size() == 3, 5000);

        // the same picker for attention (AttentionActivity's 添加)
        Intent follow = new Intent(vehicles.getIntent()).putExtra("dataTypeKey", 1);
        GroupVehicleActivity followPicker = Robolectric.buildActivity(GroupVehicleActivity.class, follow).setup().get();
        waitFor(() -> followPicker.vehicleAdapter.getData().size() == 4, 5000);
        FleetListsTest.tapRow(followPicker.recyclerView, 3);
        // Row 3 of the cold-chain group is f11, which must turn up in u4's focus set.
        waitFor(() -> state().focus.get("u4").contains("f11"), 5000);
    }

    @Test
    public void trackingRefreshesAVehiclesPositionThroughTheSocket() throws Exception {
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        MonitorFragment monitor = MonitorTest.monitorTab(main);
        // Counts F20002's stored telemetry points before tracking, so the end of the test can
        // require exactly one more.
        int points = StandIns.backend().store.area(standin.Telemetry.class).points.get("F20002").size();
        monitor.tvTrack.performClick();
        // tvTrack opens the tree picker; nextStarted takes its intent from the main activity
        // within 3 s.
        GroupActivity picker = group(nextStarted(main, 3000));
        // Typing B10002 narrows the search results to a single vehicle, shown in rvSearch.
        picker.etSearch.setText("B10002");
        waitFor(() -> picker.vehicleAdapter.getData().size() == 1, 5000);
        FleetListsTest.tapRow(picker.rvSearch, 0);
        // The toast naming 粤B10002 comes once the refresh succeeds; the point count is then read
        // again.
        waitFor(() -> "[粤B10002]位置点刷新成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(points + 1, StandIns.backend().store.area(standin.Telemetry.class).points.get("F20002").size());
    }

    @Test
    public void attentionDeletesOnASecondTapAndSendsTheTickedToMonitoring() throws Exception {
        // The seeded focus set for u4 lists three vehicles, with f2 in the first row.
        AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        waitFor(() -> attention.adapter.getData().size() == 3, 5000);
        android.view.View delete = attention.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete_attention);
        // The first tap on the delete label only arms it: the label turns to 确认删除 and f2 is still
        // in the store.
        delete.performClick();
        waitFor(() -> "确认删除".contentEquals(((android.widget.TextView) attention.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_delete_attention)).getText()), 3000);
        assertTrue(state().focus.get("u4").contains("f2"));
        // The second tap on the same row deletes it: two rows remain and the store keeps f5 and
        // f8; Set equality ignores order.
        attention.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete_attention).performClick();
        waitFor(() -> attention.adapter.getData().size() == 2, 5000);
        assertEquals(new LinkedHashSet<>(Arrays.asList("f5", "f8")), state().focus.get("u4"));

        // Ticks both remaining rows, then confirms, sending them to monitoring.
        FleetListsTest.tapRow(attention.recyclerView, 0);
        FleetListsTest.tapRow(attention.recyclerView, 1);
        attention.btnConfirm.performClick();
        waitFor(attention::isFinishing, 5000);
        // f5 and f8 are appended after the seeded f1 and f3, in the ticked order.
        assertEquals(Arrays.asList("f1", "f3", "f5", "f8"), MonitorTest.monitored());
        // The result code AttentionActivity finishes with after a confirmed send.
        assertEquals(10001, shadowOf(attention).getResultCode());
    }

    @Test
    public void monitoringStopsAtTenVehicles() throws Exception {
        // Adds nine more ids to u4's focus set in the store before the screen is built, so the
        // list loads with nine rows.
        Set<String> focus = state().focus.get("u4");
        for (String id : Arrays.asList("f2", "f4", "f5", "f6", "f7", "f8", "f9", "f10", "f11")) {
            focus.add(id);
        }
        AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        waitFor(() -> attention.adapter.getData().size() == 9, 5000);
        // Ticks all nine; together with the two vehicles already monitored, f1 and f3, that would
        // make 11.
        for (int i = 0; i < 9; i++) {
            FleetListsTest.tapRow(attention.recyclerView, i);
        }
        attention.btnConfirm.performClick();
        // The confirm is refused with a toast starting 最多监控10辆车; the screen stays open and the
        // monitored list keeps only f1 and f3.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("最多监控10辆车"), 5000);
        assertFalse(attention.isFinishing());
        assertEquals(Arrays.asList("f1", "f3"), MonitorTest.monitored());
    }
}
