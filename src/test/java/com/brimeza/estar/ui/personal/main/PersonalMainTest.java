/*
 * Drives the personal main activity under Robolectric against the backend store reached through
 * StandIns.backend(), after StandInSession has reset and logged in a user by mobile number. Each
 * test opens the screen through open() or its own controller kept in main, so tearDown can close
 * it and drop the WebSocketManager connection that the singleton would otherwise carry into the
 * next test. What is written to the store or sent with StandIns.dev before opening decides what
 * the screen shows: the terminal's device type, the user's default vehicle, a pending message or a
 * newer release. Answers arrive from background work, so checks wait with waitFor and a timeout.
 */
package com.brimeza.estar.ui.personal.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.widget.dialog.UpdateDialog;
import com.zendalia.qhclw.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.estar.websocket.WebSocketManager;
import standin.StandIns;
import standin.Store;
import standin.Telemetry;
import testsupport.AppTest;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The personal main screen: its four tabs, the default vehicle (and the hand-over for an
 * e-bike), the unread-message dot and the upgrade check with its download.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMainTest {

    /**
     * Kept in a field rather than a local so tearDown can close whichever activity a test opened,
     * including one built without open().
     */
    private ActivityController<PersonalMainActivity> main;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        // Both storage permissions are granted before every test, as the update test downloads an
        // apk file into storage.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Views.close(main);
        // The manager is a singleton, so its connection outlives the activity unless it is ended
        // here.
        WebSocketManager.getInstance().disconnect();
    }

    private PersonalMainActivity open(String mobile) throws Exception {
        StandInSession.loginPersonal(mobile);
        // Every screen opened this way carries the appUpdateInfoKey extra; both update tests, one
        // expecting a dialog and one expecting none, go through it.
        main = Robolectric.buildActivity(PersonalMainActivity.class,
                new Intent(AppTest.app(), PersonalMainActivity.class).putExtra("appUpdateInfoKey", true)).setup();
        return main.get();
    }

    private static String text(PersonalMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDefaultVehicleAndItsDataAndOpensEveryTab() throws Exception {
        PersonalMainActivity activity = open("13800000001");
        Telemetry.Point point;
        Store store = StandIns.backend().store;
        // The store is locked while a test reads or writes it, as the same data is served to the
        // app's requests.
        synchronized (store) {
            point = store.area(Telemetry.class).latest("T10001");
        }
        // Expected texts use the same formats as the screen on the latest point of T10001: an
        // odometer of 12345.6 gives "12346 km", fuel of 62.4 gives "62 %" and 12.46 volts give
        // "12.5 V".
        String mileage = String.format("%.0f km", point.odometer);
        waitFor(() -> mileage.equals(text(activity, R.id.tv_mileage_vehicle)), 8000);
        assertEquals("粤B12345", text(activity, R.id.tv_plate_vehicle));
        assertEquals(Math.round(point.fuelPercent) + " %", text(activity, R.id.tv_oil_vehicle));
        assertEquals(String.format("%.1f V", point.voltage), text(activity, R.id.tv_battery_vehicle));
        int[] tabs = {R.id.rb_map_personal_main, R.id.rb_life_personal_main, R.id.rb_min_personal_main, R.id.rb_control_personal_main};
        for (int i = 0; i < tabs.length; i++) {
            // a finger on the tab (the last one goes back to the first tab)
            Views.touch(activity.findViewById(tabs[i]), 10, 10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Tab i lands on page (i + 1) % 4, so the map tab is page 1 and the control tab, i =
            // 3, wraps to page 0.
            assertEquals((i + 1) % 4, activity.viewPager.getCurrentItem());
            assertTrue(activity.fragments.get((i + 1) % 4).isResumed());
        }
        assertEquals(View.VISIBLE, activity.rbControl.getVisibility());
    }

    @Test
    public void aTerminalOfTypeThreeHidesTheControlTab() throws Exception {
        Store store = StandIns.backend().store;
        synchronized (store) {
            // Device type 3 is written before the screen opens so its first load reads it.
            store.terminals.get("T10001").deviceType = 3;
        }
        PersonalMainActivity activity = open("13800000001");
        waitFor(() -> activity.rbControl.getVisibility() == View.GONE, 8000);
        // With the control tab gone the pager opens on page 1 and the plate field shows the fixed
        // heading text instead of a plate.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("首页", text(activity, R.id.tv_plate_vehicle));
    }

    @Test
    public void anEbikeAsDefaultVehicleHandsOverToTheTramScreen() throws Exception {
        PersonalMainActivity activity = open("13600000001");
        // The mobile 13600000001 has an e-bike as default vehicle, so the screen starts the tram
        // screen and finishes itself.
        assertEquals(TramMainActivity.class.getName(), nextStarted(activity, 8000).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadMessagesShowTheRedDotUntilTheMessageCentreOpens() throws Exception {
        StandIns.dev("message", "userId=u1&content=hello");
        StandInSession.loginPersonal("13800000001");
        // Built with create() and start() only, and without the update extra, so the fragments
        // have no views yet when the unread answer arrives.
        main = Robolectric.buildActivity(PersonalMainActivity.class).create().start();
        PersonalMainActivity activity = main.get();
        // the answer comes before the tabs have views (the pager adds its pages once on a window)
        waitFor(() -> activity.vehicleFragment.hasUnreadMessage, 8000);
        // The flag is held on the fragment while it has no view and is applied once main.visible()
        // attaches the pages.
        assertNull(activity.vehicleFragment.getView());
        main.visible();
        ImageView icon = activity.findViewById(R.id.iv_message_vehicle);
        assertEquals(R.mipmap.vehicle_msg_foc, Views.imageRes(icon));
        icon.performClick();
        // One click turns the dot off at once; the started intent is checked after it, with
        // dataTypeKey 0.
        assertEquals(R.mipmap.vehicle_msg_nor, Views.imageRes(icon));
        Intent started = nextStarted(activity, 2000);
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("dataTypeKey", -1));
    }

    @Test
    public void aNewerReleaseOffersTheUpdateAndDownloadsIt() throws Exception {
        StandIns.dev("release", "name=2.6.0&content=new");
        open("13800000001");
        waitFor(() -> Views.dialog() instanceof UpdateDialog, 8000);
        UpdateDialog dialog = (UpdateDialog) Views.dialog();
        assertEquals("版本号：2.6.0", dialog.tvNewVersion.getText().toString());
        Views.clickInDialog("立即更新");
        waitFor(() -> dialog.tvInstall.getVisibility() == View.VISIBLE, 10000);
        assertEquals(100, dialog.progressBar.getProgress());
        // The downloaded file must be exactly 512 * 1024 = 524,288 bytes and be named after the
        // release.
        assertEquals(512 * 1024, new File(dialog.apkFile.getPath()).length());
        assertTrue(dialog.apkFile.getName().endsWith("2.6.0.apk"));
    }

    @Test
    public void theCurrentVersionOffersNoUpdate() throws Exception {
        PersonalMainActivity activity = open("13800000001");
        // Mileage ending in " km" and not starting with "--" marks the vehicle data as loaded;
        // from then on no update dialog is expected.
        waitFor(() -> text(activity, R.id.tv_mileage_vehicle).endsWith(" km") && !text(activity, R.id.tv_mileage_vehicle).startsWith("--"), 8000);
        assertNull(Views.dialog());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        PersonalMainActivity activity = open("13800000001");
        // the user leaves once the map tab has looked up the car's address
        waitFor(() -> activity.mapFragment.tvAddress.getText().length() > 0, 8000);
        // The first back only shows the app_exit toast; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
