/*
 * Drives the mall screens under Robolectric against the test backend, acting only through the
 * app's widgets and reading the results back from the backend's MallService store. Orders are
 * placed with MallApiImpl directly and then moved along by the StandIns.dev hooks, as the back
 * office or bank would. Each test opens screens one after another: nextStarted picks up the intent
 * a screen launched, and open rebuilds that activity from it. Assertions that index mall().orders
 * depend on the store listing the most recently created order first.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.estar.ui.personal.mine.activity.MallAddressActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallGoodsDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallGoodsListActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallOrderActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallOrderConfirmActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallOrderDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.MallPayActivity;
import com.brimeza.estar.ui.personal.mine.fragment.MallOrderFragment;
import com.brimeza.library.activity.BaseWebActivity;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import personal.service.impl2.MallApiImpl;
import standin.MallService;
import standin.StandIns;
import testsupport.StandInSession;

/**
 * The mall: goods, buying one (address, quantity, order), my orders by state with cancelling,
 * refunds and logistics, an order's detail, and paying (WeChat, or CCB instalments in the web view).
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Runs before every test, so each one starts from StandInSession.fresh() followed by a
     * personal login, and sees only the orders it created itself.
     */
    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    /**
     * Gives the mall part of the backend store, which holds the orders, their cancelType, payType
     * and orderStatus, and the saved delivery addresses keyed by user id.
     */
    static MallService mall() {
        return StandIns.backend().store.area(MallService.class);
    }

    /** An order the app places for goods g (price), optionally paid and shipped by the back office. */
    static MallOrderEntity order(String goodsId, String amount, boolean paid, boolean shipped) throws Exception {
        // Creates the order as user u1 with quantity 1 and returns the entity from the first
        // emission; its orderNo is what the dev hooks below use to find it.
        MallOrderEntity order = new MallApiImpl().createOrder("u1", 1, goodsId, "", 1, amount, "13800000001", "张三",
                "13800000001", "深圳市南山区科技园").blockingFirst().getData();
        // Paid and shipped are applied independently, so a caller must pass paid whenever it
        // passes shipped; every test here does.
        if (paid) {
            StandIns.dev("mallPaid", "orderNo=" + order.orderNo + "&payType=1");
        }
        if (shipped) {
            StandIns.dev("mallShip", "orderNo=" + order.orderNo);
        }
        return order;
    }

    static <T extends android.app.Activity> T open(Class<T> type, Intent started) {
        // The class check comes first, so a screen that launched the wrong activity fails with
        // both class names rather than a confusing error later in setup.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Clicks the confirm button of the most recent prompt dialog; a prompt must already be
     * showing.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_promptDialog).performClick();
    }

    @Test
    public void pagesTheGoodsAndShowsOneWithItsPictures() throws Exception {
        MallGoodsListActivity list = Robolectric.buildActivity(MallGoodsListActivity.class,
                new Intent(app(), MallGoodsListActivity.class).putExtra("dataTypeKey", 1)).setup().get();
        // The first page holds 10 goods, and scrolling to the last row makes the list load one
        // more, giving a total of 11.
        waitFor(() -> list.adapter.getTotalCount() == 10, 5000);
        list.recyclerView.smoothScrollToPosition(list.adapter.getItemCount() - 1);
        waitFor(() -> list.adapter.getTotalCount() == 11, 5000);

        VehicleListTest.row(list.recyclerView, 0).performClick();
        MallGoodsDetailActivity detail = open(MallGoodsDetailActivity.class, nextStarted(list, 3000));
        waitFor(() -> "行车记录仪 高清夜视".equals(detail.tvName.getText().toString()), 5000);
        assertEquals("299.00", detail.tvPrice.getText().toString());
        // The banner counts from 1, so the first of its 3 pictures reads 1/3, and
        // setCurrentItem(2), the third, reads 3/3.
        assertEquals(3, detail.bannerView.viewPager.getAdapter().getCount());
        assertEquals("1/3", detail.tvIndex.getText().toString());
        detail.bannerView.viewPager.setCurrentItem(2);
        assertEquals("3/3", detail.tvIndex.getText().toString());
    }

    @Test
    public void buysGoodsWithANewDeliveryAddress() throws Exception {
        // The goods are fetched through the API so the detail screen receives the same entity the
        // list would pass in dataKey.
        MallGoodsEntity goods = new MallApiImpl().getGoods("u1", "g2", 1).blockingFirst().getData();
        MallGoodsDetailActivity detail = Robolectric.buildActivity(MallGoodsDetailActivity.class, new Intent(app(),
                MallGoodsDetailActivity.class).putExtra("dataTypeKey", 1).putExtra("dataKey", goods)).setup().get();
        detail.btnPay.performClick();
        MallOrderConfirmActivity confirm = open(MallOrderConfirmActivity.class, nextStarted(detail, 3000));
        // With no address saved yet, the confirm screen shows the prompt asking for recipient
        // details.
        assertEquals("请填写收件人信息", confirm.tvAddress.getText().toString());

        confirm.rlAddress.performClick();
        ShadowActivity.IntentForResult started = shadowOf(confirm).getNextStartedActivityForResult();
        // Robolectric records a startActivityForResult in both queues. Draining the plain queue
        // here keeps the later nextStarted(confirm) from returning the address screen instead of
        // the pay screen.
        shadowOf(confirm).getNextStartedActivity();
        MallAddressActivity address = Robolectric.buildActivity(MallAddressActivity.class, started.intent).setup().get();
        address.etName.setText("张三");
        address.etMobile.setText("13800000001");
        address.etAddress.setText("深圳市南山区科技园1号");
        address.btnConfirm.performClick();
        waitFor(address::isFinishing, 5000);
        // Hands the address screen's result code and intent back to the confirm screen, as the
        // framework would once it finishes.
        shadowOf(confirm).receiveResult(started.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("深圳市南山区科技园1号", confirm.tvAddress.getText().toString());

        confirm.tvPlus.performClick();
        // One tap on plus makes the quantity 2. The total of 798.00 then implies a unit price of
        // 399.00 for g2, and the order's buyNum confirms the 2.
        assertEquals("¥ 798.00", confirm.tvAmount.getText().toString());
        confirm.btnSubmit.performClick();
        MallPayActivity pay = open(MallPayActivity.class, nextStarted(confirm, 5000));
        assertEquals("798.00", pay.tvPaymentAmount.getText().toString());

        // Besides creating the order, submitting saved the typed address for u1.
        MallService.Order order = mall().orders.get(0);
        assertEquals(2, order.buyNum);
        assertEquals(1, order.orderStatus);
        assertEquals("深圳市南山区科技园1号", mall().addresses.get("u1").get("recipientAddress"));
    }

    @Test
    public void anAddressTypedWithASpaceKeepsTheCharacterAfterIt() throws Exception {
        MallAddressActivity address = open(MallAddressActivity.class, new Intent(app(), MallAddressActivity.class));
        address.etAddress.setText("科技园 1号");
        assertEquals("科技园1号", address.etAddress.getText().toString());
    }

    @Test
    public void myOrdersByStateWithCancelRefundAndLogistics() throws Exception {
        // The orders are created oldest to newest as shipped, paid and unpaid. Both the list and
        // the store show the newest first: row and index 0 are the unpaid order, 1 the paid one
        // and 2 the shipped one.
        MallOrderEntity shipped = order("g3", "899.00", true, true);
        MallOrderEntity paid = order("g4", "199.00", true, false);
        MallOrderEntity unpaid = order("g1", "299.00", false, false);
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class,
                new Intent(app(), MallOrderActivity.class).putExtra("dataTypeKey", 1)).setup().get();
        MallOrderFragment all = orders.allFragment;
        waitFor(() -> all.adapter.getTotalCount() == 3, 5000);
        // The unpaid tab is opened once so its count can be checked. Then the all tab is selected
        // again because the row clicks below go to it.
        orders.viewPager.setCurrentItem(1);
        waitFor(() -> orders.unpaidFragment.adapter.getTotalCount() == 1, 5000);
        orders.viewPager.setCurrentItem(0);

        VehicleListTest.row(all.recyclerView, 0).findViewById(R.id.tv_cancel_mall_order).performClick();
        confirm();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The store shows a cancel made by the buyer as cancelType 1, and the order then moves
        // from the unpaid tab to the cancelled tab.
        assertEquals(1, mall().orders.get(0).cancelType);
        waitFor(() -> orders.unpaidFragment.adapter.getTotalCount() == 0 && orders.cancelledFragment.adapter.getTotalCount() == 1, 5000);

        // On a paid but unshipped order, the pay button of the row offers a refund; accepting it
        // sets cancelType 2 on that order.
        View paidRow = VehicleListTest.row(all.recyclerView, 1);
        assertEquals("申请退款", ((TextView) paidRow.findViewById(R.id.tv_pay_mall_order)).getText().toString());
        paidRow.findViewById(R.id.tv_pay_mall_order).performClick();
        confirm();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(2, mall().orders.get(1).cancelType);

        // On the shipped row the same button fetches logistics, and the fragment keeps the answer
        // in lastLogistics while it shows a dialog.
        VehicleListTest.row(all.recyclerView, 2).findViewById(R.id.tv_pay_mall_order).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && all.lastLogistics != null, 5000);
        assertEquals("SF" + shipped.id + "0001", all.lastLogistics.logisticsNo);
        // These id checks confirm the order in which the store lists the orders, which the
        // index-based lookups above rely on.
        assertEquals(paid.id, mall().orders.get(1).id);
        assertEquals(unpaid.id, mall().orders.get(0).id);
    }

    @Test
    public void aRefundOfAnOrderShippedMeanwhileIsRefused() throws Exception {
        MallOrderEntity paid = order("g4", "199.00", true, false);
        MallOrderActivity orders = Robolectric.buildActivity(MallOrderActivity.class,
                new Intent(app(), MallOrderActivity.class).putExtra("dataTypeKey", 1)).setup().get();
        waitFor(() -> orders.allFragment.adapter.getTotalCount() == 1, 5000);
        // The order is shipped after the list has loaded, so the row still offers a refund that
        // the server must refuse.
        StandIns.dev("mallShip", "orderNo=" + paid.orderNo);

        VehicleListTest.row(orders.allFragment.recyclerView, 0).findViewById(R.id.tv_pay_mall_order).performClick();
        confirm();
        waitFor(() -> "订单已发货，不可申请退款。如需退款，请与客服联系。".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_message_promptDialog)).getText().toString()), 5000);
        // Confirming the refusal makes the row refresh, and it then shows the shipped status that
        // the store records as orderStatus 3.
        confirm();
        waitFor(() -> "已发货".equals(((TextView) VehicleListTest.row(orders.allFragment.recyclerView, 0)
                .findViewById(R.id.tv_status_mall_order)).getText().toString()), 5000);
        assertEquals(3, mall().orders.get(0).orderStatus);
    }

    @Test
    public void anOrderDetailCountsDownItsPaymentWindowAndShowsItsTimeout() throws Exception {
        MallOrderEntity unpaid = order("g1", "299.00", false, false);
        // After 570 s (9.5 minutes) the detail screen still shows 20 minutes left to pay.
        StandIns.dev("clock", "advanceMs=" + 570 * 1000);
        MallOrderDetailActivity detail = Robolectric.buildActivity(MallOrderDetailActivity.class, new Intent(app(),
                MallOrderDetailActivity.class).putExtra("dataTypeKey", 1).putExtra("dataKey", unpaid)).setup().get();
        waitFor(() -> "剩余20分钟".equals(detail.tvCountdown.getText().toString()), 5000);
        assertEquals("待付款", detail.tvStatus.getText().toString());
        detail.running = false;

        // the payment window closes: the order is cancelled by timeout, and cancelling it is refused
        StandIns.dev("clock", "advanceMs=" + 1260 * 1000);
        // The two advances total 1830 s, 30.5 minutes after the order was placed, which is past
        // what the first screen had left.
        MallOrderDetailActivity later = Robolectric.buildActivity(MallOrderDetailActivity.class, new Intent(app(),
                MallOrderDetailActivity.class).putExtra("dataTypeKey", 1).putExtra("dataKey", unpaid)).setup().get();
        waitFor(() -> "已取消".equals(later.tvStatus.getText().toString()), 5000);
        assertEquals("取消方式：超时", later.tvCancelType.getText().toString());
        // Confirming the timed-out order through the API returns status 566 rather than
        // succeeding.
        assertEquals(566, new MallApiImpl().confirmOrder("u1", unpaid.id, 1).blockingFirst().getStatus());
    }

    @Test
    public void anOrderDetailCancelsAnUnpaidOrderAndShowsTheLogisticsOfAShippedOne() throws Exception {
        MallOrderEntity unpaid = order("g1", "299.00", false, false);
        MallOrderDetailActivity detail = Robolectric.buildActivity(MallOrderDetailActivity.class, new Intent(app(),
                MallOrderDetailActivity.class).putExtra("dataTypeKey", 1).putExtra("dataKey", unpaid)).setup().get();
        // Cancelling from the detail screen closes it with result code 10001, and the store
        // records orderStatus 4.
        detail.tvCancel.performClick();
        confirm();
        waitFor(detail::isFinishing, 5000);
        assertEquals(10001, shadowOf(detail).getResultCode());
        assertEquals(4, mall().orders.get(0).orderStatus);
        detail.running = false;

        MallOrderEntity shipped = order("g3", "899.00", true, true);
        MallOrderDetailActivity sent = Robolectric.buildActivity(MallOrderDetailActivity.class, new Intent(app(),
                MallOrderDetailActivity.class).putExtra("dataTypeKey", 1).putExtra("dataKey", shipped)).setup().get();
        // On a shipped order, once its detail has loaded, the pay button is relabelled to view
        // logistics. Tapping it opens a dialog with the carrier as title and the tracking number
        // as message.
        waitFor(() -> "查看物流".equals(sent.tvPay.getText().toString()), 5000);
        sent.tvPay.performClick();
        waitFor(() -> sent.logistics != null, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("顺丰速运", ((TextView) dialog.findViewById(R.id.tv_title_promptDialog)).getText().toString());
        assertEquals("SF" + shipped.id + "0001", ((TextView) dialog.findViewById(R.id.tv_message_promptDialog)).getText().toString());
    }

    @Test
    public void paysByInstalmentsOnTheBankPageAfterWeChatIsMissing() throws Exception {
        MallOrderEntity unpaid = order("g3", "899.00", false, false);
        MallPayActivity pay = Robolectric.buildActivity(MallPayActivity.class, new Intent(app(), MallPayActivity.class)
                .putExtra("dataTypeKey", 1).putExtra("mallFromKey", 1).putExtra("dataKey", unpaid)).setup().get();
        // The default method is WeChat, and the app reports that the WeChat client is not
        // installed.
        pay.btnPay.performClick();
        assertEquals("手机未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Choosing instalments and the 6-period option must show in the bank URL as installnum=6,
        // with the orderNo as its first parameter.
        pay.rlInstallment.performClick();
        pay.rgStaging.check(R.id.rb_staging6_mall_pay);
        Thread.sleep(700); // the pay button ignores a second tap within 600 ms
        pay.btnPay.performClick();
        BaseWebActivity bank = open(BaseWebActivity.class, nextStarted(pay, 5000));
        String url = shadowOf(bank.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://server.example:8900/starApp/_pay/ccb?orderNo=" + unpaid.orderNo));
        assertTrue(url, url.endsWith("installnum=6"));

        // the bank takes the money (a test's own call); its page, refreshed, tells the app
        StandIns.dev("mallPaid", "orderNo=" + unpaid.orderNo + "&payType=2");
        // Refreshing the bank page from its right title lets the app see the payment, and the pay
        // screen then closes with 10001. The wait is long because it covers the web page and the
        // query together.
        bank.rightTitle.performClick();
        waitFor(pay::isFinishing, 15000);
        assertEquals(10001, shadowOf(pay).getResultCode());
        assertEquals(2, mall().orders.get(0).payType);
    }
}
