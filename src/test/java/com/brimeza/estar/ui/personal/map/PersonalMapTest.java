/*
 * Opens the personal main activity, switches to the map tab and works on its MapFragment, with the
 * phone placed in Shenzhen by Device.locate. The wait in openMapTab needs both the vehicle marker
 * and an address containing 深圳市, so every test starts with the car drawn and its address looked
 * up. Live changes come from a telemetry push sent with StandIns.dev, and map taps go through
 * MapFinger.
 */
package com.brimeza.estar.ui.personal.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brimeza.estar.ui.enterprise.monitor.activity.TrajectoryActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.TrajectorySettingActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.main.fragment.MapFragment;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import testsupport.AppTest;
import testsupport.Device;
import testsupport.StandInSession;

/**
 * The personal map tab: where my car is, its address, live pushes, its sheet's way to the car's
 * trajectory, the traffic layer and the hand-over to a navigation app.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMapTest {

    private PersonalMainActivity main;
    private MapFragment map;

    @Before
    public void openMapTab() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        Device.locate(22.5405, 114.0580);
        main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        main.radioGroup.check(R.id.rb_map_personal_main);
        map = main.mapFragment;
        // Up to 15 seconds are allowed for the first position and the address lookup.
        waitFor(() -> map.vehicleMarker != null && map.tvAddress.getText().toString().contains("深圳市"), 15000);
    }

    @Test
    public void showsMyCarWithItsAddressAndFollowsItsPushes() throws Exception {
        assertEquals("粤B12345", map.tvPlate2.getText().toString());
        assertTrue(map.tvAddress.getText().toString(), map.tvAddress.getText().toString().startsWith("广东省深圳市福田区"));
        // Before any push the car is reported as stationary.
        assertTrue(map.tvState.getText().toString().contains("静止"));

        // The push for T10001 sets speed 42 with ignition on, which switches the state to driving
        // and the speed text to "42.0".
        StandIns.dev("telemetry", "sn=T10001&speed=42&acc=true&course=90");
        waitFor(() -> map.tvState.getText().toString().contains("行驶中"), 10000);
        assertEquals("42.0", map.tvSpeed.getText().toString());
        // The marker follows the stored vehicle position, so both must match after the push.
        assertEquals(map.vehicleLatLng, map.vehicleMarker.getPosition());
    }

    @Test
    public void theCarsSheetLeadsToTheReplayOfItsOwnTrajectory() throws Exception {
        // Tapping marker 1 opens the car's bottom sheet, whose history button starts the
        // trajectory settings.
        com.amap.api.maps.MapFinger.tapMarker(map.mapView, 1);
        assertEquals(android.view.View.VISIBLE, map.rlBottomSheet.getVisibility());
        map.ivHistory.performClick();
        TrajectorySettingActivity settings = Robolectric.buildActivity(TrajectorySettingActivity.class,
                AppTest.nextStarted(main, 2000)).setup().get();
        // The start is moved three days back, 3 * 24 * 3600 * 1000 = 259,200,000 ms, and written
        // as yyyy-MM-dd plus " 00:00"; the long factor keeps the product in long arithmetic.
        settings.startTime = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L)) + " 00:00";
        settings.btnConfirm.performClick();
        assertEquals(TrajectoryActivity.class.getName(), AppTest.nextStarted(settings, 5000).getComponent().getClassName());
    }

    @Test
    public void togglesTrafficAndNavigatesToTheCarWithAnInstalledMapApp() throws Exception {
        main.findViewById(R.id.tv_road_conditions_map).performClick();
        // The traffic state is read from the AMap object itself, not from the button.
        assertTrue(map.aMap.isTrafficEnabled());
        // Main-looper work posted by the toggle runs before the next click.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tv_navi_map).performClick();
        assertEquals("手机未安装高德地图客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        // 600 ms pass between the two clicks on the navigation button, and the looper is idled
        // before the second.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_navi_map).performClick();
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The navigation URI carries the car's latitude, not the phone's.
        assertTrue(navi.getDataString().contains("lat=" + map.vehicleLatLng.latitude));
    }
}
