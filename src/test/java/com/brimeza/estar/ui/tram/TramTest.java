package com.brimeza.estar.ui.tram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.os.Looper;

import com.brimeza.estar.service.BleService;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.estar.ui.tram.main.fragment.TramFragment;
import com.brimeza.estar.widget.dialog.ControlPasswordDialog;
import com.brimeza.library.widget.dialog.UpdateDialog;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.CacheUtils;
import standin.StandIns;
import standin.Telemetry;
import testsupport.Device;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The e-bike side: its main screen and the e-bike tab (battery, speed, range, today's riding,
 * lock and unlock over the network or Bluetooth, the whistle), from the stand-in's e-bike.
 */
@RunWith(RobolectricTestRunner.class)
public class TramTest {

    private TramMainActivity main;
    private TramFragment tram;
    private Telemetry telemetry;

    @Before
    public void openTram() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13600000001");
        Device.locate(22.5300, 114.0250);
        telemetry = StandIns.backend().store.area(Telemetry.class);
    }

    /**
     * Tests that pass extras or need set-up before launch build the activity themselves instead.
     */
    private void start() throws Exception {
        main = Robolectric.buildActivity(TramMainActivity.class).setup().get();
        tram = main.tramFragment;
        // tramData is set once the fragment's first load returns; assertions before that would
        // read empty views.
        waitFor(() -> tram.tramData != null, 15000);
    }

    @Test
    public void showsTheEbikeWithTheLightSkinAndItsBatteryRangeAndTodaysRiding() throws Exception {
        start();
        Telemetry.Point last = telemetry.latest("E30003");
        assertEquals("light", CacheUtils.getString(app(), "skinSuffixKey", ""));
        assertEquals("粤B-E0003", tram.tvPlate.getText().toString());
        assertEquals(Math.round(last.soc) + "%", tram.tvRemainingBattery.getText().toString());
        // Range is soc × 60 / 100, rounded to one decimal with a trailing ".0" removed: soc 47.5
        // gives 285 / 10.0 = 28.5 → "28.5", soc 50 gives 30.0 → "30".
        assertEquals(String.valueOf(Math.round(last.soc / 100 * 60 * 10) / 10.0).replaceAll("\\.0$", ""),
                tram.tvRechargeMileage.getText().toString());
        assertEquals("0", tram.tvSpeed.getText().toString());
        assertTrue(tram.tvDriveTime.getText().toString().endsWith("分钟"));
        assertTrue(tram.locked);
    }

    @Test
    public void showsTheMessageDotAndOffersANewerRelease() throws Exception {
        // Back-office actions run before the activity is built, so its first load already sees the
        // unread message and the newer release.
        StandIns.dev("message", "userId=u3&content=hello");
        StandIns.dev("release", "name=2.6.0&content=new");
        // The appUpdateInfoKey extra makes the screen check for a release, which raises the
        // UpdateDialog.
        main = Robolectric.buildActivity(TramMainActivity.class,
                new Intent(app(), TramMainActivity.class).putExtra("appUpdateInfoKey", true)).setup().get();
        waitFor(() -> Views.dialog() instanceof UpdateDialog, 8000);
        waitFor(() -> Views.imageRes(main.tramFragment.ivMessage) == R.mipmap.vehicle_msg_foc, 8000);
    }

    @Test
    public void unlocksAndWhistlesOverTheNetworkAfterTheLoginPassword() throws Exception {
        start();
        tram.ivSwitch.performClick();
        // Idling the main looper lets the click's dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ControlPasswordDialog dialog = (ControlPasswordDialog) ShadowDialog.getLatestDialog();
        dialog.etPassword.setText("123456");
        dialog.tvConfirm.performClick();
        waitFor(() -> !tram.locked, 10000);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertFalse(telemetry.latest("E30003").locked);

        shadowOf(Looper.getMainLooper()).idle();
        tram.rlWhistle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (ControlPasswordDialog) ShadowDialog.getLatestDialog();
        dialog.etPassword.setText("654321");
        dialog.tvConfirm.performClick();
        // A wrong password gives a toast starting with 密码错误 and leaves the whistle unsent.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("密码错误"), 10000);

        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        tram.rlWhistle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (ControlPasswordDialog) ShadowDialog.getLatestDialog();
        dialog.etPassword.setText("123456");
        dialog.tvConfirm.performClick();
        waitFor(() -> "寻车成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void locksOverBluetoothWhenTheEbikeIsInReach() throws Exception {
        // Bluetooth on, BleService hosted and the unit in reach are all set before start(), so the
        // fragment can bind and connect on launch.
        Device.bluetoothOn();
        Device.hostService(BleService.class);
        StandIns.dev("bluetooth", "sn=E30003&inRange=true");
        start();
        waitFor(() -> tram.bleBinder != null && tram.bleBinder.isConnected(), 20000);
        assertEquals("蓝牙已连接", tram.tvBle.getText().toString());
        // no password over Bluetooth: the unit itself authenticated the phone
        tram.ivSwitch.performClick();
        waitFor(() -> !tram.locked, 10000);
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertFalse(telemetry.latest("E30003").locked);
        Thread.sleep(700);
        tram.ivSwitch.performClick();
        waitFor(() -> tram.locked, 10000);
        assertTrue(telemetry.latest("E30003").locked);
    }
}
