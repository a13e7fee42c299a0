/*
 * Robolectric tests that drive the wash order screens through the test backend reached via
 * LifeTests and StandIns. Each test books a wash, keeps its order number in a shared static, and
 * may move the order forward with dev calls. It then opens OrderActivity, picks a tab and waits
 * for that tab's list to fill before checking rows. The rating test goes from the list to the
 * detail screen and on to the rating screen, and checks what the backend stored. It then hands
 * activity results back by hand so the detail screen reloads. Call booked before orders or tab,
 * because rows are matched against orderNo.
 */
package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;
import static testsupport.Views.withText;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brimeza.estar.entity.personal.OrderEntity;
import com.brimeza.estar.ui.personal.mine.activity.AppraiseActivity;
import com.brimeza.estar.ui.personal.mine.activity.OrderActivity;
import com.brimeza.estar.ui.personal.mine.activity.OrderDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.ServiceEvaluateSuccessActivity;
import com.brimeza.estar.ui.personal.mine.fragment.OrderFragment;
import com.brimeza.library.entity.PersonalUserEntity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;
import standin.Store;
import testsupport.AppTest;

/**
 * My wash orders by state, an order's detail, cancelling a booking, and rating a finished wash.
 */
@RunWith(RobolectricTestRunner.class)
public class WashOrderTest {

    /**
     * Set by booked and read inside waitFor lambdas and row checks; each test overwrites it, so it
     * only ever refers to the latest booking.
     */
    private static String orderNo;

    /**
     * Books for the owner at now plus inMillis, so 2 * 86400000L books two days ahead; the order
     * number is then read back from the most recent wash order rather than from the booking call.
     */
    private static PersonalUserEntity booked(long inMillis, String couponId) throws Exception {
        PersonalUserEntity user = LifeTests.owner();
        LifeTests.bookWash(user.getUserId(), Store.format(System.currentTimeMillis() + inMillis), couponId);
        orderNo = (String) LifeTests.lastWashOrder().get("orderNo");
        return user;
    }

    /**
     * setup runs the activity through create, start and resume, so the tab layout and its
     * fragments exist when tab is called.
     */
    private static OrderActivity orders() {
        return Robolectric.buildActivity(OrderActivity.class).setup().get();
    }

    /**
     * Selecting the tab starts its load. The wait needs at least one row within 5000 ms, so a tab
     * expected to be empty cannot be checked through this helper.
     */
    private static OrderFragment tab(OrderActivity orders, int index) throws Exception {
        orders.xTabLayout.getTabAt(index).select();
        OrderFragment tab = (OrderFragment) orders.fragments.get(index);
        waitFor(() -> tab.adapter != null && tab.adapter.getData().size() > 0, 5000);
        return tab;
    }

    @Test
    public void aBookedWashIsListedAndCancelledThere() throws Exception {
        booked(2 * 86400000L, "");
        OrderActivity orders = orders();
        // The tab shown on open is labelled all orders. Index 3 is then selected explicitly, and
        // the test treats it as that same list.
        assertEquals("全部订单", orders.xTabLayout.getTabAt(orders.xTabLayout.getSelectedTabPosition()).getText().toString());
        OrderFragment all = tab(orders, 3);
        View row = LifeTests.row(all.recyclerView, 0);
        assertTrue(withText(row, "订单编号：" + orderNo) != null);
        assertTrue(withText(row, "支付金额：30.00元") != null);
        withText(row, "取消订单").performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(com.zendalia.qhclw.R.id.tv_confirm_promptDialog).performClick();
        // After the prompt is confirmed, the list reloads in place and the single order carries
        // status 2. The backend map stores numbers as doubles, hence 2.0 below.
        waitFor(() -> all.adapter.getData().size() == 1 && all.adapter.getData().get(0).getOrderStatus() == 2, 5000);
        assertEquals(2.0, LifeTests.lastWashOrder().get("orderStatus"));
        OrderFragment cancelled = tab(orders, 1);
        assertTrue(withText(LifeTests.row(cancelled.recyclerView, 0), "已取消") != null);
    }

    @Test
    public void anOrderInPreparationCountsDownToItsTime() throws Exception {
        booked(2 * 3600 * 1000L, "");
        // Two advances put the order into preparation, which is listed under tab 0. Booking two
        // hours ahead keeps the time remaining positive, so the countdown text begins with 剩余.
        StandIns.dev("wash/advance", "orderNo=" + orderNo);
        StandIns.dev("wash/advance", "orderNo=" + orderNo);
        OrderFragment dispatched = tab(orders(), 0);
        View row = LifeTests.row(dispatched.recyclerView, 0);
        assertTrue(withText(row, "整备中") != null);
        assertTrue(textOf(row.findViewById(com.zendalia.qhclw.R.id.tv_countdown_order_item)).startsWith("剩余"));
    }

    @Test
    public void aFinishedWashIsRatedFromItsDetailAndShowsTheRating() throws Exception {
        booked(86400000L, "");
        // Three advances bring the order to the state listed under tab 2, the orders awaiting a
        // rating.
        for (int i = 0; i < 3; i++) {
            StandIns.dev("wash/advance", "orderNo=" + orderNo);
        }
        OrderFragment toRate = tab(orders(), 2);
        LifeTests.row(toRate.recyclerView, 0).performClick();
        // Robolectric does not launch the started activity, so its intent is captured here and the
        // detail screen is built from it by hand.
        Intent open = nextStarted(toRate.getActivity(), 2000);
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitFor(() -> orderNo.equals(textOf(detail.tvOrderNo)), 5000);
        assertEquals("粤B12345", textOf(detail.tvPlate));
        assertEquals(View.VISIBLE, detail.llBefore.getVisibility());
        assertEquals(View.VISIBLE, detail.tvAppraise.getVisibility());

        detail.tvAppraise.performClick();
        Intent rate = nextStarted(detail, 2000);
        assertEquals(AppraiseActivity.class.getName(), rate.getComponent().getClassName());
        AppraiseActivity appraise = Robolectric.buildActivity(AppraiseActivity.class, rate).setup().get();
        // The five rating tags load asynchronously, so the tags must be present before any can be
        // tapped.
        waitFor(() -> appraise.flowLayout.getChildCount() == 5, 5000);
        withText(appraise.flowLayout, "准时到达").performClick();
        withText(appraise.flowLayout, "清洗干净").performClick();
        appraise.etContent.setText("很满意");
        // 很满意 is 3 characters against a 30-character limit.
        assertEquals("3/30", textOf(appraise.tvCount));
        appraise.findViewById(com.zendalia.qhclw.R.id.tv_right_title).performClick();
        Intent success = nextStarted(appraise, 5000);
        assertEquals(ServiceEvaluateSuccessActivity.class.getName(), success.getComponent().getClassName());
        Map<String, Object> order = LifeTests.lastWashOrder();
        // Rating sets status 7. The star count stays at its default of 5, and the chosen tags are
        // joined with commas in the order they were tapped.
        assertEquals(7.0, order.get("orderStatus"));
        assertEquals(5.0, order.get("evaluateStar"));
        assertEquals("准时到达,清洗干净", order.get("evaluateContent"));
        assertEquals("很满意", order.get("evaluatePropose"));

        // the success page closes back to the detail, which reloads the rated order
        ServiceEvaluateSuccessActivity done = Robolectric.buildActivity(ServiceEvaluateSuccessActivity.class, success).setup().get();
        done.finish();
        // Results are not delivered automatically, so each is passed up by hand. The success
        // page's result finishes the rating screen, and the rating screen's result makes the
        // detail screen reload.
        shadowOf(appraise).receiveResult(success, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertTrue(appraise.isFinishing());
        shadowOf(detail).receiveResult(rate, shadowOf(appraise).getResultCode(), shadowOf(appraise).getResultIntent());
        waitFor(() -> detail.rlAppraise.getVisibility() == View.VISIBLE, 5000);
        assertEquals(5, detail.starProgressBar.getStarCount());
        assertTrue(withText(detail.flowLayout, "清洗干净") != null);
        assertEquals("很满意", textOf(detail.tvContent));
        // the reload shows each photo once
        assertEquals(1, detail.beforeAdapter.getData().size());
        assertEquals(1, detail.afterAdapter.getData().size());
    }

    @Test
    public void aTagTappedOffKeepsItsLabelVisible() throws Exception {
        LifeTests.owner();
        // Built without an intent, because only the tag list is used here.
        AppraiseActivity appraise = Robolectric.buildActivity(AppraiseActivity.class).setup().get();
        waitFor(() -> appraise.flowLayout.getChildCount() == 5, 5000);
        TextView tag = (TextView) withText(appraise.flowLayout, "准时到达");
        AppTest.tap(tag);
        AppTest.tap(tag);
        // Tapping the tag twice turns it on and then off; an alpha of 0xFF means the label stays
        // fully opaque afterwards.
        assertEquals(0xFF, Color.alpha(tag.getCurrentTextColor()));
    }
}
