package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's car-wash side (api-spec §2.7 #71-79, §3.6): wash coupons, the
 * service areas of a city, wash orders (made by the wash page, see WashHost) through their states
 * 1 booked -> 3 dispatched -> 5 in preparation -> 6 to appraise -> 7 done (2 cancelled), and the
 * appraisal tags.
 */
public class WashService {

    static final double SERVICE_AMOUNT = 30;
    static final List<Integer> OPEN = Arrays.asList(1, 3, 5);

    public static class Coupon {
        public String id, userId, couponName, number, amount, effectiveTime, expirationTime;
        /** the order that used it, or null */
        public String usedByOrder;
    }

    public static class Order {
        public String id, orderNo, userId, vin, plateNumber, vehicleColor, modelName, serviceItemName = "标准洗车";
        public String submitTime, reservationTime, distributeTime, finishTime, cancelTime;
        public int orderStatus = 1;
        public String couponId, couponAmount = "0", serviceAmount, payAmount;
        public String receiver, receiverMobile, servicePlace;
        public double lat, lon;
        public String washBefore = "", washAfter = "";
        public int evaluateStar;
        public String evaluateContent, evaluatePropose;
    }

    public static class State {
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        /** city -> its districts where the wash service works */
        public final Map<String, List<String>> serviceAreas = new LinkedHashMap<>();
        public final List<String> tags = new ArrayList<>();

        public State(Store store) {
        }
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> seed(store));
        store.deregistrationChecks.add(user -> {
            for (Order order : state(store).orders) {
                if (order.userId.equals(user.userId) && OPEN.contains(order.orderStatus)) {
                    return "您还有未完成的洗车订单，请完成或取消后再注销";
                }
            }
            return null;
        });
        backend.post("starVehicleCoupon/list", call -> {
            Store.User user = call.user();
            long at = call.has("reservationTime") ? LifeService.parse(call.str("reservationTime")) : -1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Coupon coupon : state(store).coupons) {
                int status = status(store, coupon);
                if (!coupon.userId.equals(user.userId) || (at >= 0 && (status != 1
                        || at < LifeService.parse(coupon.effectiveTime) || at > LifeService.parse(coupon.expirationTime)))) {
                    continue;
                }
                rows.add(Json.map("id", coupon.id, "couponName", coupon.couponName, "couponStatus", status,
                        "effectiveTime", coupon.effectiveTime, "expirationTime", coupon.expirationTime,
                        "number", coupon.number, "amount", coupon.amount));
            }
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.post("serviceArea/info", call -> {
            call.user();
            return state(store).serviceAreas.getOrDefault(LifeService.cityName(call.str("cityName")), new ArrayList<>());
        });
        backend.post("washOrder/allowReservation", call -> {
            Store.User user = call.user();
            Store.Vehicle vehicle = LifeService.ownVehicle(store, user, call.need("vin"));
            if (openOrder(store, vehicle.vin) != null) {
                throw new ApiError(612, "您有未完成的洗车订单，请完成后再预约");
            }
            return null;
        });
        backend.post("washOrder/getOrderList", call -> {
            Store.User user = call.user();
            Store.Vehicle vehicle = LifeService.ownVehicle(store, user, call.need("vin"));
            int status = call.has("orderStatus") ? call.num("orderStatus", -1) : -1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Order order : state(store).orders) {
                if (order.vin.equals(vehicle.vin) && (status == -1 || order.orderStatus == status)) {
                    rows.add(json(order));
                }
            }
            return Json.slice(rows, Math.max(1, call.num("begin", 0)), call.num("size", 20));
        });
        backend.post("washOrder/viewOrder", call -> json(own(store, call.user(), call.need("orderNo"))));
        backend.post("washOrder/cancelOrder", call -> {
            Order order = own(store, call.user(), call.need("orderNo"));
            if (!OPEN.contains(order.orderStatus)) {
                throw ApiError.invalid("该订单当前状态不能取消");
            }
            order.orderStatus = 2;
            order.cancelTime = store.nowText();
            for (Coupon coupon : state(store).coupons) {
                if (order.orderNo.equals(coupon.usedByOrder)) {
                    coupon.usedByOrder = null;
                }
            }
            return null;
        });
        backend.post("washOrder/evaluateOrder", call -> {
            Order order = own(store, call.user(), call.need("orderNo"));
            if (order.orderStatus != 6) {
                throw ApiError.invalid("该订单当前状态不能评价");
            }
            int star = call.num("evaluateStar", 0);
            if (star < 1 || star > 5) {
                throw ApiError.invalid("请选择评价星级");
            }
            order.evaluateStar = star;
            order.evaluateContent = call.str("evaluateContent");
            order.evaluatePropose = call.str("evaluatePropose");
            order.orderStatus = 7;
            return null;
        });
        backend.post("quality/getServiceEvaluates", call -> {
            call.user();
            List<Object> tags = new ArrayList<>();
            for (String tag : state(store).tags) {
                tags.add(Json.map("key", tag, "enabled", false));
            }
            return tags;
        });
        // the wash company moves an order on: 1 -> 3 (dispatched) -> 5 (in preparation) -> 6 (washed)
        backend.dev("wash/advance", call -> {
            Order order = call.newestOr(state(store).orders, "orderNo", no -> byNo(store, no));
            if (order.orderStatus == 1) {
                order.orderStatus = 3;
                order.distributeTime = store.nowText();
            } else if (order.orderStatus == 3) {
                order.orderStatus = 5;
            } else if (order.orderStatus == 5) {
                order.orderStatus = 6;
                order.finishTime = store.nowText();
                FileService files = store.area(FileService.class);
                order.washBefore = files.put("before.png", png(0xFF8A6D3B), "", "wash");
                order.washAfter = files.put("after.png", png(0xFF3C9AD8), "", "wash");
            } else {
                throw ApiError.invalid("该订单当前状态不能推进");
            }
            return json(order);
        });
        backend.dev("wash/orders", call -> {
            List<Object> rows = new ArrayList<>();
            for (Order order : state(store).orders) {
                rows.add(json(order));
            }
            return Json.map("orders", rows);
        });
    }

    static State state(Store store) {
        return store.area(State.class);
    }

    /** 1 unused, 2 used, 3 expired. */
    static int status(Store store, Coupon coupon) {
        return coupon.usedByOrder != null ? 2 : store.now() > LifeService.parse(coupon.expirationTime) ? 3 : 1;
    }

    static Order openOrder(Store store, String vin) {
        for (Order order : state(store).orders) {
            if (order.vin.equals(vin) && OPEN.contains(order.orderStatus)) {
                return order;
            }
        }
        return null;
    }

    static Order byNo(Store store, String orderNo) {
        for (Order order : state(store).orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        throw ApiError.invalid("订单不存在");
    }

    static Order own(Store store, Store.User user, String orderNo) {
        Order order = byNo(store, orderNo);
        if (!order.userId.equals(user.userId)) {
            throw ApiError.invalid("订单不存在");
        }
        return order;
    }

    /** A booking from the wash page: the caller's default vehicle, an optional coupon, the place and time. */
    static Order create(Store store, Map<String, String> form) {
        Store.User user = store.users.get(form.getOrDefault("userId", ""));
        if (user == null) {
            throw ApiError.unauthorized();
        }
        Store.Binding binding = store.defaultBinding(user.userId);
        if (binding == null) {
            throw ApiError.invalid("请先绑定车辆");
        }
        Store.Vehicle vehicle = store.vehicles.get(binding.vehicleId);
        if (openOrder(store, vehicle.vin) != null) {
            throw new ApiError(612, "您有未完成的洗车订单，请完成后再预约");
        }
        String time = form.getOrDefault("reservationTime", "");
        if (time.isEmpty() || LifeService.parse(time) <= store.now()) {
            throw ApiError.invalid("请选择预约时间");
        }
        if (form.getOrDefault("servicePlace", "").isEmpty()) {
            throw ApiError.invalid("请选择服务位置");
        }
        Order order = new Order();
        String couponId = form.getOrDefault("couponId", "");
        if (!couponId.isEmpty()) {
            Coupon coupon = null;
            for (Coupon c : state(store).coupons) {
                if (c.id.equals(couponId) && c.userId.equals(user.userId)) {
                    coupon = c;
                }
            }
            if (coupon == null || status(store, coupon) != 1) {
                throw ApiError.invalid("抵扣券不可用");
            }
            order.couponId = coupon.id;
            order.couponAmount = coupon.amount;
        }
        order.id = store.newId();
        order.orderNo = "XC" + store.nowText().replaceAll("\\D", "").substring(0, 8) + order.id;
        order.userId = user.userId;
        order.vin = vehicle.vin;
        order.plateNumber = vehicle.plateNumber;
        order.vehicleColor = vehicle.vehicleColor;
        order.modelName = vehicle.categoryName;
        order.submitTime = store.nowText();
        order.reservationTime = time;
        order.serviceAmount = String.format(Locale.US, "%.2f", SERVICE_AMOUNT);
        order.payAmount = String.format(Locale.US, "%.2f", Math.max(0, SERVICE_AMOUNT - Double.parseDouble(order.couponAmount)));
        order.receiver = user.userName;
        order.receiverMobile = user.mobile;
        order.servicePlace = form.get("servicePlace");
        order.lat = parseOr(form.get("lat"));
        order.lon = parseOr(form.get("lon"));
        for (Coupon c : state(store).coupons) {
            if (c.id.equals(order.couponId)) {
                c.usedByOrder = order.orderNo;
            }
        }
        state(store).orders.add(0, order);
        return order;
    }

    static double parseOr(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> json(Order o) {
        return Json.map("id", o.id, "orderNo", o.orderNo, "customerName", o.receiver, "customerMobile", o.receiverMobile,
                "plateNumber", o.plateNumber, "vehicleColor", o.vehicleColor, "vin", o.vin, "modelName", o.modelName,
                "serviceItemName", o.serviceItemName, "submitTime", o.submitTime, "reservationTime", o.reservationTime,
                "distributeTime", o.distributeTime, "finishTime", o.finishTime, "cancelTime", o.cancelTime,
                "orderStatus", o.orderStatus, "couponId", o.couponId, "couponAmount", o.couponAmount,
                "serviceAmount", o.serviceAmount, "payAmount", o.payAmount, "receiver", o.receiver,
                "receiverMobile", o.receiverMobile, "servicePlace", o.servicePlace, "washBefore", o.washBefore,
                "washAfter", o.washAfter, "evaluateStar", o.evaluateStar, "evaluateContent", o.evaluateContent,
                "evaluatePropose", o.evaluatePropose);
    }

    /** A small one-colour PNG (model pictures, wash photos). */
    static byte[] png(int argb) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void seed(Store store) {
        State state = state(store);
        long day = LifeService.DAY_MS;
        coupon(store, "u1", "洗车抵扣券", "10", store.now() - 30 * day, store.now() + 60 * day);
        coupon(store, "u1", "精洗抵扣券", "15", store.now() - 30 * day, store.now() + 90 * day);
        coupon(store, "u1", "新用户洗车券", "20", store.now() - 90 * day, store.now() - 10 * day);
        state.serviceAreas.put("深圳", new ArrayList<>(Arrays.asList("福田区", "南山区")));
        state.serviceAreas.put("广州", new ArrayList<>(Arrays.asList("天河区")));
        state.tags.addAll(Arrays.asList("服务热情", "准时到达", "清洗干净", "专业细致", "价格实惠"));
    }

    static void coupon(Store store, String userId, String name, String amount, long from, long to) {
        Coupon coupon = new Coupon();
        coupon.id = store.newId();
        coupon.userId = userId;
        coupon.couponName = name;
        coupon.amount = amount;
        coupon.number = "XCQ" + coupon.id;
        coupon.effectiveTime = Store.format(from);
        coupon.expirationTime = Store.format(to);
        state(store).coupons.add(coupon);
    }
}
