/*
 * Covers reservations from the list screen, through ReserveAddActivity, to ReserveRecordActivity.
 * store builds the StoreEntity that StoreActivity hands back. addScreen opens the add screen for a
 * type (0 maintenance, 1 repair with its fault field) and, when given a store id, feeds that store
 * back as the picker's result. pickTime confirms the time dialog, and book chains these steps and
 * waits for the screen to finish. Reservation ids are read through the life/reservations call and
 * answered with life/decide. MaintainTest also uses book and lastReservationId.
 */
package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.estar.ui.personal.life.activity.MaintainReserveActivity;
import com.brimeza.estar.ui.personal.life.activity.ReserveAddActivity;
import com.brimeza.estar.ui.personal.life.activity.ReserveRecordActivity;
import com.brimeza.estar.ui.personal.life.activity.StoreActivity;
import com.brimeza.library.entity.PersonalUserEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import testsupport.AppTest;
import testsupport.Views;

/**
 * Booking maintenance or a repair at a 4S store, the reservations list with the store's answer,
 * and the reservation records.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

    /**
     * Only the id varies; the name, address and phone are fixed, so every screen shows the Nanshan
     * store name whichever id is passed.
     */
    static StoreEntity store(String id) {
        StoreEntity store = new StoreEntity();
        store.setStoreId(id);
        store.setName("深圳南山4S店");
        store.setAddress("深圳市南山区科技园南路18号");
        store.setContactNumber("0755-86000002");
        return store;
    }

    /** The add screen as the reservations list opens it, with the store picked (as StoreActivity returns it). */
    static ReserveAddActivity addScreen(int type, String storeId) throws Exception {
        Intent intent = new Intent(AppTest.app(), ReserveAddActivity.class).putExtra("dataTypeKey", type);
        ReserveAddActivity add = Robolectric.buildActivity(ReserveAddActivity.class, intent).setup().get();
        // A null storeId leaves the store unpicked, which the validation test relies on.
        if (storeId != null) {
            add.tvStore.performClick();
            Intent picker = nextStarted(add, 2000);
            assertEquals(StoreActivity.class.getName(), picker.getComponent().getClassName());
            // The picker is opened with dataTypeKey 1 for both reservation types.
            assertEquals(1, picker.getIntExtra("dataTypeKey", 0));
            // Result code 10001 with the store under dataKey matches what StoreActivity returns
            // when a row is tapped in that mode.
            shadowOf(add).receiveResult(picker, 10001, new Intent().putExtra("dataKey", store(storeId)));
        }
        return add;
    }

    /** Picks the earliest time the dialog offers (an hour from now). */
    static void pickTime(ReserveAddActivity add) {
        add.tvTime.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms without changing the pickers, so the dialog's preset time is accepted.
        dialog.findViewById(com.zendalia.qhclw.R.id.tv_confirm_dateTimeDialog).performClick();
    }

    /** Books through the add screen; returns it (finished on success). */
    static ReserveAddActivity book(PersonalUserEntity user, int type, String storeId) throws Exception {
        ReserveAddActivity add = addScreen(type, storeId);
        pickTime(add);
        // Only repairs need a fault description; without it the add screen refuses to finish, as
        // the validation test shows.
        if (type == 1) {
            add.etFault.setText("刹车异响");
        }
        add.btnConfirm.performClick();
        // Finishing is the only success signal here; if validation refuses the booking, this wait
        // runs out.
        waitFor(add::isFinishing, 5000);
        return add;
    }

    @SuppressWarnings("unchecked")
    static String lastReservationId() throws Exception {
        // Takes the first id that the life/reservations call lists under ids.
        return (String) ((List<Object>) StandIns.dev("life/reservations", null).get("ids")).get(0);
    }

    @Test
    public void aRepairBookedAtAStoreIsListedUntilTheStoreAnswers() throws Exception {
        PersonalUserEntity user = LifeTests.owner();
        Intent intent = new Intent(AppTest.app(), MaintainReserveActivity.class).putExtra("dataTypeKey", 1);
        MaintainReserveActivity list = Robolectric.buildActivity(MaintainReserveActivity.class, intent).setup().get();
        // The list starts empty, which shows as its empty-state text.
        waitFor(() -> "暂无数据".equals(textOf(list.tvLoadState)), 5000);
        list.btnAdd.performClick();
        Intent add = nextStarted(list, 2000);
        assertEquals(1, add.getIntExtra("dataTypeKey", -1));

        // The add screen is built here directly with the same type, and the captured intent is
        // checked only for its extra.
        ReserveAddActivity screen = addScreen(1, "s2");
        assertEquals("粤B12345", textOf(screen.tvPlate));
        assertEquals("深圳南山4S店", textOf(screen.tvStore));
        assertEquals(View.VISIBLE, screen.llFault.getVisibility());
        pickTime(screen);
        String time = textOf(screen.tvTime);
        screen.etFault.setText("刹车异响");
        screen.btnConfirm.performClick();
        waitFor(screen::isFinishing, 5000);
        // The add screen sets result 10001, and that result intent is then handed to the list so
        // it loads again.
        assertEquals(10001, shadowOf(screen).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(add, 10001, shadowOf(screen).getResultIntent());
        waitFor(() -> list.adapter.getData().size() == 1, 5000);
        View row = LifeTests.row(list.recyclerView, 0);
        assertTrue(Views.withText(row, "预约中") != null);
        // The row shows the picked time text with ":00" added for the seconds.
        assertTrue(Views.withText(row, time + ":00") != null);
        assertTrue(Views.withText(row, "刹车异响") != null);

        // status=2 is the store declining; after refresh the row must read as failed.
        StandIns.dev("life/decide", "id=" + lastReservationId() + "&status=2");
        list.refresh();
        waitFor(() -> Views.withText(LifeTests.row(list.recyclerView, 0), "预约失败") != null, 5000);

        // the records screen of the same type shows it unfolded, folding on a tap
        list.findViewById(com.zendalia.qhclw.R.id.tv_right_title).performClick();
        Intent records = nextStarted(list, 2000);
        assertEquals(ReserveRecordActivity.class.getName(), records.getComponent().getClassName());
        ReserveRecordActivity record = Robolectric.buildActivity(ReserveRecordActivity.class, records).setup().get();
        waitFor(() -> record.adapter.getData().size() == 1, 5000);
        View open = LifeTests.row(record.recyclerView, 0);
        assertTrue(Views.withText(open, "深圳南山4S店") != null);
        // Tapping the item's bar folds its content; after idle the row is looked up again instead
        // of reusing the old view.
        open.findViewById(com.zendalia.qhclw.R.id.rl_bar_reserve_record_item).performClick();
        LifeTests.idle();
        View folded = LifeTests.row(record.recyclerView, 0);
        assertEquals(View.GONE, folded.findViewById(com.zendalia.qhclw.R.id.ll_content_reserve_record_item).getVisibility());
    }

    @Test
    public void aBookingNeedsAStoreATimeAndForARepairTheFault() throws Exception {
        LifeTests.owner();
        // Each of the three screens lacks exactly one requirement, and the latest toast must name
        // it.
        ReserveAddActivity noStore = addScreen(0, null);
        pickTime(noStore);
        noStore.btnConfirm.performClick();
        assertEquals("请选择4S店", ShadowToast.getTextOfLatestToast());

        ReserveAddActivity noTime = addScreen(0, "s1");
        // For maintenance (type 0) the fault field is hidden.
        assertEquals(View.GONE, noTime.llFault.getVisibility());
        noTime.btnConfirm.performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        ReserveAddActivity noFault = addScreen(1, "s1");
        pickTime(noFault);
        noFault.btnConfirm.performClick();
        assertEquals("请输入故障描述", ShadowToast.getTextOfLatestToast());
        // A refused booking leaves the add screen open.
        assertFalse(noFault.isFinishing());
    }
}
