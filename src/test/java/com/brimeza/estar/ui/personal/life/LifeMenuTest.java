/*
 * Checks the life tab of PersonalMainActivity. lifeTab builds the activity, switches to tab 2 and
 * waits until the LifeFragment's adapter has entries. types lists their types in adapter order,
 * and tap and open click the row of a given type; open also returns the intent started next. Tests
 * log in through LifeTests.owner or StandInSession, then check the menu order, each started
 * intent's component and extras, and the dialogs shown when a wash booking or a service cannot go
 * ahead. main is shared by these helpers, so lifeTab must run before tap or open.
 */
package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.app.Dialog;
import android.content.Intent;

import com.brimeza.estar.entity.personal.LifeEntity;
import com.brimeza.estar.ui.personal.life.activity.EvaluateActivity;
import com.brimeza.estar.ui.personal.life.activity.MaintainActivity;
import com.brimeza.estar.ui.personal.life.activity.MaintainReserveActivity;
import com.brimeza.estar.ui.personal.life.activity.StoreActivity;
import com.brimeza.estar.ui.personal.life.activity.ViolateActivity;
import com.brimeza.estar.ui.personal.life.activity.WashWebActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.main.fragment.LifeFragment;
import com.brimeza.estar.ui.personal.mine.activity.OrderActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.library.entity.PersonalUserEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.CacheUtils;
import standin.StandIns;
import standin.Store;
import testsupport.AppTest;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The life tab of the personal main screen: its menu, each entry's screen, and starting a car-wash
 * booking (allowed only while the car has no unfinished wash order).
 */
@RunWith(RobolectricTestRunner.class)
public class LifeMenuTest {

    /**
     * Set by lifeTab and read by tap and open, which take started intents from it; it is null
     * until lifeTab has run.
     */
    private PersonalMainActivity main;

    private LifeFragment lifeTab() throws Exception {
        main = Robolectric.buildActivity(PersonalMainActivity.class).setup().get();
        main.switchTab(2);
        LifeFragment life = main.lifeFragment;
        // The menu is not filled at once, and tap could not find a type's row before this wait
        // succeeds.
        waitFor(() -> life.lifeAdapter.getData().size() > 0, 5000);
        return life;
    }

    /**
     * indexOf on this list maps a type to its row position; for example, type 5 in [7, 0, 1, 2, 3,
     * 4, 5, 6] is at row 6.
     */
    private static List<Integer> types(LifeFragment life) {
        List<Integer> types = new ArrayList<>();
        for (LifeEntity entry : life.lifeAdapter.getData()) {
            types.add(entry.getType());
        }
        return types;
    }

    /** Taps the menu entry of that type; returns what it started. */
    private void tap(LifeFragment life, int type) {
        // Drains every intent already queued on main, so the intent read after the click belongs
        // to this row; the loop body is empty because the call itself does the work.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before (its permission request)
        }
        // A type that is absent from the menu gives index -1 here.
        row(life.recyclerView, types(life).indexOf(type)).performClick();
    }

    private Intent open(LifeFragment life, int type) throws Exception {
        tap(life, type);
        // Returns what nextStarted reports main started after the click, with a limit of 5000 ms.
        return nextStarted(main, 5000);
    }

    @Test
    public void menuEntriesOpenTheirScreensAndWashBookingOpensThePage() throws Exception {
        LifeTests.owner();
        LifeFragment life = lifeTab();
        // mall first, then maintenance, its two reservations, violations, stores, wash, valuation
        assertEquals(java.util.Arrays.asList(7, 0, 1, 2, 3, 4, 5, 6), types(life));
        assertEquals(MaintainActivity.class.getName(), open(life, 0).getComponent().getClassName());
        Intent repair = open(life, 2);
        assertEquals(MaintainReserveActivity.class.getName(), repair.getComponent().getClassName());
        // The repair entry (type 2) opens MaintainReserveActivity with dataTypeKey 1, the value
        // ReserveTest also uses for repairs.
        assertEquals(1, repair.getIntExtra("dataTypeKey", -1));
        assertEquals(ViolateActivity.class.getName(), open(life, 3).getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), open(life, 4).getComponent().getClassName());
        assertEquals(EvaluateActivity.class.getName(), open(life, 6).getComponent().getClassName());

        Intent wash = open(life, 5);
        assertEquals(WashWebActivity.class.getName(), wash.getComponent().getClassName());
        assertEquals("http://wash.example:9097/#", wash.getStringExtra("webUrlKey"));
        // the page's "booked" answer leads on to the wash orders
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the page itself
        }
        // Result code 10001 for the wash intent acts as the page's booked answer, after which main
        // must start OrderActivity.
        shadowOf(main).receiveResult(wash, 10001, new Intent());
        assertEquals(OrderActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
    }

    @Test
    public void anUnfinishedWashOrderLeadsToTheOrdersInsteadOfTheBookingPage() throws Exception {
        PersonalUserEntity user = LifeTests.owner();
        // Seeds a wash booked one day ahead (86400000 ms) with no coupon, so the car already has
        // an unfinished wash order when the tab opens.
        LifeTests.bookWash(user.getUserId(), Store.format(System.currentTimeMillis() + 86400000L), "");
        LifeFragment life = lifeTab();
        tap(life, 5);
        // The wash entry now shows a prompt instead of starting the page; the wait lasts until
        // that dialog is up and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Views.withText(prompt.getWindow().getDecorView(), "您有未完成的洗车订单，请完成后再预约") != null);
        // The dialog's go-now button must lead to the orders rather than to the booking page.
        Views.withText(prompt.getWindow().getDecorView(), "立即前往").performClick();
        assertEquals(OrderActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
    }

    @Test
    public void aHeadUnitCarGetsTheShortMenu() throws Exception {
        PersonalUserEntity user = LifeTests.owner();
        // the car's unit is a head unit (device type 3)
        StandIns.backend().store.terminals.get(user.getVehicleUnit().getSn()).deviceType = 3;
        user.getDefaultvehicle().setDeviceType(3);
        CacheUtils.put(AppTest.app(), "loginByPersonalKey", user);
        // Compared with the full menu, types 0, 1 and 2 (maintenance and its two reservations) are
        // gone.
        assertEquals(java.util.Arrays.asList(7, 3, 4, 5, 6), types(lifeTab()));
    }

    @Test
    public void withoutACarTheServicesAskToBindOne() throws Exception {
        StandInSession.fresh();
        // This login skips LifeTests.owner, so no vehicle defaults are cached, and tapping
        // violations (type 3) must prompt the user to bind a car.
        StandInSession.loginPersonal("13800000002");
        LifeFragment life = lifeTab();
        tap(life, 3);
        // The dialog is read right after the tap, with no wait, so the prompt must already be
        // showing when performClick returns.
        Dialog prompt = ShadowDialog.getLatestDialog();
        Views.withText(prompt.getWindow().getDecorView(), "立即前往").performClick();
        assertEquals(VehicleListActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
    }
}
