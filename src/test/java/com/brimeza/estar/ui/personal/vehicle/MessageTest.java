/*
 * Drives the message centre and the alarm detail screen against the messages and alarms the
 * backend store holds for user u1 and car T10001. Screens are built through open(), which keeps
 * every controller for tearDown. openCentre starts MessageActivity with dataTypeKey 0. The notice
 * tests check the system fragment's adapter and also messagesOfU1(), which copies u1's messages
 * out of the store under its lock, so read flags and deletions are checked on the backend's side.
 * The alarm test raises one alarm and reads the per-kind counts on the second page. It then
 * follows the collision row into its detail screen.
 */
package com.brimeza.estar.ui.personal.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brimeza.estar.ui.personal.vehicle.activity.MessageActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.MessageDetailActivity;
import com.brimeza.estar.ui.personal.vehicle.fragment.MessageAlarmFragment;
import com.zendalia.qhclw.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.MessageService;
import standin.StandIns;
import standin.Store;
import testsupport.AppTest;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The message centre: system notices (newest first, read when listed, deleted in edit mode) and
 * the car's alarms per kind, with the newest alarm of a kind and where it happened.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    @After
    public void tearDown() {
        Views.close(screens.toArray(new ActivityController<?>[0]));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private MessageActivity openCentre() {
        return open(MessageActivity.class, new Intent(AppTest.app(), MessageActivity.class).putExtra("dataTypeKey", 0));
    }

    private static List<MessageService.Message> messagesOfU1() {
        List<MessageService.Message> mine = new ArrayList<>();
        Store store = StandIns.backend().store;
        synchronized (store) {
            for (MessageService.Message message : store.area(MessageService.State.class).messages) {
                // Only messages whose userId equals u1 are kept. An empty list means u1 has none
                // left.
                if (message.userId.equals("u1")) {
                    mine.add(message);
                }
            }
        }
        return mine;
    }

    @Test
    public void listsTheNoticesNewestFirstAndMarksThemRead() throws Exception {
        // Without this message two notices are listed (as the deletion test shows), so adding it
        // makes three. Being the newest, it must come first.
        StandIns.dev("message", "userId=u1&content=hello");
        MessageActivity centre = openCentre();
        waitFor(() -> centre.systemFragment.adapter.getTotalCount() == 3, 8000);
        assertEquals("hello", centre.systemFragment.adapter.getData().get(0).getNewsName());
        // Merely listing the notices must mark every one of u1's stored messages read.
        waitFor(() -> messagesOfU1().stream().allMatch(m -> m.read), 8000);
    }

    @Test
    public void deletesEveryNoticeInEditMode() throws Exception {
        MessageActivity centre = openCentre();
        waitFor(() -> centre.systemFragment.adapter.getTotalCount() == 2, 8000);
        // The right title icon switches the system list into edit mode and shows the edit bar.
        centre.rightTitleIcon.performClick();
        assertEquals(View.VISIBLE, centre.systemFragment.rlEdit.getVisibility());
        // Select all, then delete, then confirm in the dialog. The deletion must reach the store,
        // and the list must then show the empty-load text with 0 rows.
        centre.systemFragment.tvAll.performClick();
        centre.systemFragment.tvDelete.performClick();
        Views.clickInDialog("确定");
        waitFor(() -> messagesOfU1().isEmpty(), 8000);
        waitFor(() -> centre.systemFragment.tvLoadState.getVisibility() == View.VISIBLE, 8000);
        assertEquals(AppTest.app().getString(R.string.load_null), Views.text(centre.systemFragment.tvLoadState));
        assertEquals(0, centre.systemFragment.adapter.getTotalCount());
    }

    @Test
    public void countsTheAlarmsAndShowsWhereTheNewestHappened() throws Exception {
        StandIns.dev("vehicleAlarm", "sn=T10001&type=collisionWarning");
        MessageActivity centre = openCentre();
        // Page 1 of the pager is the alarm fragment, taken from the fragments list at the same
        // index.
        centre.viewPager.setCurrentItem(1);
        MessageAlarmFragment alarms = (MessageAlarmFragment) centre.fragments.get(1);
        // The single raised alarm makes the collision count "1". The rollover row shows "0" and is
        // not clickable.
        waitFor(() -> "1".equals(Views.text(alarms.tvCollision)), 8000);
        assertEquals("0", Views.text(alarms.tvRollover));
        assertFalse(alarms.llRollover.isClickable());
        alarms.llCollision.performClick();
        Intent request = nextStarted(centre, 2000);
        assertEquals(MessageDetailActivity.class.getName(), request.getComponent().getClassName());
        // The detail is requested with the alarm kind as dataKey, the same type string used to
        // raise it.
        assertEquals("collisionWarning", request.getStringExtra("dataKey"));
        MessageDetailActivity detail = open(MessageDetailActivity.class, request);
        waitFor(() -> detail.adapter.getTotalCount() == 1, 8000);
        String text = detail.adapter.getData().get(0).getNewsName();
        // The text is passed as the assertion message so a failure shows what the detail said. It
        // must start with the plate and the place, and include the alarm label.
        assertTrue(text, text.startsWith("您的爱车(粤B12345)在广东省深圳市福田区") && text.contains("【碰撞报警】"));
    }
}
