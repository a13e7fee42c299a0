/*
 * Exercises ControlActivity's remote commands end to end. A command is tapped on the control view
 * and confirmed in ControlPasswordDialog. It is carried over the WebSocket or the Bluetooth key,
 * and its effect is checked in the stored car state as well as in the screen's views and toasts.
 * open(true) connects the WebSocketManager singleton and waits for its socket before building the
 * activity, as the main screen leaves it. open(false) keeps the socket closed so only Bluetooth
 * can carry the command. car() reads the latest stored point under the store's lock.
 */
package com.brimeza.estar.ui.personal.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.bluetooth.BluetoothAdapter;

import com.brimeza.estar.ui.login.activity.UpdatePasswordActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.ControlActivity;
import com.brimeza.estar.widget.ControlView;
import com.brimeza.estar.widget.dialog.ControlPasswordDialog;
import com.zendalia.qhclw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.estar.websocket.WebSocketManager;
import standin.StandIns;
import standin.Store;
import standin.Telemetry;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * Remote control: unlock, lock and find the car over the WebSocket after the control password,
 * the password lock-out, a refused lock, and the Bluetooth key.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    private ActivityController<ControlActivity> control;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        Views.close(control);
        // WebSocketManager is a singleton, so disconnecting here keeps one test's socket from
        // carrying into the next test.
        WebSocketManager.getInstance().disconnect();
    }

    /** The control screen as the vehicle tab opens it, the main screen's socket connected. */
    private ControlActivity open(boolean webSocket) throws Exception {
        if (webSocket) {
            // connect(true) opens asynchronously. Waiting up to 8000 ms for isOpen makes the
            // screen built next find a live socket.
            WebSocketManager.getInstance().connect(true);
            waitFor(() -> WebSocketManager.getInstance().webSocket.isOpen(), 8000);
        }
        control = Robolectric.buildActivity(ControlActivity.class).setup();
        return control.get();
    }

    private static Telemetry.Point car() {
        Store store = StandIns.backend().store;
        synchronized (store) {
            return store.area(Telemetry.class).latest("T10001");
        }
    }

    /** Taps the action (twice when it is not the current one) and gives the password. */
    private static void command(ControlActivity activity, String action, String password) {
        // The first tap may only select the action on the control view. If no password dialog
        // appeared, a second tap on the now-current action opens it.
        Views.withText(activity.controlView, action).performClick();
        if (!(Views.dialog() instanceof ControlPasswordDialog)) {
            Views.withText(activity.controlView, action).performClick();
        }
        // If even the second tap produced no password dialog, this cast throws and the test fails
        // at this step.
        ControlPasswordDialog dialog = (ControlPasswordDialog) Views.dialog();
        dialog.etPassword.setText(password);
        dialog.tvConfirm.performClick();
    }

    @Test
    public void unlocksAndLocksTheCarOverTheWebSocket() throws Exception {
        ControlActivity activity = open(true);
        assertEquals("车门已锁", Views.text(activity.tvState));
        command(activity, "开门", "123456");
        // Both sides must agree: the backend's stored lock state and the activity's doorUnlocked
        // flag.
        waitFor(() -> !car().locked && activity.doorUnlocked, 8000);
        assertEquals("车门未锁", Views.text(activity.tvState));
        // The left door image switches to its _r variant when unlocked and back to _b once locked.
        assertEquals(R.mipmap.control_door_left_r, Views.imageRes(activity.ivDoorLeft));
        assertTrue(activity.controlView.isActionChecked(ControlView.ControlAction.OPEN_DOOR));

        command(activity, "锁门", "123456");
        waitFor(() -> car().locked && !activity.doorUnlocked, 8000);
        assertEquals("车门已锁", Views.text(activity.tvState));
        assertEquals(R.mipmap.control_door_left_b, Views.imageRes(activity.ivDoorLeft));
    }

    @Test
    public void findsTheCar() throws Exception {
        ControlActivity activity = open(true);
        command(activity, "寻车", "123456");
        // A successful find is reported only through a toast, so the test polls the latest toast
        // text.
        waitFor(() -> "寻车成功！".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(R.mipmap.control_find_foc, Views.imageRes(activity.ivSelectedIcon));
    }

    @Test
    public void withoutANetworkTheSocketRefusesACommandAfterTheLoginScreenLetItGo() throws Exception {
        // Disconnecting first leaves the singleton as the login screen does. open(true) then opens
        // a new socket.
        WebSocketManager.getInstance().disconnect(); // as the login screen does before each login
        ControlActivity activity = open(true);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The socket is already open when the active network is cleared. The CONNECTIVITY_ACTION
        // broadcast lets the app's receivers see there is no network, and the command must then be
        // refused with the no-network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        command(activity, "寻车", "123456");
        waitFor(() -> "网络不可用，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void aMovingCarIsNotUnlocked() throws Exception {
        // Telemetry with speed 40 and acc=true is stored before the screen opens. The unlock must
        // therefore be refused, leaving both the stored car and the screen locked.
        StandIns.dev("telemetry", "sn=T10001&speed=40&acc=true");
        ControlActivity activity = open(true);
        command(activity, "开门", "123456");
        waitFor(() -> "操作失败!请确保车辆已熄火!再重新尝试!".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertTrue(car().locked);
        assertFalse(activity.doorUnlocked);
    }

    @Test
    public void fiveWrongPasswordsLockTheControlAndOfferAPasswordChange() throws Exception {
        ControlActivity activity = open(true);
        // Wrong attempts 1 to 4 each report 5 - i tries left: 4, 3, 2, then 1. left is a new local
        // on each pass so the lambda can capture it.
        for (int i = 1; i < 5; i++) {
            command(activity, "寻车", "654321");
            int left = 5 - i;
            waitFor(() -> ("密码错误，还可尝试" + left + "次").equals(ShadowToast.getTextOfLatestToast()), 8000);
        }
        // The fifth wrong password no longer shows a count. It shows a dialog offering a password
        // change.
        command(activity, "寻车", "654321");
        waitFor(() -> Views.dialog() != null && Views.withText(Views.dialog().getWindow().getDecorView(),
                "密码错误频繁，现已锁定，是否前往更改密码?") != null, 8000);
        Views.clickInDialog("立即前往");
        // Choosing to go must start UpdatePasswordActivity within 2000 ms.
        assertEquals(UpdatePasswordActivity.class.getName(), nextStarted(activity, 2000).getComponent().getClassName());
    }

    @Test
    public void theBluetoothKeyConnectsAndUnlocksWithoutTheNetwork() throws Exception {
        // The shadow Bluetooth adapter is enabled while the socket stays closed, so the connection
        // and the unlock can only go through the Bluetooth key.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ControlActivity activity = open(false);
        waitFor(() -> activity.bleBinder != null && activity.bleBinder.isConnected(), 8000);
        // Once the key is connected, bleState must be 11 and the Bluetooth action checked.
        assertEquals(11, activity.bleState);
        assertTrue(activity.controlView.isActionChecked(ControlView.ControlAction.BLUETOOTH));
        command(activity, "开门", "123456");
        // The unlock must reach the stored car state with no WebSocket open.
        waitFor(() -> !car().locked && activity.doorUnlocked, 8000);
        assertEquals("车门未锁", Views.text(activity.tvState));
    }

    @Test
    public void aCarOutOfBluetoothRangeIsNotFound() throws Exception {
        // The car is marked out of Bluetooth range before the screen opens. The wait for bleState
        // to reach 7 allows up to 20000 ms.
        StandIns.dev("bluetooth", "sn=T10001&inRange=false");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ControlActivity activity = open(false);
        waitFor(() -> activity.bleState == 7, 20000);
        // Tapping the Bluetooth action then reports the missing connection in both the state view
        // and a toast.
        Views.withText(activity.controlView, "蓝牙").performClick();
        assertEquals("蓝牙未连接", Views.text(activity.tvState));
        assertEquals("未扫描到车辆蓝牙", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.bleBinder.isConnected());
    }
}
