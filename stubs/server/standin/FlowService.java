package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's data-flow (SIM) cards of the head units (api-spec §2.6, §3.5): a
 * card's usage computed from its plan, the top-ups bought and the data used; the packages for sale;
 * purchase orders with their 30-minute payment window, paid by WeChat or Alipay. No payment
 * service can be had: orders stay unpaid until a test's own /_dev/flowPaid says the money arrived
 * (which applies the package); /_dev/flowUse lets the head unit use data.
 */
public class FlowService {

    static final long ORDER_ALIVE_S = 1800;
    public static final String HEAD_UNIT_USER = "13500000001";

    public static class Card {
        public String iccid;
        /** 1 active */
        public int cardStatus = 1;
        public String openTime;
        public String goodsName;
        public int flowData;
        public String flowStartTime;
        public String flowEndTime;
        public String remark = "";
        public double usedMb;
        public final List<Map<String, Object>> topUps = new ArrayList<>();
    }

    public static class Order {
        public String id;
        public String orderNo;
        public String userId;
        public String plateNumber;
        public String iccid;
        public Map<String, Object> pack;
        /** 0 unpaid, 1 paid, 2 cancelled, 3 failed */
        public int status;
        /** 1 WeChat, 2 Alipay */
        public int payType;
        public long createTime;
    }

    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final List<Map<String, Object>> packages = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    private int seq;

    public FlowService(Store store) {
        Object[][] offers = {
                {"基础流量包 1G", 1, 1024, 30.0, 0.0, 1, 1}, {"基础流量包 3G", 1, 3072, 60.0, 5.0, 1, 1},
                {"基础流量包 6G", 1, 6144, 100.0, 10.0, 1, 1}, {"年度流量包 12G", 1, 12288, 300.0, 30.0, 1, 2},
                {"年度流量包 30G", 1, 30720, 500.0, 50.0, 1, 2}, {"年度流量包 60G", 1, 61440, 800.0, 100.0, 1, 2},
                {"加油包 100M", 2, 100, 5.0, 0.0, 7, 0}, {"加油包 500M", 2, 500, 15.0, 0.0, 7, 0},
                {"加油包 1G", 2, 1024, 25.0, 2.0, 30, 0}, {"加油包 2G", 2, 2048, 40.0, 5.0, 30, 0},
                {"加油包 5G", 2, 5120, 80.0, 10.0, 30, 0}, {"加油包 10G", 2, 10240, 150.0, 20.0, 30, 0}};
        for (int i = 0; i < offers.length; i++) {
            Object[] o = offers[i];
            packages.add(Json.map("id", "fp" + (i + 1), "goodType", o[1], "goodName", o[0], "content", o[0],
                    "flowData", o[2], "price", o[3], "discount", o[4], "effective", o[5], "effectiveType", o[6],
                    "remark", (int) o[1] == 1 ? "购买后替换当前套餐，即时生效" : "当月有效，优先使用套餐流量"));
        }
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> {
            // a personal user whose car has a head unit with a data card (the Mine tab shows "流量查询" for it)
            Store.User user = Seed.user(store, "u6", HEAD_UNIT_USER, 2, "孙七");
            Seed.vehicle(store, user, "v6", "LFV2A21K0N3000006", "粤B33333", "H50001", 3, "SUV");
            store.terminals.get("H50001").iccid = "89860400000000050001";
            Telemetry telemetry = store.area(Telemetry.class);
            telemetry.seedHistory("H50001", 22.560, 114.100, 3);
            telemetry.advance("H50001", false, 0, telemetry.latest("H50001").course);
            Card card = card(store, "89860400000000050001", "基础流量包 1G", 1024);
            card.usedMb = 356;
            // the free head unit's card is not activated yet
            card(store, store.terminals.get(VehicleBindService.FREE_HEAD_UNIT).iccid, "基础流量包 1G", 1024).cardStatus = 0;
        });
        backend.post("bossFlow/forStar/flowCount", call -> {
            Card card = cardOf(store, call.plainUser(), call.need("plateNumber"));
            return count(card);
        });
        backend.post("bossFlow/forStar/goodsList", call -> {
            Card card = cardOf(store, call.plainUser(), call.need("plateNumber"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> pack : state(store).packages) {
                Map<String, Object> row = new LinkedHashMap<>(pack);
                row.put("cardStatus", card.cardStatus);
                rows.add(row);
            }
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.post("bossFlow/forStar/prepayid", call -> weChatPrepay(store, newOrder(store, call.plainUser(), call, 1)));
        backend.post("bossFlow/alipay/xxx", call -> {
            Order order = newOrder(store, call.user(), call, 2);
            return Json.map("app_url", StandIns.BACKEND + "/starApp/_pay/alipay?orderNo=" + order.orderNo, "order_no", order.orderNo);
        });
        backend.post("bossFlow/alipay/xxxx", call -> {
            Order order = byNo(store, call.need("orderNo"));
            if (order == null || !order.userId.equals(call.user().userId)) {
                throw ApiError.invalid("订单不存在");
            }
            if (expire(store, order).status != 1) {
                throw ApiError.invalid("订单未支付");
            }
            return null;
        });
        backend.post("bossFlow/forStar/repay", call -> {
            Order order = order(store, call.plainUser(), call.need("id"));
            if (order.status != 0) {
                throw ApiError.invalid(order.status == 2 ? "订单已取消或已超时" : "订单不是待支付状态");
            }
            order.payType = 1;
            return weChatPrepay(store, order);
        });
        backend.post("bossFlow/forStar/cancelPay", call -> {
            Order order = order(store, call.plainUser(), call.need("id"));
            if (order.status != 0 && order.status != 2) {
                throw ApiError.invalid("订单不是待支付状态");
            }
            order.status = 2;
            return null;
        });
        backend.post("bossFlow/forStar/orderInfo", call -> json(store, order(store, call.plainUser(), call.need("id"))));
        backend.post("bossFlow/forStar/orderList", call -> {
            Store.User user = call.plainUser();
            String plate = call.need("plateNumber");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : state(store).orders) {
                if (order.userId.equals(user.userId) && order.plateNumber.equals(plate)) {
                    rows.add(json(store, expire(store, order)));
                }
            }
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.dev("flowPaid", call -> {
            Order order = call.newestOr(state(store).orders, "orderNo", no -> byNo(store, no));
            if (order == null || expire(store, order).status != 0) {
                throw ApiError.invalid("订单不是待支付状态");
            }
            order.status = 1;
            apply(store, order);
            return json(store, order);
        });
        backend.dev("flowUse", call -> {
            Store.Terminal terminal = store.terminals.get(call.need("sn"));
            Card card = terminal == null ? null : state(store).cards.get(terminal.iccid);
            if (card == null) {
                throw ApiError.invalid("该终端没有流量卡");
            }
            card.usedMb += call.dbl("mb", 0);
            return count(card);
        });
    }

    static FlowService state(Store store) {
        return store.area(FlowService.class);
    }

    static Card card(Store store, String iccid, String plan, int mb) {
        Card card = new Card();
        card.iccid = iccid;
        card.openTime = Store.format(store.now() - 200L * 24 * 3600 * 1000);
        card.goodsName = plan;
        card.flowData = mb;
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(store.now());
        month.set(Calendar.DAY_OF_MONTH, 1);
        card.flowStartTime = new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:00").format(month.getTime());
        month.add(Calendar.MONTH, 1);
        month.add(Calendar.DAY_OF_MONTH, -1);
        card.flowEndTime = new java.text.SimpleDateFormat("yyyy-MM-dd 23:59:59").format(month.getTime());
        card.remark = "每月1日重置";
        state(store).cards.put(iccid, card);
        return card;
    }

    /** The data card of the head unit in the caller's vehicle with that plate. */
    static Card cardOf(Store store, Store.User user, String plate) {
        for (Store.Binding binding : store.bindingsOf(user.userId)) {
            Store.Vehicle vehicle = store.vehicles.get(binding.vehicleId);
            if (vehicle.plateNumber.equals(plate)) {
                for (Store.Terminal terminal : store.terminals.values()) {
                    Card card = binding.vehicleId.equals(terminal.vehicleId) ? state(store).cards.get(terminal.iccid) : null;
                    if (card != null) {
                        return card;
                    }
                }
            }
        }
        throw ApiError.invalid("该车辆没有流量卡");
    }

    /** Usage: the plan is used first, then the top-ups in the order they were bought. */
    static Map<String, Object> count(Card card) {
        double left = card.usedMb;
        int planLeft = (int) Math.max(0, card.flowData - left);
        left = Math.max(0, left - card.flowData);
        int total = card.flowData;
        List<Map<String, Object>> topUps = new ArrayList<>();
        for (Map<String, Object> topUp : card.topUps) {
            int size = ((Number) topUp.get("addTotalData")).intValue();
            Map<String, Object> row = new LinkedHashMap<>(topUp);
            row.put("addRemainData", (int) Math.max(0, size - left));
            left = Math.max(0, left - size);
            total += size;
            topUps.add(row);
        }
        return Json.map("goodsName", card.goodsName, "flowData", card.flowData, "monthTotalData", total,
                "realOutData", (int) Math.round(card.usedMb), "surplusData", (int) Math.max(0, total - Math.round(card.usedMb)),
                "surplusPlanData", planLeft, "openTime", card.openTime, "flowStartTime", card.flowStartTime,
                "flowEndTime", card.flowEndTime, "validityTime", card.flowEndTime, "remark", card.remark,
                "addFlowStatistics", topUps);
    }

    static Order newOrder(Store store, Store.User user, Call call, int payType) {
        String plate = call.need("plateNumber");
        Card card = cardOf(store, user, plate);
        if (card.cardStatus != 1) {
            throw ApiError.invalid("卡未激活，不能购买流量！");
        }
        Map<String, Object> pack = null;
        for (Map<String, Object> each : state(store).packages) {
            pack = each.get("id").equals(call.need("flowGoodsId")) ? each : pack;
        }
        if (pack == null) {
            throw ApiError.invalid("流量包不存在");
        }
        FlowService state = state(store);
        Order order = new Order();
        order.id = store.newId();
        order.orderNo = "FO" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(store.now()))
                + String.format("%04d", ++state.seq);
        order.userId = user.userId;
        order.plateNumber = plate;
        order.iccid = card.iccid;
        order.pack = pack;
        order.payType = payType;
        order.createTime = store.now();
        state.orders.add(0, order);
        return order;
    }

    static Map<String, Object> weChatPrepay(Store store, Order order) {
        String nonce = Long.toHexString(store.random.nextLong());
        String prepayId = "wx" + Long.toHexString(store.random.nextLong());
        String timestamp = String.valueOf(store.now() / 1000);
        return Json.map("appid", "YOUR_WECHAT_APP_ID", "mchid", "1900000109", "prepayid", prepayId, "nonceStr", nonce,
                "timestamp", timestamp, "pkg", "Sign=WXPay", "sign", Crypto.md5(prepayId + nonce + timestamp).toUpperCase(),
                "orderId", order.id, "orderNo", order.orderNo, "returnCode", "SUCCESS", "returnMsg", "OK",
                "resultCode", "SUCCESS", "tradeType", "APP");
    }

    static Order byNo(Store store, String orderNo) {
        for (Order order : state(store).orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    static Order order(Store store, Store.User user, String id) {
        for (Order order : state(store).orders) {
            if (order.userId.equals(user.userId) && order.id.equals(id)) {
                return expire(store, order);
            }
        }
        throw ApiError.invalid("订单不存在");
    }

    /** An unpaid order past its 30 minutes is cancelled (looked at on every read). */
    static Order expire(Store store, Order order) {
        if (order.status == 0 && store.now() - order.createTime > ORDER_ALIVE_S * 1000) {
            order.status = 2;
        }
        return order;
    }

    /** A paid package: a base package becomes the card's plan, a top-up is added to it. */
    static void apply(Store store, Order order) {
        Card card = state(store).cards.get(order.iccid);
        Map<String, Object> pack = order.pack;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(store.now());
        int effective = ((Number) pack.get("effective")).intValue();
        int unit = ((Number) pack.get("effectiveType")).intValue();
        end.add(unit == 0 ? Calendar.DAY_OF_MONTH : unit == 1 ? Calendar.MONTH : Calendar.YEAR, effective);
        String from = store.nowText();
        String to = Store.format(end.getTimeInMillis());
        if (((Number) pack.get("goodType")).intValue() == 1) {
            card.goodsName = String.valueOf(pack.get("goodName"));
            card.flowData = ((Number) pack.get("flowData")).intValue();
            card.flowStartTime = from;
            card.flowEndTime = to;
            card.remark = String.valueOf(pack.get("remark"));
            card.usedMb = 0;
            card.topUps.clear();
        } else {
            card.topUps.add(Json.map("orderId", order.id, "addName", pack.get("goodName"), "addTotalData", pack.get("flowData"),
                    "goodType", 2, "openTime", from, "flowStartTime", from, "flowEndTime", to, "remark", pack.get("remark")));
        }
    }

    static Map<String, Object> json(Store store, Order order) {
        BigDecimal price = BigDecimal.valueOf(((Number) order.pack.get("price")).doubleValue());
        BigDecimal discount = BigDecimal.valueOf(((Number) order.pack.get("discount")).doubleValue());
        return Json.map("id", order.id, "orderNo", order.orderNo, "accountType", 2, "iccid", order.iccid,
                "plateNumber", order.plateNumber, "status", order.status, "money", price.subtract(discount).doubleValue(),
                "price", price.doubleValue(), "discount", discount.doubleValue(), "payType", order.payType, "tradeType", "APP",
                "goodType", order.pack.get("goodType"), "goodName", order.pack.get("goodName"),
                "effectiveType", order.pack.get("effectiveType"), "effective", order.pack.get("effective"),
                "flowData", String.valueOf(order.pack.get("flowData")), "createTime", Store.format(order.createTime),
                "updateTime", Store.format(order.createTime), "source", 1, "currentTime", store.nowText(),
                "orderAliveTime", ORDER_ALIVE_S);
    }
}
