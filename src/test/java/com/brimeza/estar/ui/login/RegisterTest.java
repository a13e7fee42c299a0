/*
 * Drives the register tab of LoginRegisterActivity through a full sign-up. setUp starts a fresh
 * StandInSession, stores the privacy flag, builds the activity and moves its pager to page 1,
 * where the RegisterFragment sits. register then enters the phone, the SMS code, the password and
 * the agreement tick, and taps the button. For a new number the screen must return to page 0 and
 * checkAccount must report type 2; a known number must raise the already-registered toast and stay
 * on page 1.
 */
package com.brimeza.estar.ui.login;

import static org.junit.Assert.assertEquals;
import static testsupport.AppTest.app;
import static testsupport.AppTest.tap;
import static testsupport.AppTest.waitFor;

import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.login.fragment.RegisterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.util.CacheUtils;
import testsupport.StandInSession;

/**
 * Registering a personal account with phone, SMS code and password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private LoginRegisterActivity login;
    private RegisterFragment tab;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        CacheUtils.put(app(), "privacyKey", true);
        login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        login.viewPager.setCurrentItem(1);
        tab = (RegisterFragment) login.pageFragments.get(1);
    }

    private void register(String mobile) throws Exception {
        tab.etPhone.setText(mobile);
        tab.tvGetCode.performClick();
        // The code field can only be filled once the session holds an SMS code for this number, so
        // this waits up to 5000 ms for it.
        waitFor(() -> StandInSession.smsCode(mobile) != null, 5000);
        tab.etCode.setText(StandInSession.smsCode(mobile));
        tab.etPassword.setText("654321");
        tab.cbAgree.setChecked(true);
        tap(tab.btnRegister);
    }

    @Test
    public void aNewPhoneRegistersAPersonalAccount() throws Exception {
        register("13800000009");
        waitFor(() -> login.viewPager.getCurrentItem() == 0, 5000);
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", "13800000009");
        assertEquals(2, StandInSession.post("checkAccount", body).get("type").getAsInt());
    }

    @Test
    public void aRegisteredPhoneIsRefused() throws Exception {
        register("13800000001");
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, login.viewPager.getCurrentItem());
    }
}
