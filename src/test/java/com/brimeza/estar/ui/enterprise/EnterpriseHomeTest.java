/*
 * Robolectric tests of the enterprise main activity and its home dashboard. Each test starts from
 * a fresh session logged in as an enterprise account, builds the activity and then polls with
 * waitFor, because the screens fill in asynchronously. open and home are static so other tests can
 * reuse them, and home waits until the home container's first fragment has a view. findIn walks a
 * view tree depth-first for a TextView with exact text, and is used on dialog and popup contents.
 */
package com.brimeza.estar.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.enterprise.main.fragment.HomeFragment;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.library.entity.event.PushCustomEvent;
import com.brimeza.library.widget.dialog.UpdateDialog;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.util.CacheUtils;
import standin.FleetService;
import standin.StandIns;
import testsupport.StandInSession;

/**
 * The enterprise shell and its dashboard, logged in as the fleet manager of org "1" (11 vehicles:
 * 8 wired or video, 3 passive; FleetSeed).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseHomeTest {

    @Before
    public void login() throws Exception {
        // The session is reset before the login, so no cache or state carries over between tests.
        StandInSession.fresh();
        StandInSession.loginEnterprise("13900000001");
    }

    static EnterpriseMainActivity open(Intent intent) {
        // setup drives create, start and resume, so the intent's extras are already handled when
        // this returns.
        return Robolectric.buildActivity(EnterpriseMainActivity.class, intent).setup().get();
    }

    static HomeFragment home(EnterpriseMainActivity main) throws Exception {
        // A fragment's view exists only after its transaction runs; waiting up to 5000 ms keeps
        // callers from touching null bound views.
        waitFor(() -> main.homeContainerFragment.fragments.get(0).getView() != null, 5000);
        return (HomeFragment) main.homeContainerFragment.fragments.get(0);
    }

    @Test
    public void shellSwitchesTabsOpensPushedMessageAndOffersANewerVersion() throws Exception {
        // Provides release data named 2.6.0, which the update dialog must show later; the content
        // is URL-encoded because it travels as a query parameter.
        StandIns.dev("release", "name=2.6.0&content=" + java.net.URLEncoder.encode("新功能", "UTF-8"));
        Intent intent = new Intent(app(), EnterpriseMainActivity.class)
                .putExtra("appUpdateInfoKey", true)
                .putExtra("pushMsgDataKey", new PushCustomEvent(PushCustomEvent.TYPE_SYSTEM_MSG));
        EnterpriseMainActivity main = open(intent);
        // With these extras, the pushed system message must open MessageActivity as the first
        // started activity, and an UpdateDialog must appear later.
        assertEquals(MessageActivity.class.getName(), nextStarted(main, 3000).getComponent().getClassName());

        // The tab buttons map to pager items: report is item 2 and mine is item 3; back from a tab
        // other than home returns to item 0 instead of finishing.
        main.findViewById(R.id.rb_report_enterprise_main).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        main.findViewById(R.id.rb_mine_enterprise_main).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());

        // Checks only the latest shown dialog, so any dialog shown after the UpdateDialog would
        // make this wait time out.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertNotNull(findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "版本号：2.6.0"));

        // a dead session (401) logs the enterprise user out
        app.util.EventBusUtils.post(new app.model.ModelConstants());
        // Logging out must start LoginRegisterActivity and remove the cached login stored under
        // "loginByEnterpriseKey".
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(main, 3000).getComponent().getClassName());
        assertNull(CacheUtils.getObject(app(), "loginByEnterpriseKey"));
    }

    @Test
    public void dashboardShowsTheFleetsCountsGrowthAndAlarmDot() throws Exception {
        // an over-speed alarm today
        CacheUtils.put(app(), "alarmTypeKey" + "u4", new java.util.ArrayList<>(Arrays.asList("3", "10014")));
        // Alarm types are cached under the per-user key that FleetListsTest also checks; the
        // telemetry for F20001 at speed 130 should make the message dot appear.
        StandIns.dev("telemetry", "sn=F20001&speed=130");
        EnterpriseMainActivity main = open(new Intent(app(), EnterpriseMainActivity.class));
        HomeFragment home = home(main);
        // The fleet total of 11 splits into 8 active and 3 passive vehicles.
        waitFor(() -> "11".equals(home.tvVehicleSum.getText().toString()), 5000);
        assertEquals("8", home.tvActiveSum.getText().toString());
        assertEquals("3", home.tvPassiveSum.getText().toString());
        // seeded: 7 of the 8 active terminals report now (3 driving, 4 parked), 1 of the 3 passive
        assertEquals("7", home.tvActiveOnline.getText().toString());
        // 7 online out of 8 active shown with two decimals is 87.50%; passive offline is 3 minus 1
        // online, which is 2.
        assertEquals("87.50%", home.tvActiveOnlinePercentage.getText().toString());
        assertEquals("2", home.tvPassiveOffline.getText().toString());
        waitFor(() -> home.tvMessageDot.getVisibility() == View.VISIBLE, 5000);
        waitFor(() -> home.tvWeather.getText().toString().contains("℃"), 5000);

        // 30 days, the last point is the whole fleet
        waitFor(() -> home.lineChart.getData() != null && home.dataSet.getEntryCount() == 30, 5000);
        // Index 29 is the last of the 30 daily points and must equal the whole fleet of 11.
        assertEquals(11f, home.dataSet.getEntryForIndex(29).getY(), 0);
        home.tvSelect.performClick();
        // The period menu is read as the latest popup window recorded by the application's shadow.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf((android.app.Application) app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The click is sent to the parent of the matched text, the row the test expects to react.
        waitFor(() -> findIn(popup.getContentView(), "年") != null, 3000);
        ((View) findIn(popup.getContentView(), "年").getParent()).performClick();
        // The year view has 5 points; the last equals the fleet of 11 and the first is lower, so
        // the chart shows growth.
        waitFor(() -> home.dataSet.getEntryCount() == 5, 5000);
        assertEquals("年", home.tvSelect.getText().toString());
        assertEquals(11f, home.dataSet.getEntryForIndex(4).getY(), 0);
        assertTrue(home.dataSet.getEntryForIndex(0).getY() < 11f);
    }

    static TextView findIn(View view, String text) {
        // Matches the whole text exactly, depth-first, and returns the first hit; it returns null
        // when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findIn(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
