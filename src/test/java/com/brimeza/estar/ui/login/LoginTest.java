/*
 * Robolectric tests of logging in: phone entry on LoginRegisterActivity, the password or code
 * screen LoginNewActivity, the older LoginFragment tab, and the backend's rules on unknown phones,
 * wrong passwords, locks and SMS codes. Results are read from each screen's next started intent,
 * from toasts and from values cached through CacheUtils under loginByPersonalKey,
 * loginByEnterpriseKey and loginVersionKey. setUp resets the session and stores privacyKey as true
 * before any screen is built. Tests that depend on time move the backend clock with
 * StandIns.dev("clock", ...) instead of waiting.
 */
package com.brimeza.estar.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.tap;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.login.activity.LoginNewActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.login.activity.UpdatePasswordActivity;
import com.brimeza.estar.ui.login.activity.VerificationActivity;
import com.brimeza.estar.ui.login.fragment.LoginFragment;
import com.brimeza.estar.ui.login.fragment.LoginMobileFragment;
import com.brimeza.estar.ui.login.fragment.RegisterFragment;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.library.activity.BasePdfActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.CacheUtils;
import standin.StandIns;
import testsupport.StandInSession;

/**
 * Logging in: the phone's account type, password and SMS-code login, the routes by account kind,
 * and the rules the backend applies (unknown phone, wrong password count, code expiry/single use).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        // Stored before the first screen is built, so every screen in the test already sees it.
        CacheUtils.put(app(), "privacyKey", true);
    }

    /** The login tab: phone -> account type -> the password screen's intent. */
    private Intent enterPhone(String mobile) throws Exception {
        // Page 0 is the mobile tab; btnNext sends the phone to the backend, and the started
        // intent's dataTypeKey gives the account kind: 2 for 13800000001, 1 for 13900000001, 3 for
        // 13700000001, as the tests assert.
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        LoginMobileFragment tab = (LoginMobileFragment) login.pageFragments.get(0);
        tab.etMobile.setText(mobile);
        tab.btnNext.performClick();
        return nextStarted(login, 5000);
    }

    private LoginNewActivity passwordScreen(Intent intent) {
        return Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
    }

    /**
     * Ticks cbAgree every time before tapping login, then returns whatever the screen starts
     * within 5 s.
     */
    private Intent logIn(LoginNewActivity screen, String password) throws Exception {
        screen.etPassword.setText(password);
        screen.cbAgree.setChecked(true);
        tap(screen.btnLogin);
        return nextStarted(screen, 5000);
    }

    /** The older login tab (密码登录): the phone and password 123456, then 登录. */
    private static LoginRegisterActivity logInOnTheOlderTab(String mobile) {
        // The older password tab is page 2; the pager is moved there as well, so it is the page on
        // screen when its login button is clicked.
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        LoginFragment tab = (LoginFragment) login.pageFragments.get(2);
        login.viewPager.setCurrentItem(2);
        tab.etPhone.setText(mobile);
        tab.etPassword.setText("123456");
        tab.btnLogin.performClick();
        return login;
    }

    /**
     * Waits for a toast whose text differs from previous; in the wrong-password loop each message
     * carries a different remaining count, so every round is seen.
     */
    private static String toastAfter(long timeoutMs, String previous) throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(previous), timeoutMs);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void personalAndEnterpriseUsersLogInWithTheirPasswordsAndReachTheirMainScreens() throws Exception {
        Intent intent = enterPhone("13800000001");
        assertEquals(LoginNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("dataTypeKey", 0));
        assertEquals(PersonalMainActivity.class.getName(), logIn(passwordScreen(intent), "123456").getComponent().getClassName());
        // A personal login caches the user with its token and default vehicle and sets
        // loginVersionKey to true; an enterprise login below sets it to false.
        PersonalUserEntity personal = (PersonalUserEntity) CacheUtils.getObject(app(), "loginByPersonalKey");
        assertEquals("13800000001", personal.getMobile());
        assertFalse(personal.getToken().isEmpty());
        assertEquals("粤B12345", personal.getDefaultvehicle().getPlateNumber());
        assertTrue(CacheUtils.getBoolean(app(), "loginVersionKey", false));

        intent = enterPhone("13900000001");
        assertEquals(1, intent.getIntExtra("dataTypeKey", 0));
        assertEquals(EnterpriseMainActivity.class.getName(), logIn(passwordScreen(intent), "admin123").getComponent().getClassName());
        EnterpriseUserEntity enterprise = (EnterpriseUserEntity) CacheUtils.getObject(app(), "loginByEnterpriseKey");
        assertEquals("1", enterprise.getOrgId());
        assertFalse(CacheUtils.getBoolean(app(), "loginVersionKey", true));
    }

    @Test
    public void aUserOfBothKindsPicksTheVersion() throws Exception {
        Intent intent = enterPhone("13700000001");
        // Kind 3 shows tvSwitchVersion; clicking it switches the screen to the enterprise version,
        // so admin123 leads to EnterpriseMainActivity.
        assertEquals(3, intent.getIntExtra("dataTypeKey", 0));
        LoginNewActivity screen = passwordScreen(intent);
        assertTrue(screen.tvSwitchVersion.isShown());
        screen.tvSwitchVersion.performClick();
        assertEquals(EnterpriseMainActivity.class.getName(), logIn(screen, "admin123").getComponent().getClassName());
    }

    @Test
    public void anUnknownPhoneIsRefused() throws Exception {
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        LoginMobileFragment tab = (LoginMobileFragment) login.pageFragments.get(0);
        tab.etMobile.setText("13811112222");
        tab.btnNext.performClick();
        assertEquals("该手机号未注册", toastAfter(5000, null));
        // Besides the toast, nothing must have been started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordsAreCountedUntilTheAccountLocks() throws Exception {
        LoginNewActivity screen = passwordScreen(enterPhone("13800000001"));
        screen.cbAgree.setChecked(true);
        String toast = null;
        // Counts down from 4: each wrong password gets a toast with the attempts left, 4, 3, 2,
        // then 1.
        for (int left = 4; left >= 1; left--) {
            screen.etPassword.setText("000000");
            tap(screen.btnLogin);
            toast = toastAfter(5000, toast);
            assertEquals("密码错误，还可尝试" + left + "次", toast);
        }
        // The fifth wrong password locks the account.
        screen.etPassword.setText("000000");
        tap(screen.btnLogin);
        toast = toastAfter(5000, toast);
        assertTrue(toast.contains("已锁定"));
        // Even the right password is then refused: the test waits for btnLogin to be enabled
        // again, then expects nothing started.
        screen.etPassword.setText("123456");
        tap(screen.btnLogin);
        waitFor(() -> screen.btnLogin.isEnabled(), 5000);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aLockedAccountSetsANewPasswordWithAnSmsCode() throws Exception {
        LoginNewActivity screen = passwordScreen(enterPhone("13800000001"));
        java.util.Map<String, Object> wrong = new java.util.HashMap<>();
        wrong.put("mobile", "13800000001");
        wrong.put("type", "passwordLogin");
        wrong.put("password", "000000");
        // Five wrong logins posted straight to the backend lock the account; the exception each
        // one throws is swallowed.
        for (int i = 0; i < 5; i++) {
            try {
                StandInSession.post("login", wrong);
            } catch (IllegalStateException e) {
                // counted
            }
        }
        // the phone keeps another user, as a registration on the login screen leaves the new user
        StandInSession.loginPersonal("13800000002");
        // Forget-password starts VerificationActivity, and a code is sent to 13800000001.
        tap(screen.tvForgetPassword);
        Intent intent = nextStarted(screen, 2000);
        waitFor(() -> StandInSession.smsCode("13800000001") != null, 5000);
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        // Filling in the code advances to UpdatePasswordActivity with no further tap.
        verification.securityCodeView.getEditText().setText(StandInSession.smsCode("13800000001"));
        UpdatePasswordActivity reset = Robolectric.buildActivity(UpdatePasswordActivity.class, nextStarted(verification, 5000)).setup().get();
        reset.etPassword.setText("654321");
        reset.etPasswordAgain.setText("654321");
        reset.btnConfirm.performClick();
        waitFor(reset::isFinishing, 5000);
        // The earlier password screen then logs in with 654321 despite the lock.
        assertEquals(PersonalMainActivity.class.getName(), logIn(screen, "654321").getComponent().getClassName());
    }

    @Test
    public void logInWithAnSmsCodeInstead() throws Exception {
        LoginNewActivity screen = passwordScreen(enterPhone("13800000001"));
        // tvSwitchType turns the screen to code login, where etPassword takes the SMS code.
        screen.tvSwitchType.performClick();
        tap(screen.tvGetCode);
        waitFor(() -> StandInSession.smsCode("13800000001") != null, 5000);
        assertEquals(PersonalMainActivity.class.getName(),
                logIn(screen, StandInSession.smsCode("13800000001")).getComponent().getClassName());
    }

    @Test
    public void smsCodesExpireAndServeOnce() throws Exception {
        LoginNewActivity screen = passwordScreen(enterPhone("13800000001"));
        screen.tvSwitchType.performClick();
        tap(screen.tvGetCode);
        waitFor(() -> StandInSession.smsCode("13800000001") != null, 5000);
        String code = StandInSession.smsCode("13800000001");
        waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        screen.cbAgree.setChecked(true);
        // A wrong code that can never equal the sent one: 111111 if the code is 000000, otherwise
        // 000000.
        screen.etPassword.setText(code.equals("000000") ? "111111" : "000000");
        tap(screen.btnLogin);
        String toast = toastAfter(5000, "验证码已发送！");
        assertEquals("验证码错误", toast);

        // Moves the backend clock 360000 ms ahead, so the right code is now reported as expired.
        StandIns.dev("clock", "advanceMs=360000");
        screen.etPassword.setText(code);
        tap(screen.btnLogin);
        toast = toastAfter(5000, toast);
        assertEquals("验证码已过期", toast);

        // Another 60000 ms; tvGetCode is enabled directly so the tap can request a fresh code,
        // awaited as one differing from the old.
        StandIns.dev("clock", "advanceMs=60000");
        screen.tvGetCode.setEnabled(true);
        tap(screen.tvGetCode);
        waitFor(() -> !code.equals(StandInSession.smsCode("13800000001")), 5000);
        String fresh = StandInSession.smsCode("13800000001");
        assertEquals(PersonalMainActivity.class.getName(), logIn(screen, fresh).getComponent().getClassName());
        // The fresh code already used for login is posted again as codeLogin and must fail with
        // 验证码错误.
        java.util.Map<String, Object> again = new java.util.HashMap<>();
        again.put("mobile", "13800000001");
        again.put("type", "codeLogin");
        again.put("verificationCode", fresh);
        again.put("accountType", 2);
        try {
            StandInSession.post("login", again);
            throw new AssertionError("a used code logged in again");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("验证码错误"));
        }
    }

    @Test
    public void theOlderLoginTabLogsInAPersonalUser() throws Exception {
        // the phone's last session was an enterprise one
        CacheUtils.put(app(), "loginVersionKey", false);
        LoginRegisterActivity login = logInOnTheOlderTab("13800000001");
        assertEquals(PersonalMainActivity.class.getName(), nextStarted(login, 5000).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The personal login flips loginVersionKey from false to true.
        assertTrue(CacheUtils.getBoolean(app(), "loginVersionKey", false));
    }

    @Test
    public void theOlderLoginTabOffersRegistrationToAnUnknownPhone() throws Exception {
        LoginRegisterActivity login = logInOnTheOlderTab("13811112222");
        // Tapping 注册 in the dialog moves the pager to page 1, the register tab, with the phone
        // already filled in.
        testsupport.AppTest.tapInDialog("注册");
        assertEquals(1, login.viewPager.getCurrentItem());
        assertEquals("13811112222", ((RegisterFragment) login.pageFragments.get(1)).etPhone.getText().toString());
    }

    @Test
    public void theAgreementOpensAsAPdfFromTheLoginScreen() throws Exception {
        LoginNewActivity screen = passwordScreen(enterPhone("13800000001"));
        screen.tvProtocol.performClick();
        Intent intent = nextStarted(screen, 2000);
        assertEquals(BasePdfActivity.class.getName(), intent.getComponent().getClassName());
        BasePdfActivity pdf = Robolectric.buildActivity(BasePdfActivity.class, intent).setup().get();
        // Waits until the agreement's single page is loaded before drawing it.
        waitFor(() -> pdf.pdfView.getPageCount() == 1, 5000);
        assertEquals("用户协议", pdf.centerTitle.getText().toString());
        StringBuilder drawn = new StringBuilder();
        // Draws the PDF view onto a canvas whose drawText records each string, so the rendered
        // text can be checked.
        pdf.pdfView.draw(new Canvas(Bitmap.createBitmap(pdf.pdfView.getWidth(), pdf.pdfView.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('\n');
            }
        });
        assertTrue(drawn.toString(), drawn.toString().startsWith("User Agreement\n"));
    }

    @Test
    public void aPendingCancellationIsWithdrawnAtLogin() throws Exception {
        // Puts 13800000002 into pending cancellation and sets loginVersionKey to false before
        // logging in.
        StandIns.dev("deregister", "mobile=13800000002");
        CacheUtils.put(app(), "loginVersionKey", false);
        LoginNewActivity screen = passwordScreen(enterPhone("13800000002"));
        screen.etPassword.setText("123456");
        screen.cbAgree.setChecked(true);
        tap(screen.btnLogin);
        // After login, 撤销注销申请 and then 确定 withdraw the cancellation; the user is then cached and
        // loginVersionKey is true.
        testsupport.AppTest.tapInDialog("撤销注销申请");
        testsupport.AppTest.tapInDialog("确定");
        Intent intent = nextStarted(screen, 5000);
        assertNotNull(intent);
        assertEquals("13800000002", ((PersonalUserEntity) CacheUtils.getObject(app(), "loginByPersonalKey")).getMobile());
        assertTrue(CacheUtils.getBoolean(app(), "loginVersionKey", false));
    }
}
