package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the backend's online mall (api-spec §2.5, §3.4): goods, the delivery address,
 * orders with their 30-minute payment window, cancelling, refunds and logistics, and the two
 * payment services — WeChat prepay and the CCB instalment page (served here at /starApp/_pay/ccb).
 * No payment service can be had: payments stay unpaid until a test's own /_dev/mallPaid says the
 * money arrived; /_dev/mallShip ships a paid order.
 */
public class MallService {

    static final long PAY_WINDOW_MS = 1800 * 1000L;
    static final int[] INSTALMENTS = {3, 6, 9, 12, 24};

    public static class Order {
        public String id;
        public String orderNo;
        public String userId;
        public Map<String, Object> goods;
        public int type;
        public int buyNum;
        public BigDecimal amount;
        public long submitTime;
        public String payTime = "";
        public String sendTime = "";
        public String cancelTime = "";
        public String refundTime = "";
        /** 1 unpaid, 2 paid (to ship), 3 shipped, 4 cancelled */
        public int orderStatus = 1;
        /** 1 by the user, 2 refunded, 3 timed out */
        public int cancelType;
        /** 1 WeChat, 2 CCB instalments */
        public int payType;
        public String recipientName;
        public String recipientMobile;
        public String recipientAddress;
        public String logisticsName = "";
        public String logisticsNo = "";
    }

    public final List<Map<String, Object>> goods = new ArrayList<>();
    public final Map<String, Map<String, Object>> addresses = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** prepays and instalment requests the app asked for, by order number */
    public final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
    private int seq;

    public MallService(Store store) {
        FileService files = store.area(FileService.class);
        String[][] items = {
                {"行车记录仪 高清夜视", "299.00", "1"}, {"车载空气净化器", "399.00", "1"}, {"智能后视镜", "899.00", "1"},
                {"胎压监测器", "199.00", "0"}, {"车载充电器 快充", "59.90", "0"}, {"汽车脚垫 全包围", "268.00", "0"},
                {"倒车影像套装", "459.00", "1"}, {"车载吸尘器", "129.00", "0"}, {"座椅按摩垫", "329.00", "0"},
                {"汽车香氛", "39.90", "0"}, {"应急启动电源", "359.00", "1"}, {"车载冰箱 20L", "999.00", "1"}};
        for (int i = 0; i < items.length; i++) {
            String id = "g" + (i + 1);
            List<String> pictures = new ArrayList<>();
            for (int p = 0; p < 3; p++) {
                pictures.add(files.put(id + "_" + p + ".png", picture(i * 3 + p), "mall", "goods"));
            }
            goods.add(Json.map("id", id, "type", i < 11 ? 1 : 2, "goodsName", items[i][0], "goodsPrice", items[i][1],
                    "paymentAmount", items[i][1], "titleUrl", pictures.get(0), "goodsUrl", String.join(",", pictures),
                    "explainUrl", "", "goodsDetail", items[i][0] + "：正品行货，全国联保，支持七天无理由退货。",
                    "afterGuarantee", "一年质保，质保期内非人为损坏免费换新。", "goodsStatus", "1",
                    "isHirePurchase", Integer.parseInt(items[i][2]), "createTime", "2024-01-01 09:00:00"));
        }
    }

    /** A small picture of one colour (the goods' photos). */
    static byte[] picture(int n) {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor((n * 0.13f) % 1f, 0.5f, 0.9f));
        g.fillRect(0, 0, 120, 90);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.deregistrationChecks.add(user -> {
            for (Order order : state(store).orders) {
                if (order.userId.equals(user.userId) && (expire(store, order).orderStatus == 1 || order.orderStatus == 2)) {
                    return "您还有未完成的商城订单，请处理后再注销";
                }
            }
            return null;
        });
        backend.post("onlineMall/nonPagingQuery", call -> {
            call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : state(store).goods) {
                if (!call.has("type") || String.valueOf(item.get("type")).equals(call.str("type"))) {
                    rows.add(item);
                }
            }
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.post("onlineMall/view", call -> {
            call.user();
            return goods(store, call.need("id"));
        });
        backend.post("userReceive/info", call -> state(store).addresses.get(call.user().userId));
        backend.post("userReceive/save", call -> {
            Store.User user = call.user();
            String mobile = call.need("recipientMobile");
            if (!mobile.matches("^1[3-9]\\d{9}$")) {
                throw ApiError.invalid("请输入正确的电话号码");
            }
            state(store).addresses.put(user.userId, Json.map("id", "a" + user.userId,
                    "recipientName", call.need("recipientName"), "recipientMobile", mobile,
                    "recipientAddress", call.need("recipientAddress")));
            return null;
        });
        backend.post("goodsOrder/save", call -> {
            Store.User user = call.user();
            Map<String, Object> item = goods(store, call.need("goodsId"));
            int buyNum = call.num("buyNum", 0);
            if (buyNum < 1) {
                throw ApiError.invalid("购买数量至少为1");
            }
            BigDecimal amount = new BigDecimal(String.valueOf(item.get("goodsPrice"))).multiply(BigDecimal.valueOf(buyNum))
                    .setScale(2, RoundingMode.HALF_UP);
            if (call.has("paymentAmount") && amount.compareTo(new BigDecimal(call.str("paymentAmount"))) != 0) {
                throw ApiError.invalid("订单金额有误，请重新下单");
            }
            MallService state = state(store);
            Order order = new Order();
            order.id = store.newId();
            order.orderNo = "MO" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(store.now()))
                    + String.format("%04d", ++state.seq);
            order.userId = user.userId;
            order.goods = item;
            order.type = call.num("type", 1);
            order.buyNum = buyNum;
            order.amount = amount;
            order.submitTime = store.now();
            order.recipientName = call.need("recipientName");
            order.recipientMobile = call.need("recipientMobile");
            order.recipientAddress = call.need("recipientAddress");
            state.orders.add(0, order);
            return json(store, order);
        });
        backend.post("goodsOrder/list", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : state(store).orders) {
                if (order.userId.equals(user.userId) && (!call.has("orderStatus")
                        || expire(store, order).orderStatus == call.num("orderStatus", 0))) {
                    rows.add(json(store, order));
                }
            }
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.post("goodsOrder/info", call -> json(store, order(store, call.user(), call.need("id"))));
        backend.post("goodsOrder/cancel", call -> {
            Order order = order(store, call.user(), call.need("id"));
            if (order.orderStatus == 4 && order.cancelType == 3) {
                throw new ApiError(566, "订单已超时");
            }
            if (order.orderStatus != 1) {
                throw ApiError.invalid("只有待付款的订单可以取消");
            }
            cancel(store, order, 1, store.now());
            return null;
        });
        backend.post("goodsOrder/refund", call -> {
            Order order = order(store, call.user(), call.need("orderNo"));
            if (order.orderStatus == 3) {
                throw new ApiError(567, "订单已发货，不可申请退款");
            }
            if (order.orderStatus != 2) {
                throw ApiError.invalid("只有待发货的订单可以申请退款");
            }
            order.refundTime = store.nowText();
            cancel(store, order, 2, store.now());
            return null;
        });
        backend.post("onlineMall/logistics", call -> {
            Order order = order(store, call.user(), call.need("id"));
            if (order.orderStatus != 3) {
                throw ApiError.invalid("订单尚未发货");
            }
            return Json.map("logisticsName", order.logisticsName, "logisticsNo", order.logisticsNo, "orderId", order.id);
        });
        backend.post("weChat/pay", call -> {
            Order order = unpaid(store, order(store, call.plainUser(), call.need("orderId")));
            String nonce = Long.toHexString(store.random.nextLong());
            String prepayId = "wx" + Long.toHexString(store.random.nextLong());
            String timestamp = String.valueOf(store.now() / 1000);
            // The prepay id comes from the store's own random numbers rather than from WeChat
            // Pay's order service. The sign is an upper-case MD5 of the prepay id, nonce and
            // timestamp alone, with no merchant key. WeChat Pay's app-payment signature also
            // covers the appid and is made with the merchant's key, so this sign would not match
            // one it produces.
            Map<String, Object> prepay = Json.map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "package", "Sign=WXPay",
                    "prepayid", prepayId, "noncestr", nonce, "timestamp", timestamp,
                    "sign", Crypto.md5(prepayId + nonce + timestamp).toUpperCase(), "order_no", order.orderNo,
                    "notify_url", StandIns.BACKEND + "/starApp/weChat/notify");
            state(store).payments.put(order.orderNo, prepay);
            return prepay;
        });
        backend.post("ccbPay/getUrl", call -> {
            Order order = null;
            for (Order each : state(store).orders) {
                order = each.orderNo.equals(call.need("orderNo")) ? each : order;
            }
            if (order == null) {
                throw ApiError.invalid("订单不存在");
            }
            unpaid(store, order);
            if (((Number) order.goods.get("isHirePurchase")).intValue() != 1) {
                throw ApiError.invalid("该商品不支持分期付款");
            }
            int periods = call.num("installnum", 0);
            if (java.util.Arrays.stream(INSTALMENTS).noneMatch(p -> p == periods)) {
                throw ApiError.invalid("不支持的分期期数");
            }
            if (order.amount.compareTo(new BigDecimal(call.need("payment"))) != 0) {
                throw ApiError.invalid("支付金额有误");
            }
            String url = StandIns.BACKEND + "/starApp/_pay/ccb?orderNo=" + order.orderNo + "&installnum=" + periods;
            state(store).payments.put(order.orderNo, Json.map("installnum", periods, "url", url));
            return Json.map("orderNo", order.orderNo, "url", url);
        });
        // the bank's instalment page: each load (or 刷新) checks the order and, once it is paid, tells the app
        backend.raw("_pay/ccb", (exchange, call) -> {
            Order order = byNo(store, call.str("orderNo"));
            boolean paid = order != null && expire(store, order).orderStatus == 2;
            String html = "<html><head><meta charset=\"utf-8\"><title>建行信用卡分期</title></head><body>"
                    + (order == null ? "<p>订单不存在</p>" : "<h3>建行信用卡分期付款</h3><p>订单号：" + order.orderNo + "</p><p>金额：¥"
                    + order.amount.toPlainString() + "，分" + call.str("installnum") + "期</p><p id=\"state\">"
                    + (paid ? "付款成功</p><script>JS_ANDROID.paySuccess();</script>" : "等待银行确认付款…</p>"))
                    + "</body></html>";
            Backend.send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });
        backend.dev("mallPaid", call -> {
            Order order = unpaid(store, call.newestOr(state(store).orders, "orderNo", no -> byNo(store, no)));
            order.orderStatus = 2;
            order.payType = call.num("payType", 1);
            order.payTime = store.nowText();
            return json(store, order);
        });
        backend.dev("mallShip", call -> {
            Order order = call.newestOr(state(store).orders, "orderNo", no -> byNo(store, no));
            if (order == null || order.orderStatus != 2) {
                throw ApiError.invalid("只有待发货的订单可以发货");
            }
            order.orderStatus = 3;
            order.sendTime = store.nowText();
            order.logisticsName = call.str("logisticsName").isEmpty() ? "顺丰速运" : call.str("logisticsName");
            order.logisticsNo = call.str("logisticsNo").isEmpty() ? "SF" + order.id + "0001" : call.str("logisticsNo");
            return json(store, order);
        });
    }

    static MallService state(Store store) {
        return store.area(MallService.class);
    }

    static Map<String, Object> goods(Store store, String id) {
        for (Map<String, Object> item : state(store).goods) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        throw ApiError.invalid("商品不存在");
    }

    static Order byNo(Store store, String orderNo) {
        for (Order order : state(store).orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** The caller's order by id or order number, with its payment window applied. */
    static Order order(Store store, Store.User user, String idOrNo) {
        for (Order order : state(store).orders) {
            if (order.userId.equals(user.userId) && (order.id.equals(idOrNo) || order.orderNo.equals(idOrNo))) {
                return expire(store, order);
            }
        }
        throw ApiError.invalid("订单不存在");
    }

    /** An order still waiting for its money; 566 once its 30 minutes are over. */
    static Order unpaid(Store store, Order order) {
        if (order == null) {
            throw ApiError.invalid("订单不存在");
        }
        if (expire(store, order).orderStatus == 4 && order.cancelType == 3) {
            throw new ApiError(566, "订单已超时");
        }
        if (order.orderStatus != 1) {
            throw ApiError.invalid("订单不是待付款状态");
        }
        return order;
    }

    /** An unpaid order older than 30 minutes is cancelled by timeout (looked at on every read). */
    static Order expire(Store store, Order order) {
        if (order.orderStatus == 1 && store.now() - order.submitTime > PAY_WINDOW_MS) {
            cancel(store, order, 3, order.submitTime + PAY_WINDOW_MS);
        }
        return order;
    }

    static void cancel(Store store, Order order, int cancelType, long when) {
        order.orderStatus = 4;
        order.cancelType = cancelType;
        order.cancelTime = Store.format(when);
    }

    static Map<String, Object> json(Store store, Order order) {
        return Json.map("id", order.id, "orderNo", order.orderNo, "goodsId", order.goods.get("id"), "type", order.type,
                "body", order.goods.get("goodsName"), "url", order.goods.get("titleUrl"), "buyNum", String.valueOf(order.buyNum),
                "paymentAmount", order.amount.toPlainString(), "submitTime", Store.format(order.submitTime),
                "nowDate", store.nowText(), "payTime", order.payTime, "sendTime", order.sendTime,
                "cancelTime", order.cancelTime, "refundTime", order.refundTime, "orderStatus", order.orderStatus,
                "cancelType", order.cancelType, "payType", order.payType, "isHirePurchase", order.goods.get("isHirePurchase"),
                "recipientName", order.recipientName, "recipientMobile", order.recipientMobile,
                "recipientAddress", order.recipientAddress);
    }
}
