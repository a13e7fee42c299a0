/*
 * Drives TramMainActivity's map and Mine tabs against the backend store, with the device placed by
 * Device.locate before each test. Each test logs in a personal account and builds the main
 * activity. It then checks a tab through the radio group and reads the fragment the activity
 * exposes. Navigation is checked through the intents the activity starts. nextScreen skips intents
 * without a component, such as permission requests. idle() sleeps and drains the main looper
 * between taps, so each click starts from a settled screen.
 */
package com.brimeza.estar.ui.tram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.map.activity.AroundActivity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.estar.ui.tram.main.fragment.MapFragment;
import com.brimeza.estar.ui.tram.main.fragment.MineFragment;
import com.brimeza.library.activity.BaseWebActivity;
import com.zendalia.qhclw.R;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import personal.service.impl2.FeedbackApiImpl;
import standin.StandIns;
import testsupport.Device;
import testsupport.StandInSession;

/**
 * The e-bike side's map tab (where my e-bike is, navigating to it, nearby places, search) and its
 * Mine tab (profile, service phone, switching to the enterprise account, logging out).
 */
@RunWith(RobolectricTestRunner.class)
public class TramMapAndMineTest {

    @Before
    public void standIns() throws Exception {
        StandInSession.fresh();
        // The device location is set before any screen is built.
        Device.locate(22.5300, 114.0250);
    }

    private TramMainActivity open(String mobile) throws Exception {
        StandInSession.loginPersonal(mobile);
        return Robolectric.buildActivity(TramMainActivity.class).setup().get();
    }

    /** The next screen of the app the activity started (system requests such as permissions aside). */
    private static String nextScreen(TramMainActivity main, long timeoutMs) throws Exception {
        Intent next = nextStarted(main, timeoutMs);
        // Each skipped intent restarts the wait with a full timeoutMs, so the total wait can
        // exceed it.
        while (next.getComponent() == null) {
            next = nextStarted(main, timeoutMs);
        }
        return next.getComponent().getClassName();
    }

    private static void idle() throws Exception {
        // The 700 ms sleep gives background work time to post to the main looper before it is
        // drained.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsWhereMyEbikeIsAndLeadsToNavigationNearbyAndSearch() throws Exception {
        TramMainActivity main = open("13600000001");
        main.radioGroup.check(R.id.rb_map_tram_main);
        MapFragment map = main.mapFragment;
        // The test waits up to 15000 ms for the vehicle marker and for a resolved address starting
        // with the province and city.
        waitFor(() -> map.vehicleMarker != null && map.tvAddress.getText().toString().startsWith("广东省深圳市"), 15000);
        assertEquals("电单车 白色", map.tvPlate.getText().toString());

        main.findViewById(R.id.tv_navi_map).performClick();
        // Without the map client installed, the navigation tap only shows this toast.
        assertEquals("手机未安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        // Registering a package under this name in the shadow package manager lets the app find
        // the map client on the next tap.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        idle();
        main.findViewById(R.id.tv_navi_map).performClick();
        Intent navi = nextStarted(main, 2000);
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The navigation intent must target that package and carry the vehicle's latitude in its
        // data URI.
        assertTrue(navi.getDataString().contains("lat=" + map.vehicleLatLng.latitude));
        idle();
        main.findViewById(R.id.tv_near_map).performClick();
        assertEquals(AroundActivity.class.getName(), nextScreen(main, 2000));
        idle();
        main.findViewById(R.id.tv_search_map_tram).performClick();
        assertEquals(MapSearchActivity.class.getName(), nextScreen(main, 2000));
    }

    @Test
    public void showsMyProfileServicePhoneAndAnsweredFeedbackAndLogsOut() throws Exception {
        StandInSession.loginPersonal("13600000001");
        // Feedback for u3 is submitted and answered before the screen opens, so the Mine tab has a
        // reply to flag with its dot.
        new FeedbackApiImpl().submitFeedback("u3", "蓝牙连接慢", "13600000001", 1).blockingFirst();
        StandIns.dev("feedbackReply", "content=" + URLEncoder.encode("蓝牙连接慢", "UTF-8") + "&dealMethod=" + URLEncoder.encode("已处理", "UTF-8"));
        TramMainActivity main = Robolectric.buildActivity(TramMainActivity.class).setup().get();
        main.radioGroup.check(R.id.rb_min_tram_main);
        MineFragment mine = main.mineFragment;
        // Both conditions are polled together because the service phone and the feedback dot may
        // be filled in separately.
        waitFor(() -> mine.tvOnlineService.getText().toString().equals("400-800-8888")
                && mine.ivFeedbackDot.getVisibility() == View.VISIBLE, 10000);
        assertEquals("王五", mine.tvUserName.getText().toString());
        // A personal-only user gets no switch button.
        assertEquals(View.GONE, mine.tvSwitch.getVisibility());

        mine.tvOnlineService.performClick();
        Intent web = nextStarted(main, 2000);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("400-800-8888", web.getStringExtra("onlineServiceNo"));

        // Logging out needs the confirm tap in the prompt dialog. Login must then start within
        // 10000 ms.
        mine.tvLogout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_promptDialog).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), nextScreen(main, 10000));
        // No stored session may still belong to u3, whether or not other sessions remain.
        assertTrue(StandIns.backend().store.sessions.isEmpty()
                || StandIns.backend().store.sessions.values().stream().noneMatch(s -> s.userId.equals("u3")));
    }

    @Test
    public void switchesAUserOfBothKindsWithoutVehicleToTheEnterpriseAccount() throws Exception {
        // the user of both kinds parts with the car; without a default vehicle the app shows the e-bike side
        synchronized (StandIns.backend().store) {
            // The bindings are changed while holding the store's lock, like every other store
            // access in these tests.
            StandIns.backend().store.bindings.removeIf(b -> b.userId.equals("u5"));
        }
        TramMainActivity main = open("13700000001");
        main.radioGroup.check(R.id.rb_min_tram_main);
        MineFragment mine = main.mineFragment;
        // The switch button must appear for this user of both kinds. Tapping it opens the
        // enterprise main screen.
        waitFor(() -> mine.tvSwitch.getVisibility() == View.VISIBLE, 10000);
        mine.tvSwitch.performClick();
        assertEquals(EnterpriseMainActivity.class.getName(), nextScreen(main, 10000));
    }
}
