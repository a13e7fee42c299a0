/*
 * Exercises the Mine tab of the personal main screen under Robolectric: profile and service phone,
 * the answered-feedback badge, rows hidden for a car without a head unit, where each menu entry
 * leads, the online service page, logging out and switching to an enterprise account. Each test
 * resets the session and logs in itself. openMine then builds PersonalMainActivity and checks the
 * Mine radio button, which shows mineFragment. nextScreen reads back the next started screen,
 * skipping intents that have no component, and the test either checks its class name or builds it
 * to look further.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.net.URLEncoder;

import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.main.fragment.MineFragment;
import com.brimeza.estar.ui.personal.mine.activity.AboutActivity;
import com.brimeza.estar.ui.personal.mine.activity.AccountActivity;
import com.brimeza.estar.ui.personal.mine.activity.FeedbackActivity;
import com.brimeza.estar.ui.personal.mine.activity.LicenseActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallGoodsListActivity;
import com.brimeza.estar.ui.personal.mine.activity.NavigateActivity;
import com.brimeza.estar.ui.personal.mine.activity.UserInfoActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleScanActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.library.activity.BaseWebActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.CacheUtils;
import personal.service.impl2.FeedbackApiImpl;
import standin.StandIns;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The personal Mine tab: profile, service phone, feedback badge, its menu, log out and the switch
 * to the enterprise account.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Set by openMine and read by nextScreen and the log-out test, so openMine must run before
     * either.
     */
    private PersonalMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Login is left to each test because the enterprise switch logs in with a different number
        // from the others.
        StandInSession.fresh();
    }

    /** The next screen of the app the main screen started (system requests such as permissions skipped). */
    private Intent nextScreen(long timeoutMs) throws Exception {
        // Discards intents without a component, such as a permission request, until an app screen
        // turns up; the timeout applies to each nextStarted call, not to the loop as a whole.
        Intent next;
        do {
            next = nextStarted(main, timeoutMs);
        } while (next.getComponent() == null);
        return next;
    }

    private MineFragment openMine() throws Exception {
        // The activity is rebuilt on each call and kept in main; checking the Mine radio button is
        // what brings the tab up before the fragment is returned.
        main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        main.radioGroup.check(R.id.rb_min_personal_main);
        return main.mineFragment;
    }

    @Test
    public void showsProfileServicePhoneAndTheBadgeOfAnsweredFeedback() throws Exception {
        StandInSession.loginPersonal("13800000001");
        // A feedback item is submitted, then a reply with URL-encoded content and dealMethod is
        // registered through StandIns.dev, so the tab finds an answered item and shows its dot.
        new FeedbackApiImpl().submitFeedback("u1", "导航偶尔卡顿", "13800000001", 1).blockingFirst();
        StandIns.dev("feedbackReply", "content=" + URLEncoder.encode("导航偶尔卡顿", "UTF-8") + "&dealMethod=" + URLEncoder.encode("已升级车机", "UTF-8"));

        MineFragment mine = openMine();
        // The badge and the service phone both arrive asynchronously, so one condition waits for
        // both.
        waitFor(() -> mine.ivFeedbackDot.getVisibility() == View.VISIBLE
                && mine.tvOnlineService.getText().toString().equals("400-800-8888"), 8000);
        assertEquals("张三", mine.tvUserName.getText().toString());
        // The switch entry stays hidden for this login; the enterprise switch test shows it for
        // another number.
        assertEquals(View.GONE, mine.tvSwitch.getVisibility());
    }

    @Test
    public void aCarWithoutAHeadUnitHidesFlowAndSyncWhenTheTabShows() throws Exception {
        StandInSession.loginPersonal("13800000001");
        MineFragment mine = openMine();
        // Checked right after the tab is shown, with no wait, so both rows must already be hidden
        // once the tab appears.
        assertEquals(View.GONE, mine.tvFlow.getVisibility());
        assertEquals(View.GONE, mine.tvSynchronize.getVisibility());
    }

    @Test
    public void itsMenuOpensEveryMineScreen() throws Exception {
        StandInSession.loginPersonal("13800000001");
        // Camera permission is granted up front so the scan entry opens its screen instead of
        // stopping at a permission request.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA);
        MineFragment mine = openMine();
        // Each row pairs a clickable view with the activity its click must start; the loop clicks
        // them in order and checks the next app screen each time.
        Object[][] menu = {
                {mine.ivScan, VehicleScanActivity.class}, {mine.ivUserIcon, UserInfoActivity.class},
                {mine.tvVehicle, VehicleListActivity.class}, {mine.tvMessage, MessageActivity.class},
                {mine.tvMall, MallGoodsListActivity.class}, {mine.tvOnlineService, BaseWebActivity.class},
                {mine.tvNaviSetting, NavigateActivity.class}, {mine.tvFeedback, FeedbackActivity.class},
                {mine.tvAbout, AboutActivity.class}, {mine.tvEnterprise, LicenseActivity.class},
                {mine.tvAccount, AccountActivity.class}};
        for (Object[] item : menu) {
            ((View) item[0]).performClick();
            Intent started = nextScreen(3000);
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void onlineServiceOpensTheChatPageWithTheServicePhone() throws Exception {
        StandInSession.loginPersonal("13800000001");
        MineFragment mine = openMine();
        // Waits for the service phone first because the web page receives it as onlineServiceNo.
        waitFor(() -> mine.tvOnlineService.getText().toString().equals("400-800-8888"), 8000);
        mine.tvOnlineService.performClick();
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, nextScreen(3000)).setup().get();

        assertEquals("在线客服", web.centerTitle.getText().toString());
        assertEquals("400-800-8888", web.onlineServiceNo);
        // The loaded URL carries the logged-in user's id as visitorId, and the rendered page must
        // show a visitor label with the user's name.
        String url = shadowOf(web.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://im.7x24cc.com/phone_webChat.html?"));
        assertTrue(url, url.contains("visitorId=u1"));
        waitFor(() -> Views.withText(web.mWebView, "访客：张三") != null, 5000);
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        PersonalUserEntity user = StandInSession.loginPersonal("13800000001");
        MineFragment mine = openMine();
        // Logging out goes through a prompt dialog; the session ends only after its confirm button
        // is clicked.
        mine.tvLogout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm_promptDialog).performClick();

        // After confirming, the login screen starts and the main screen finishes; a feedback count
        // request made with the old user's id and mobile then returns status 401.
        assertEquals(LoginRegisterActivity.class.getName(), nextScreen(5000).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(401, new FeedbackApiImpl().getFeedbackCount(user.getUserId(), user.getMobile()).blockingFirst().getStatus());
    }

    @Test
    public void aUserOfBothKindsSwitchesToTheEnterpriseAccount() throws Exception {
        StandInSession.loginPersonal("13700000001");
        MineFragment mine = openMine();
        // The switch entry appears only after an asynchronous check for this number, hence the
        // wait.
        waitFor(() -> mine.tvSwitch.getVisibility() == View.VISIBLE, 3000);
        mine.tvSwitch.performClick();

        assertEquals(EnterpriseMainActivity.class.getName(), nextScreen(5000).getComponent().getClassName());
        // The switch caches an enterprise user with orgId 1 under loginByEnterpriseKey and writes
        // false under loginVersionKey; the default true in getBoolean would fail the check if
        // nothing had been written.
        EnterpriseUserEntity enterprise = (EnterpriseUserEntity) CacheUtils.getObject(app(), "loginByEnterpriseKey");
        assertNotNull(enterprise);
        assertEquals("1", enterprise.getOrgId());
        assertEquals(false, CacheUtils.getBoolean(app(), "loginVersionKey", true));
    }
}
