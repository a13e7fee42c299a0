/*
 * Robolectric tests of the personal account flows: password change, phone change, account
 * cancellation and logout, each driven through its screens and then checked by posting directly to
 * the backend's login endpoint. SMS codes are read back with StandInSession.smsCode, so a flow
 * must tap its get-code control before sentCode is called. setUp only resets the session; each
 * test logs in the account it needs.
 */
package com.brimeza.estar.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;

import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.login.activity.UpdatePasswordActivity;
import com.brimeza.estar.ui.login.activity.UpdatePhoneActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.mine.activity.AccountActivity;
import com.brimeza.estar.ui.personal.mine.activity.AccountDestroyActivity;
import com.brimeza.estar.ui.personal.mine.activity.AccountDestroyFailActivity;
import com.brimeza.estar.ui.personal.mine.activity.AccountVerifyActivity;
import com.brimeza.library.entity.PersonalUserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.account.api.impl.AccountApiImpl;
import testsupport.StandInSession;

/**
 * The logged-in account jobs: password and phone change, account cancellation and what a dead
 * session does.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
    }

    /**
     * The code is requested asynchronously, so this polls up to 5 s until one is recorded for the
     * mobile, then returns it.
     */
    private static String sentCode(String mobile) throws Exception {
        waitFor(() -> StandInSession.smsCode(mobile) != null, 5000);
        return StandInSession.smsCode(mobile);
    }

    /**
     * A password login posted straight to the backend with accountType 2; true if the post
     * returns, false on any exception, so a refused login and any other failure both give false.
     */
    private static boolean canLogIn(String mobile, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("type", "passwordLogin");
        body.put("password", password);
        body.put("accountType", 2);
        try {
            StandInSession.post("login", body);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void changeThePassword() throws Exception {
        // The code is sent to the logged-in phone; confirming finishes the screen, after which the
        // new password 246810 is accepted.
        StandInSession.loginPersonal("13800000001");
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        screen.tvGetCode.performClick();
        screen.etCode.setText(sentCode("13800000001"));
        screen.etPassword.setText("246810");
        screen.etPasswordAgain.setText("246810");
        screen.btnConfirm.performClick();
        waitFor(screen::isFinishing, 5000);
        assertTrue(canLogIn("13800000001", "246810"));
    }

    @Test
    public void changeThePhone() throws Exception {
        StandInSession.loginPersonal("13800000001");
        UpdatePhoneActivity screen = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        // The new number is entered before the code is requested, and the code is read for
        // 13811110000, not for the old number.
        screen.etPhoneNo.setText("13811110000");
        screen.tvGetCode.performClick();
        screen.etCode.setText(sentCode("13811110000"));
        screen.btnConfirm.performClick();
        // The change lands asynchronously, so the new number is polled until it logs in with the
        // unchanged password 123456; the old number is then refused.
        waitFor(() -> canLogIn("13811110000", "123456"), 5000);
        assertTrue(!canLogIn("13800000001", "123456"));
    }

    /**
     * Opens AccountActivity, taps rl_destroy_account, verifies with an SMS code and returns the
     * intent the verify screen starts next; the caller checks which screen that is.
     */
    private Intent verifyForCancellation(String mobile) throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(com.zendalia.qhclw.R.id.rl_destroy_account).performClick();
        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class, nextStarted(account, 2000)).setup().get();
        verify.tvGetCode.performClick();
        verify.etCode.setText(sentCode(mobile));
        verify.btnNext.performClick();
        return nextStarted(verify, 5000);
    }

    @Test
    public void cancelTheAccount() throws Exception {
        StandInSession.loginPersonal("13800000002");
        // The main activity is built first so that, after cancellation, its next started intent
        // shows where the app sends the user.
        ActivityController<PersonalMainActivity> main = Robolectric.buildActivity(PersonalMainActivity.class).setup();
        Intent intent = verifyForCancellation("13800000002");
        assertEquals(AccountDestroyActivity.class.getName(), intent.getComponent().getClassName());
        AccountDestroyActivity destroy = Robolectric.buildActivity(AccountDestroyActivity.class, intent).setup().get();
        destroy.btnDestroy.performClick();
        testsupport.AppTest.tapInDialog("确定");
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(main.get(), 3000).getComponent().getClassName());
        // A login after cancellation must fail with an IllegalStateException whose message starts
        // with 605; another exception type fails the test, and a successful post reaches the
        // AssertionError.
        try {
            Map<String, Object> body = new HashMap<>();
            body.put("mobile", "13800000002");
            body.put("type", "passwordLogin");
            body.put("password", "123456");
            body.put("accountType", 2);
            StandInSession.post("login", body);
            throw new AssertionError("a cancelled account logged in");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("605"));
        }
    }

    @Test
    public void anAccountWithVehiclesCannotBeCancelled() throws Exception {
        StandInSession.loginPersonal("13800000001");
        // 13800000001 has bound vehicles, so the destroy button leads to
        // AccountDestroyFailActivity, whose dataKey text mentions 绑定的车辆.
        AccountDestroyActivity destroy = Robolectric.buildActivity(AccountDestroyActivity.class, verifyForCancellation("13800000001")).setup().get();
        destroy.btnDestroy.performClick();
        Intent fail = nextStarted(destroy, 5000);
        assertEquals(AccountDestroyFailActivity.class.getName(), fail.getComponent().getClassName());
        assertTrue(fail.getStringExtra("dataKey").contains("绑定的车辆"));
    }

    @Test
    public void afterLogoutTheTokenIsDeadAndTheAppReturnsToLogin() throws Exception {
        PersonalUserEntity user = StandInSession.loginPersonal("13800000001");
        // Logs out through the API directly, which must return status 1; a main activity built
        // afterwards has only the dead token and starts LoginRegisterActivity.
        assertEquals(1, new AccountApiImpl().logout(user.getUserId(), user.getToken()).blockingFirst().getStatus());
        PersonalMainActivity main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(main, 5000).getComponent().getClassName());
    }
}
