/*
 * Tests VehicleDetailActivity, built with the logged-in user's default vehicle under dataKey.
 * Renaming goes through EditNameActivity and unbinding through VehicleUnbindActivity, both started
 * for a result. open checks the started class and builds it from the same intent; the test then
 * passes the child's result code and intent back to the detail. Outcomes are checked on screen, in
 * the detail's modified flag and result code, and in the backend store's bindings and terminals.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.waitFor;

import android.content.Intent;

import com.brimeza.estar.ui.personal.mine.activity.EditNameActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleUnbindActivity;
import com.brimeza.library.entity.PersonalUserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import testsupport.StandInSession;

/**
 * A vehicle's detail: renaming it, and unbinding its device after an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailTest {

    /**
     * Rebuilt in setUp, so each test starts on the detail of a fresh login's default vehicle.
     */
    private VehicleDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        PersonalUserEntity user = StandInSession.loginPersonal("13800000001");
        detail = Robolectric.buildActivity(VehicleDetailActivity.class, new Intent(
                testsupport.AppTest.app(), VehicleDetailActivity.class)
                .putExtra("dataKey", user.getDefaultvehicle())).setup().get();
    }

    /** Opens what the detail started for a result, as the app would. */
    private <T extends android.app.Activity> T open(Class<T> type, ShadowActivity.IntentForResult started) {
        // Checking the class first gives a clear failure when a click starts a different screen.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    @Test
    public void renamesTheVehicle() throws Exception {
        assertEquals("LSVAU2180N2183001", detail.tvVin.getText().toString());
        detail.tvNick.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        EditNameActivity edit = open(EditNameActivity.class, started);
        // The editor opens with the vehicle's current nickname filled in.
        assertEquals("粤B12345", edit.etContent.getText().toString());
        // Spaces around the new name are dropped: "  小白 " is shown and saved as "小白".
        edit.etContent.setText("  小白 ");
        edit.btnConfirm.performClick();
        assertTrue(edit.isFinishing());
        shadowOf(detail).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertEquals("小白", detail.tvNick.getText().toString());
        // modified turns true once the rename is saved, and the store's binding then carries the
        // new nickname.
        waitFor(() -> detail.modified, 5000);
        assertEquals("小白", VehicleListTest.bindingOf("LSVAU2180N2183001").nickname);
    }

    @Test
    public void unbindsTheDeviceWithAnSmsCode() throws Exception {
        detail.btnUnBind.performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        VehicleUnbindActivity unbind = open(VehicleUnbindActivity.class, started);
        // The unbind screen loads the vehicle's devices asynchronously; exactly one, serial
        // T10001, must be selected.
        waitFor(() -> unbind.selectedVehicles.size() == 1, 5000);
        assertEquals("T10001", unbind.selectedVehicles.get(0).getSn());

        unbind.tvGetCode.performClick();
        // The code sent to the phone is read back through StandInSession; the wrong code is
        // whichever of 000000 and 111111 differs from it, so the first attempt always fails.
        waitFor(() -> StandInSession.smsCode("13800000001") != null, 5000);
        unbind.etCode.setText("000000".equals(StandInSession.smsCode("13800000001")) ? "111111" : "000000");
        unbind.btnConfirm.performClick();
        // The confirm button re-enabling marks the end of the failed attempt; the error toast
        // shows and the screen stays open.
        waitFor(() -> unbind.btnConfirm.isEnabled(), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(unbind.isFinishing());

        unbind.etCode.setText(StandInSession.smsCode("13800000001"));
        Thread.sleep(700); // the button ignores a second tap within 600 ms
        unbind.btnConfirm.performClick();
        waitFor(unbind::isFinishing, 5000);
        // The unbind screen's result makes the detail finish with 10001; the binding is gone and
        // terminal T10001 no longer has a vehicleId.
        shadowOf(detail).receiveResult(started.intent, shadowOf(unbind).getResultCode(), shadowOf(unbind).getResultIntent());
        assertTrue(detail.isFinishing());
        assertEquals(10001, shadowOf(detail).getResultCode());
        assertNull(VehicleListTest.bindingOf("LSVAU2180N2183001"));
        assertNull(StandIns.backend().store.terminals.get("T10001").vehicleId);
    }
}
