package com.brimeza.estar.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.estar.ui.enterprise.monitor.activity.ChaseActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.GroupActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.LiveActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.TrajectoryActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.TrajectorySettingActivity;
import com.zendalia.qhclw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.estar.websocket.WebSocketManager;
import standin.FleetService;
import standin.StandIns;
import testsupport.AppTest;
import testsupport.StandInSession;

/**
 * Chasing a driving vehicle, its live video channels, and replaying a trajectory.
 */
@RunWith(RobolectricTestRunner.class)
public class ChaseLiveTrajectoryTest {

    @Before
    public void login() throws Exception {
        // Runs before the login so the login uses this new session.
        StandInSession.fresh();
        StandInSession.loginEnterprise("13900000001");
        AppTest.grantAllPermissions();
        // Gives the phone a fixed position for the screens that measure from it.
        AppTest.deviceAt(22.5431, 114.0579);
        // as EnterpriseMainActivity does before any map screen opens
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(app(), true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(app(), true);
        WebSocketManager.getInstance().connect(false);
        // The socket may not be open yet when connect returns, so the test waits up to 8 s for it.
        // The video tests open their channels through this socket.
        waitFor(() -> WebSocketManager.getInstance().webSocket != null && WebSocketManager.getInstance().webSocket.isOpen(), 8000);
    }

    @After
    public void disconnect() {
        // Closing the socket after each test keeps one test's connection and stream leases from
        // reaching the next test.
        WebSocketManager.getInstance().disconnect();
    }

    static Map<String, Long> streams() {
        return StandIns.backend().store.area(FleetService.State.class).streams;
    }

    @Test
    public void chaseFollowsThePickedVehicleAndHandsOverToTheMapApp() throws Exception {
        ChaseActivity chase = Robolectric.buildActivity(ChaseActivity.class).setup().get();
        // Search opens the vehicle picker in mode 3, sent in the dataTypeKey extra. The row picked
        // there comes back as this screen's result.
        chase.tvSearch.performClick();
        Intent pick = nextStarted(chase, 3000);
        assertEquals(GroupActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("dataTypeKey", -1));
        GroupActivity picker = GroupAndAttentionTest.group(pick);
        picker.etSearch.setText("B10001");
        // The search text narrows the list to exactly one vehicle, so row 0 is B10001.
        waitFor(() -> picker.vehicleAdapter.getData().size() == 1, 5000);
        FleetListsTest.tapRow(picker.rvSearch, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the chase screen by hand.
        shadowOf(chase).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("粤B10001", ((GroupVehicleEntity) shadowOf(picker).getResultIntent().getSerializableExtra("dataKey")).getPlateNumber());

        waitFor(() -> chase.rlBottom.getVisibility() == View.VISIBLE && chase.tvDistance.getText().toString().startsWith("距离前车还有"), 8000);
        String first = chase.tvDistance.getText().toString();
        StandIns.dev("clock", "advanceMs=61000");
        waitFor(() -> !chase.tvDistance.getText().toString().equals(first), 8000);

        // Registering a package under the map app's name makes the chase button hand off to it.
        // The started intent must target that package.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app().getPackageManager()).installPackage(amap);
        chase.tvChase.performClick();
        Intent navigate = shadowOf(chase).getNextStartedActivity();
        assertNotNull(navigate);
        assertEquals("com.autonavi.minimap", navigate.getPackage());
    }

    @Test
    public void aVideoChannelOpensThroughTheSocketKeepsItsLeaseAndClosesOnLeaving() throws Exception {
        Intent intent = new Intent(app(), LiveActivity.class).putExtra("vehicleSnKey", "F20003").putExtra("vehiclePlateKey", "粤B10003");
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = controller.get();
        // F20003 has four channels. Adapter position 1 is channel 2, as the stream key F20003-2
        // shows.
        waitFor(() -> live.channelAdapter.getData().size() == 4, 5000);
        waitFor(() -> live.recyclerView.findViewHolderForAdapterPosition(1) != null, 3000);
        live.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content_live).performClick();
        waitFor(() -> live.nodePlayer != null && live.nodePlayer.isPlaying() && streams().containsKey("F20003-2"), 8000);
        assertEquals("rtmp://live.example/video/live/F20003-2", live.nodePlayer.getInputUrl());
        // While the player stays open, the lease value must rise within 9 s, which shows the
        // screen renews it.
        long lease = streams().get("F20003-2");
        waitFor(() -> streams().get("F20003-2") > lease, 9000);

        // Leaving the screen must release the stream on the backend.
        live.finish();
        waitFor(() -> !streams().containsKey("F20003-2"), 5000);
    }

    @Test
    public void aVideoChannelCancelledWhileLoadingStaysClosed() throws Exception {
        Intent intent = new Intent(app(), LiveActivity.class).putExtra("vehicleSnKey", "F20003").putExtra("vehiclePlateKey", "粤B10003");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        waitFor(() -> live.channelAdapter.getData().size() == 4, 5000);
        waitFor(() -> live.recyclerView.findViewHolderForAdapterPosition(1) != null, 3000);
        live.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content_live).performClick();
        // Pressing back on the loading dialog cancels the channel while it is still opening.
        live.loadingDialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The wait is a fixed 3 s because the check is that nothing happens later: no player
        // starts and no stream appears.
        long settled = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > settled, 5000);
        assertFalse(live.nodePlayer != null && live.nodePlayer.isPlaying());
        assertFalse(streams().containsKey("F20003-2"));
    }

    @Test
    public void aVideoChannelOfAVehicleWithoutCamerasIsRefused() throws Exception {
        Intent intent = new Intent(app(), LiveActivity.class).putExtra("vehicleSnKey", "F20001").putExtra("vehiclePlateKey", "粤B10001");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // F20001 has no cameras, so the screen shows a toast and leaves the channel list empty.
        waitFor(() -> "该车辆不支持视频".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(0, live.channelAdapter.getData().size());
    }

    @Test
    public void trajectoryReplaysTheRangeWithItsStopsAtFourTimesSpeed() throws Exception {
        Intent intent = new Intent(app(), TrajectorySettingActivity.class).putExtra("vehiclePlateKey", "粤B10002").putExtra("dataKey", "12000200");
        TrajectorySettingActivity settings = Robolectric.buildActivity(TrajectorySettingActivity.class, intent).setup().get();
        assertEquals("粤B10002", settings.tvPlate.getText().toString());
        // The range starts at midnight four days ago, which gives at least three days of trips.
        // Parking 30 makes stops of 30 minutes or more count.
        settings.startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L)) + " 00:00";
        settings.etParking.setText("30");
        settings.btnConfirm.performClick();
        Intent replay = nextStarted(settings, 5000);
        assertEquals(TrajectoryActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("30", replay.getStringExtra("parking"));

        TrajectoryActivity trajectory = Robolectric.buildActivity(TrajectoryActivity.class, replay).setup().get();
        waitFor(() -> trajectory.tvMileage.getText().toString().startsWith("行驶里程："), 5000);
        int points = trajectory.trajectoryEntity.getData().size();
        assertTrue("trips of three days at least", points > 60);
        // the nights parked between the trips, each at least 30 minutes
        assertTrue(trajectory.trajectoryEntity.getStops().size() >= 2);
        waitFor(() -> trajectory.routePoints.size() == points, 5000);

        trajectory.tvMultiple.performClick();
        // The speed menu is a PopupWindow, reached through the application's shadow.
        android.widget.PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_four_multiple).performClick();
        assertEquals("4X", trajectory.tvMultiple.getText().toString());
        // At 4X the replay waits 250 ms between points, so 8 points take about 2 s, well inside
        // the 5 s wait.
        assertEquals(250, trajectory.playDelay);
        trajectory.ivPlay.performClick();
        waitFor(() -> trajectory.playIndex >= 8, 5000);
        trajectory.ivPause.performClick();
        int paused = trajectory.playIndex;
        // Runs 2 s of main-looper time after the pause. A running replay at 250 ms per point would
        // move about 8 points in that time, so an unchanged index shows the pause really stopped
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(paused, trajectory.playIndex);
        assertFalse(trajectory.isFinishing());
    }
}
