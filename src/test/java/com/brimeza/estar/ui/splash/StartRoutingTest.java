/*
 * Checks where SplashActivity sends the user and how LoginRegisterActivity handles the privacy
 * dialog. Each case is driven only by values put into CacheUtils before a screen is built.
 * routeFromSplash builds a new splash and returns the next intent it starts. personal() builds a
 * cached personal user, giving it a default vehicle of the given device type only when one is
 * passed. The cache keys are both the input the screens read and, for privacyKey and
 * skinSuffixKey, the output the tests assert on.
 */
package com.brimeza.estar.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.tapInDialog;

import android.app.Dialog;
import android.content.Intent;

import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.splash.activity.GuideActivity;
import com.brimeza.estar.ui.splash.activity.SplashActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.CacheUtils;

/**
 * The start: the splash routes by the cached login; login shows the privacy dialog until agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private Intent routeFromSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash has up to 5000 ms to start its next screen.
        return nextStarted(splash, 5000);
    }

    private static PersonalUserEntity personal(Integer deviceType) {
        PersonalUserEntity user = new PersonalUserEntity();
        user.setUserId("u1");
        user.setMobile("13800000001");
        user.setPublicKey("key");
        user.setToken("token");
        // A null deviceType leaves the user without a default vehicle.
        if (deviceType != null) {
            VehicleDefaultEntity.DefaultVehicle vehicle = new VehicleDefaultEntity.DefaultVehicle();
            vehicle.setDeviceType(deviceType);
            vehicle.setPlateNumber("粤B12345");
            user.setDefaultvehicle(vehicle);
        }
        return user;
    }

    @Test
    public void firstStartShowsTheGuideThenLogin() throws Exception {
        // With nothing cached the splash routes to the guide. Once appSplash is false it goes to
        // login instead.
        assertEquals(GuideActivity.class.getName(), routeFromSplash().getComponent().getClassName());
        CacheUtils.put(app(), "appSplash", false);
        assertEquals(LoginRegisterActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void loginShowsThePrivacyDialogUntilAgreed() throws Exception {
        ActivityController<LoginRegisterActivity> first = Robolectric.buildActivity(LoginRegisterActivity.class).setup();
        // The privacy dialog must already be showing once the login screen is set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tapInDialog("同意");
        assertFalse(dialog.isShowing());
        // Agreeing closes the dialog and stores privacyKey as true.
        assertTrue(CacheUtils.getBoolean(app(), "privacyKey", false));
        first.destroy();

        // After reset only dialogs from the second login screen count. With privacyKey stored,
        // none of them may be showing.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginRegisterActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusingThePrivacyPolicyClosesLogin() throws Exception {
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // Refusing must finish the login screen and leave privacyKey unset.
        tapInDialog("不同意");
        assertTrue(login.isFinishing());
        assertFalse(CacheUtils.getBoolean(app(), "privacyKey", false));
    }

    @Test
    public void personalUserWithACarGoesToThePersonalMainScreen() throws Exception {
        // Device type 1 must route to the personal main screen.
        CacheUtils.put(app(), "loginByPersonalKey", personal(1));
        Intent intent = routeFromSplash();
        assertEquals(PersonalMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("appUpdateInfoKey", false));
        // The "x" default makes this pass only if skinSuffixKey was actually written, and written
        // as empty.
        assertEquals("", CacheUtils.getString(app(), "skinSuffixKey", "x"));
    }

    @Test
    public void personalUserWithAnEbikeGoesToTheTramScreenWithTheLightSkin() throws Exception {
        // Device type 5 routes to the e-bike screen and stores the "light" skin suffix.
        CacheUtils.put(app(), "loginByPersonalKey", personal(5));
        assertEquals(TramMainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
        assertEquals("light", CacheUtils.getString(app(), "skinSuffixKey", ""));
    }

    @Test
    public void enterpriseUserGoesToTheEnterpriseMainScreen() throws Exception {
        EnterpriseUserEntity user = new EnterpriseUserEntity();
        user.setUserId("u4");
        user.setMobile("13900000001");
        user.setPublicKey("key");
        user.setToken("token");
        CacheUtils.put(app(), "loginByEnterpriseKey", user);
        CacheUtils.put(app(), "loginVersionKey", false);
        assertEquals(EnterpriseMainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutTokenIsNotLoggedIn() throws Exception {
        PersonalUserEntity user = personal(1);
        // A cached user with an empty token counts as logged out. appSplash false skips the guide,
        // so login is the only expected target.
        user.setToken("");
        CacheUtils.put(app(), "loginByPersonalKey", user);
        CacheUtils.put(app(), "appSplash", false);
        assertEquals(LoginRegisterActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
