/*
 * Runs the data-card screens for the head unit user: usage, the package list and detail, payment
 * through WeChat and Alipay, and the purchase records with their countdown. Orders are placed by
 * blocking PaymentApiImpl calls or by the pay screen, and their state is then read back from the
 * FlowService area of the backend store through flow(). StandIns.dev marks orders paid, reports
 * usage and moves the backend clock forward, so tests can cross the payment window without
 * waiting. Screens started by one activity are opened from the started intent with MallTest.open,
 * and payment apps count as present only after their package is installed on the shadow package
 * manager.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.brimeza.estar.entity.personal.AliPayOrderInfoEntity;
import com.brimeza.estar.ui.personal.mine.activity.FlowActivity;
import com.brimeza.estar.ui.personal.mine.activity.FlowDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.FlowPackageActivity;
import com.brimeza.estar.ui.personal.mine.activity.FlowPackageDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.FlowPayActivity;
import com.brimeza.estar.ui.personal.mine.activity.FlowRecordActivity;
import com.brimeza.estar.ui.personal.mine.activity.PaySuccessActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendalia.qhclw.R;
import com.zendalia.qhclw.wxapi.WXEntryActivity;
import com.zendalia.qhclw.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.api.impl.PaymentApiImpl;
import standin.FlowService;
import standin.StandIns;
import testsupport.StandInSession;

/**
 * The head unit's data card: its usage, the packages for sale, paying for one, and the purchase
 * records with the countdown of unpaid orders.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * Plate of the head unit user's vehicle, used as an order parameter and as the expected plate
     * text.
     */
    static final String PLATE = "粤B33333";

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal(FlowService.HEAD_UNIT_USER);
    }

    /**
     * Returns the FlowService area of the backend store, where orders and cards are checked.
     */
    static FlowService flow() {
        return StandIns.backend().store.area(FlowService.class);
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A package ordered through Alipay (the Alipay app installed), still unpaid. */
    static AliPayOrderInfoEntity alipayOrder(String packageId) throws Exception {
        // Blocks until the order request returns and hands back its data, leaving an unpaid order
        // for user u6.
        return new PaymentApiImpl().requestAliPayOrder("u6", PLATE, packageId).blockingFirst().getData();
    }

    @Test
    public void showsTheUsageOfThePlanAndTheTopUps() throws Exception {
        // Marks the fp8 order paid, which adds a top-up to the card, before 800 MB of usage is
        // reported for terminal H50001.
        StandIns.dev("flowPaid", "orderNo=" + alipayOrder("fp8").getOrder_no());
        StandIns.dev("flowUse", "sn=H50001&mb=800");
        FlowActivity screen = Robolectric.buildActivity(FlowActivity.class).setup().get();
        waitFor(() -> screen.adapter.getTotalCount() == 2, 5000);
        assertEquals(PLATE, screen.tvPlate.getText().toString());
        // The asserted figures agree: 1156 MB used of 1524 MB (1.52 GB at 1000 MB per GB) leaves
        // 368 MB, about 24 %, the remainder the top-up detail shows below.
        assertEquals("1156MB/1.52GB", screen.tvFlow.getText().toString());
        assertEquals(24, screen.colorfulProgress.getProgress());
        // Row 0 is the monthly plan, used up.
        assertEquals("本月剩余0MB", text(VehicleListTest.row(screen.recyclerView, 0), R.id.tv_surplus_flow));

        VehicleListTest.row(screen.recyclerView, 1).performClick();
        // Row 1 is the top-up paid above.
        FlowDetailActivity detail = MallTest.open(FlowDetailActivity.class, nextStarted(screen, 3000));
        assertEquals("加油包 500M", detail.tvName.getText().toString());
        assertEquals("剩余流量：368MB", detail.tvSurplus.getText().toString());
    }

    @Test
    public void pagesThePackagesAndOpensOneToBuy() throws Exception {
        FlowPackageActivity list = Robolectric.buildActivity(FlowPackageActivity.class).setup().get();
        waitFor(() -> list.adapter.getTotalCount() == 10, 5000);
        list.recyclerView.smoothScrollToPosition(list.adapter.getItemCount() - 1);
        // Scrolling to the end loads the last 2 of the 12 packages.
        waitFor(() -> list.adapter.getTotalCount() == 12, 5000);

        VehicleListTest.row(list.recyclerView, 0).performClick();
        FlowPackageDetailActivity detail = MallTest.open(FlowPackageDetailActivity.class, nextStarted(list, 3000));
        assertEquals("加油包 100M", detail.tvName.getText().toString());
        detail.btnBuy.performClick();
        Intent pay = nextStarted(detail, 3000);
        assertEquals(FlowPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("fp7", pay.getStringExtra("dataKey"));
        // The pay intent carries the package id and its price, compared with a 0.001 tolerance.
        assertEquals(5.0, pay.getDoubleExtra("payPriceKey", 0), 0.001);
    }

    @Test
    public void paysForAPackageAndQueriesTheResult() throws Exception {
        // dataTypeKey 0 pays for a package by id; the records screen uses 1 with an order id.
        org.robolectric.android.controller.ActivityController<FlowPayActivity> first = Robolectric.buildActivity(FlowPayActivity.class,
                new Intent(app(), FlowPayActivity.class).putExtra("dataTypeKey", 0).putExtra("dataKey", "fp9")
                        .putExtra("payPriceKey", 23.0)).setup();
        FlowPayActivity pay = first.get();
        pay.btnPay.performClick();
        // Without WeChat installed the pay button only shows a toast.
        assertEquals("手机未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);
        pay.rlAliPay.performClick();
        // Choosing Alipay and pressing pay are separated by 700 ms so the press is not ignored.
        Thread.sleep(700); // the pay button ignores a second tap within 600 ms
        pay.btnPay.performClick();
        // the order goes to the Alipay app, which answers unpaid: the order is asked for
        assertEquals(alipay.packageName, nextStarted(pay, 5000).getPackage());
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()), 5000);
        FlowService.Order order = flow().orders.get(0);
        assertEquals(0, order.status);
        // payType 2 marks the Alipay order and status 0 leaves it unpaid.
        assertEquals(2, order.payType);
        // The first pay screen is torn down before the second one opens for the same order.
        first.pause().stop().destroy();

        // paid from the records screen: the money arrives (a test's own call), WeChat reports it, the app asks
        FlowPayActivity again = Robolectric.buildActivity(FlowPayActivity.class, new Intent(app(), FlowPayActivity.class)
                .putExtra("dataTypeKey", 1).putExtra("dataKey", order.id).putExtra("payPriceKey", 23.0)).setup().get();
        StandIns.dev("flowPaid", "orderNo=" + order.orderNo);
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 is WeChat's success code; the callback activity finishes once it has passed it
        // on.
        resp.errCode = 0;
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        // The second pay screen asks the backend and starts the success screen, within 15 seconds.
        PaySuccessActivity done = MallTest.open(PaySuccessActivity.class, nextStarted(again, 15000));
        assertEquals("¥ 23.00", done.tvAmount.getText().toString());
        // The paid fp9 package, "加油包 1G", is now the card's first top-up.
        assertEquals("加油包 1G", flow().cards.get("89860400000000050001").topUps.get(0).get("addName"));
        // The WeChat entry activity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aPaidAlipayAnswerEndsOnPaySuccess() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);
        FlowPayActivity pay = Robolectric.buildActivity(FlowPayActivity.class, new Intent(app(), FlowPayActivity.class)
                .putExtra("dataTypeKey", 0).putExtra("dataKey", "fp9").putExtra("payPriceKey", 23.0)).setup().get();
        // PayTask.answerPaid is static, so it is reset in finally to keep later tests on the
        // unpaid answer.
        com.alipay.sdk.app.PayTask.answerPaid(true);
        try {
            pay.rlAliPay.performClick();
            Thread.sleep(700);
            pay.btnPay.performClick();
            // The Alipay app is still started first; the success screen follows it.
            assertEquals(alipay.packageName, nextStarted(pay, 5000).getPackage());
            PaySuccessActivity done = MallTest.open(PaySuccessActivity.class, nextStarted(pay, 8000));
            assertEquals("¥ 23.00", done.tvAmount.getText().toString());
        } finally {
            com.alipay.sdk.app.PayTask.answerPaid(false);
        }
    }

    @Test
    public void recordsCountDownUnpaidOrdersAndCancelThem() throws Exception {
        alipayOrder("fp1");
        alipayOrder("fp10");
        // Ten minutes into a 30 minute payment window about 20 minutes remain, which the countdown
        // shows as 19:xx once seconds have passed.
        StandIns.dev("clock", "advanceMs=" + 10 * 60 * 1000);
        FlowRecordActivity records = Robolectric.buildActivity(FlowRecordActivity.class).setup().get();
        waitFor(() -> records.adapter.getTotalCount() == 2
                && text(VehicleListTest.row(records.recyclerView, 0), R.id.tv_countdown_flow_record).startsWith("剩余支付时间：19:"), 5000);
        assertEquals("待支付", text(VehicleListTest.row(records.recyclerView, 0), R.id.tv_state_flow_record));
        assertEquals("支付：35.00元", text(VehicleListTest.row(records.recyclerView, 0), R.id.tv_amount_flow_record));

        VehicleListTest.row(records.recyclerView, 0).findViewById(R.id.tv_pay_flow_record).performClick();
        Intent pay = nextStarted(records, 3000);
        assertEquals(1, pay.getIntExtra("dataTypeKey", 0));
        // Row 0 and orders.get(0) are the same order; paying from a record sends dataTypeKey 1
        // with its id.
        assertEquals(flow().orders.get(0).id, pay.getStringExtra("dataKey"));

        VehicleListTest.row(records.recyclerView, 0).findViewById(R.id.tv_cancel_flow_record).performClick();
        // Cancelling asks for confirmation, which MallTest.confirm() gives.
        MallTest.confirm();
        waitFor(() -> "已取消".equals(text(VehicleListTest.row(records.recyclerView, 0), R.id.tv_state_flow_record)), 5000);
        // Status 2 is the cancelled state.
        assertEquals(2, flow().orders.get(0).status);

        // the other one's 30 minutes run out
        StandIns.dev("clock", "advanceMs=" + 21 * 60 * 1000);
        // 10 + 21 = 31 minutes is past the 30 minute window; refresh reloads the list so the
        // expired order shows as cancelled.
        records.refresh();
        waitFor(() -> "已取消".equals(text(VehicleListTest.row(records.recyclerView, 1), R.id.tv_state_flow_record)), 5000);
        // An expired order cannot be paid again: the repeat WeChat request does not come back with
        // status 1.
        assertFalse(new PaymentApiImpl().repeatWeChatPay("u6", PLATE, flow().orders.get(1).id, "APP").blockingFirst().getStatus() == 1);
    }

    @Test
    public void aCardNotYetActivatedSellsNoPackage() throws Exception {
        // the free head unit, bound by its driving licence, has a card that is not activated
        StandInSession.loginPersonal("13800000002");
        // Registers a driving licence for user u2 with head unit H40001, which is then bound as
        // device type 3.
        new personal.service.impl2.CertificateApiImpl().submitVehicleLicense("u2", "李四", "粤B44444", "H40001", "小型轿车", "深圳",
                "非营运", "比亚迪", "LGVZA6DQ3U7143670", "EN44", "2022-01-01", "2022-01-02", "http://files.example:8900/d.jpg").blockingFirst();
        new app.personal.api.impl.VehicleApiImpl().bindDevice("u2", "13800000002", "LGVZA6DQ3U7143670", "H40001", 3).blockingFirst();
        // The second login comes after the binding; the first came before any vehicle was bound.
        StandInSession.loginPersonal("13800000002");
        FlowPackageActivity list = Robolectric.buildActivity(FlowPackageActivity.class).setup().get();
        waitFor(() -> list.adapter.getTotalCount() == 10, 5000);
        VehicleListTest.row(list.recyclerView, 0).performClick();
        FlowPackageDetailActivity detail = MallTest.open(FlowPackageDetailActivity.class, nextStarted(list, 3000));
        detail.btnBuy.performClick();
        // The buy button stops with the not-activated toast and starts no activity.
        assertEquals("卡未激活，不能购买流量！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
