package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's life services (api-spec §2.7, §3.6): 4S stores, maintenance and
 * repair reservations with their history, the car's maintenance status, the used-car valuation
 * and traffic violations. Car wash, coupons and service areas are in WashService.
 */
public class LifeService {

    static final long DAY_MS = 24 * 3600 * 1000L;

    public static class Shop {
        public String storeId, name, city, address, contactNumber, businesshours;
        public double lat, lon;
    }

    public static class Reservation {
        public String id, userId, vin, plateNumber, phoneNumber, appointmentTime, storeId, faultDescription = "";
        /** 0 保养, 1 维修 */
        public int reservationType;
        /** 3 预约中, 1 成功, 2 失败 */
        public int reservationStatus = 3;
        public boolean completed;
        public long completedAt;
        public double completedOdometer;
    }

    /** A vehicle model: service interval and valuation base price (万元). */
    public static class Model {
        public int intervalKm, intervalDays;
        public double basePrice;
        public String picture = "";
    }

    public static class Violation {
        public String time, place, action;
        public int score, fine;
        public boolean handled;
    }

    /** The area's state (store.area(LifeService.State.class)). */
    public static class State {
        public final Map<String, Shop> shops = new LinkedHashMap<>();
        public final List<Reservation> reservations = new ArrayList<>();
        public final Map<String, Model> models = new LinkedHashMap<>();
        /** vehicleId -> registration date (driving licence) */
        public final Map<String, String> registered = new LinkedHashMap<>();
        /** plate -> violations */
        public final Map<String, List<Violation>> violations = new LinkedHashMap<>();

        public State(Store store) {
        }
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> seed(store));
        backend.post("store/list", call -> {
            call.user();
            String city = cityName(call.str("city"));
            boolean located = call.dbl("lat", 0) > 0 && call.dbl("lon", 0) > 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Shop shop : state(store).shops.values()) {
                if (!city.isEmpty() && !cityName(shop.city).equals(city)) {
                    continue;
                }
                Map<String, Object> row = Json.map("storeId", shop.storeId, "name", shop.name, "address", shop.address,
                        "contactNumber", shop.contactNumber, "businesshours", shop.businesshours, "distance", null,
                        "lat", shop.lat, "lon", shop.lon);
                if (located) {
                    row.put("distance", String.format(Locale.US, "%.1f",
                            AmapRestService.km(call.dbl("lat", 0), call.dbl("lon", 0), shop.lat, shop.lon)));
                }
                rows.add(row);
            }
            if (located) {
                rows.sort((a, b) -> Double.compare(Double.parseDouble((String) a.get("distance")),
                        Double.parseDouble((String) b.get("distance"))));
            }
            return rows;
        });
        backend.post("starMaintenance/add", call -> {
            Store.User user = call.user();
            Store.Vehicle vehicle = ownVehicle(store, user, call.need("plateNumber"));
            Shop shop = state(store).shops.get(call.need("storeId"));
            if (shop == null) {
                throw ApiError.invalid("门店不存在");
            }
            String time = call.need("appointmentTime");
            if (parse(time) <= store.now()) {
                throw ApiError.invalid("预约时间须晚于当前时间");
            }
            int type = call.num("reservationType", 0);
            if (type == 1 && !call.has("faultDescription")) {
                throw ApiError.invalid("请输入故障描述");
            }
            Reservation r = new Reservation();
            r.id = store.newId();
            r.userId = user.userId;
            r.vin = vehicle.vin;
            r.plateNumber = vehicle.plateNumber;
            r.phoneNumber = call.str("phoneNumber");
            r.appointmentTime = time;
            r.storeId = shop.storeId;
            r.reservationType = type;
            r.faultDescription = type == 1 ? call.str("faultDescription") : "";
            state(store).reservations.add(0, r);
            return null;
        });
        backend.post("starMaintenance/reservationList", call -> reservations(store, call, false));
        backend.post("starMaintenance/historyList", call -> reservations(store, call, true));
        backend.post("starMaintenance/carCondition", call -> carCondition(store, call));
        backend.post("userVehicle/evaluated", call -> {
            Store.Vehicle vehicle = ownVehicle(store, call.user(), call.need("plateNumber"));
            return Json.map("categoryName", vehicle.categoryName, "modelId", vehicle.vehicleModelId,
                    "registerTime", state(store).registered.get(vehicle.vehicleId),
                    "mileage", String.valueOf(Math.round(odometer(store, vehicle))));
        });
        backend.post("quality/valuation", call -> valuation(store, call));
        backend.post("userVehicle/vehicleViolation", call -> {
            Store.Vehicle vehicle = ownVehicle(store, call.user(), call.need("plateNumber"));
            List<Violation> all = state(store).violations.getOrDefault(vehicle.plateNumber, new ArrayList<>());
            List<Object> pending = new ArrayList<>();
            int score = 0, fine = 0, pendingScore = 0, pendingFine = 0;
            for (Violation v : all) {
                score += v.score;
                fine += v.fine;
                if (!v.handled) {
                    pending.add(v);
                    pendingScore += v.score;
                    pendingFine += v.fine;
                }
            }
            return Json.map("plateNumber", vehicle.plateNumber, "vioNum", String.valueOf(all.size()),
                    "vioScore", String.valueOf(score), "totalFine", String.valueOf(fine),
                    "pendingNum", String.valueOf(pending.size()), "pendingVioScore", String.valueOf(pendingScore),
                    "pendingTotalFine", String.valueOf(pendingFine), "pendingList", pending, "vioList", all);
        });
        // the store's answer to a reservation: status=1 accepted, 2 refused
        backend.dev("life/decide", call -> {
            Reservation r = call.newestOr(state(store).reservations, "id", id -> reservation(store, id));
            r.reservationStatus = call.num("status", 1) == 2 ? 2 : 1;
            return Json.map("reservationStatus", r.reservationStatus);
        });
        // the store has done the work: the reservation joins the history at today's odometer
        backend.dev("life/complete", call -> {
            Reservation r = call.newestOr(state(store).reservations, "id", id -> reservation(store, id));
            if (r.reservationStatus != 1) {
                throw ApiError.invalid("预约未成功，无法完成");
            }
            r.completed = true;
            r.completedAt = store.now();
            r.completedOdometer = odometer(store, store.vehicleByVin(r.vin));
            return Json.map("completed", true);
        });
        backend.dev("life/reservations", call -> Json.map("ids", ids(state(store).reservations)));
    }

    static State state(Store store) {
        return store.area(State.class);
    }

    static List<String> ids(List<Reservation> list) {
        List<String> ids = new ArrayList<>();
        for (Reservation r : list) {
            ids.add(r.id);
        }
        return ids;
    }

    static Reservation reservation(Store store, String id) {
        for (Reservation r : state(store).reservations) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw ApiError.invalid("预约不存在");
    }

    /** "深圳市" and "深圳" name the same city. */
    static String cityName(String city) {
        return city == null ? "" : city.trim().replaceAll("市$", "");
    }

    /** The caller's vehicle with that plate (or vin). */
    static Store.Vehicle ownVehicle(Store store, Store.User user, String plateOrVin) {
        for (Store.Binding binding : store.bindingsOf(user.userId)) {
            Store.Vehicle vehicle = store.vehicles.get(binding.vehicleId);
            if (vehicle != null && (plateOrVin.equals(vehicle.plateNumber) || plateOrVin.equals(vehicle.vin))) {
                return vehicle;
            }
        }
        throw ApiError.invalid("未找到该车辆");
    }

    /** The vehicle's odometer (km) from its terminal's last report. */
    static double odometer(Store store, Store.Vehicle vehicle) {
        Store.Terminal terminal = vehicle == null ? null : store.terminalOf(vehicle.vehicleId);
        Telemetry.Point last = terminal == null ? null : store.area(Telemetry.class).latest(terminal.sn);
        return last == null ? 0 : last.odometer;
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time).getTime();
        } catch (ParseException e) {
            throw ApiError.invalid("时间格式不正确: " + time);
        }
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(millis));
    }

    /** reservationList (all of the plate's reservations of that type) or historyList (the completed ones). */
    static Map<String, Object> reservations(Store store, Call call, boolean history) {
        Store.Vehicle vehicle = ownVehicle(store, call.user(), call.need("plateNumber"));
        int type = call.num("reservationType", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Reservation r : state(store).reservations) {
            if (!r.vin.equals(vehicle.vin) || (type >= 0 && r.reservationType != type) || (history && !r.completed)) {
                continue;
            }
            Shop shop = state(store).shops.get(r.storeId);
            rows.add(Json.map("plateNumber", r.plateNumber, "appointmentTime", r.appointmentTime,
                    "addressMobile", shop.contactNumber, "storeName", shop.name, "storeAddress", shop.address,
                    "faultDescription", r.faultDescription, "reservationType", r.reservationType,
                    "reservationStatus", r.reservationStatus,
                    "maintenanceMileage", r.completed ? Math.round(r.completedOdometer) + "公里" : ""));
        }
        return Json.page(rows, call.num("current", 1), call.num("size", 10));
    }

    /** From the last completed maintenance, the model's interval and today's odometer. */
    static Map<String, Object> carCondition(Store store, Call call) {
        Store.Vehicle vehicle = ownVehicle(store, call.user(), call.need("plateNumber"));
        Model model = state(store).models.get(vehicle.vehicleModelId);
        double odometer = odometer(store, vehicle);
        Reservation last = null;
        for (Reservation r : state(store).reservations) {
            if (r.vin.equals(vehicle.vin) && r.reservationType == 0 && r.completed
                    && (last == null || r.completedAt > last.completedAt)) {
                last = r;
            }
        }
        long since = last != null ? last.completedAt : parse(state(store).registered.get(vehicle.vehicleId));
        double sinceKm = last != null ? last.completedOdometer : 0;
        int next = (int) Math.round(sinceKm) + model.intervalKm;
        long nextTime = since + model.intervalDays * DAY_MS;
        int remaining = (int) Math.round(next - odometer);
        long days = (long) Math.ceil((nextTime - store.now()) / (double) DAY_MS);
        String advice = remaining <= 0 || days <= 0 ? "已到保养周期，请尽快预约保养"
                : remaining <= 500 || days <= 15 ? "即将到达保养周期，建议预约保养" : "车况良好，无需保养";
        return Json.map("days", String.valueOf(days), "endMileage", (int) Math.round(odometer), "maintenance", advice,
                "nextTimeServiceMileage", next, "nextTimeServiceTime", date(nextTime), "remainingMileage", remaining,
                "serviceMileage", last != null ? String.valueOf(Math.round(sinceKm)) : "--",
                "serviceTime", last != null ? date(since) : "--");
    }

    /** Base price depreciated by age (15%/year) and mileage (2% per 万公里, at most half). */
    static Map<String, Object> valuation(Store store, Call call) {
        Store.Vehicle vehicle = ownVehicle(store, call.user(), call.need("plateNumber"));
        Model model = state(store).models.get(call.has("modelId") ? call.str("modelId") : vehicle.vehicleModelId);
        if (model == null) {
            throw ApiError.invalid("暂无该车型的估值数据");
        }
        long registered = parse(call.need("registerTime"));
        if (registered > store.now()) {
            throw ApiError.invalid("上牌时间不能晚于今天");
        }
        double mileage = call.dbl("mileage", -1);
        if (mileage < 0) {
            throw ApiError.invalid("行驶里程不正确");
        }
        double years = (store.now() - registered) / (365.0 * DAY_MS);
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        int year = Integer.parseInt(date(store.now()).substring(0, 4));
        double perYear = mileage / Math.max(years, 0.5);
        for (int i = 0; i < 5; i++) {
            keys.add(String.valueOf(year + i));
            values.add(price(model.basePrice * depreciation(years + i, mileage + perYear * i)));
        }
        double good = model.basePrice * depreciation(years, mileage);
        Map<String, Object> personal = quoted(good);
        Map<String, Object> business = quoted(good * 0.9);
        return Json.map("personal", personal, "business", business, "keys", keys, "values", values, "picture", model.picture);
    }

    static double depreciation(double years, double mileage) {
        return Math.pow(0.85, years) * (1 - Math.min(mileage * 0.02, 0.5));
    }

    static Map<String, Object> quoted(double good) {
        return Json.map("excellent", price(good * 1.05), "good", price(good), "general", price(good * 0.9));
    }

    static String price(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static void seed(Store store) {
        State state = state(store);
        shop(state, "s1", "深圳福田4S店", "深圳", "深圳市福田区深南大道1001号", 22.5402, 114.0593, "0755-83000001");
        shop(state, "s2", "深圳南山4S店", "深圳", "深圳市南山区科技园南路18号", 22.5332, 113.9430, "0755-86000002");
        shop(state, "s3", "深圳龙岗4S店", "深圳", "深圳市龙岗区龙岗大道88号", 22.7203, 114.2468, "0755-28000003");
        shop(state, "s4", "广州天河4S店", "广州", "广州市天河区天河路208号", 23.1321, 113.3262, "020-38000004");
        Model model = new Model();
        model.intervalKm = 5000;
        model.intervalDays = 180;
        model.basePrice = 16.8;
        model.picture = store.area(FileService.class).put("m1.png", WashService.png(0xFF3F7FBF), "", "model");
        state.models.put("m1", model);
        state.registered.put("v1", "2021-03-15");
        state.registered.put("v2", "2022-06-01");
        state.registered.put("v3", "2023-01-10");
        // the last maintenance of the seeded car: four months ago, 3 800 km back
        Store.Vehicle car = store.vehicles.get("v1");
        if (car != null) {
            Reservation done = new Reservation();
            done.id = store.newId();
            done.userId = "u1";
            done.vin = car.vin;
            done.plateNumber = car.plateNumber;
            done.storeId = "s1";
            done.reservationStatus = 1;
            done.completed = true;
            done.completedAt = store.now() - 120 * DAY_MS;
            done.appointmentTime = Store.format(done.completedAt);
            done.completedOdometer = Math.max(0, odometer(store, car) - 3800);
            state.reservations.add(done);
            List<Violation> list = new ArrayList<>();
            list.add(violation("2024-05-06 08:32:00", "深圳市福田区深南大道与彩田路交叉口", "闯红灯", 6, 200, true));
            list.add(violation("2024-09-18 17:05:00", "深圳市南山区滨海大道", "超速50%以下", 3, 200, false));
            list.add(violation("2024-11-02 12:40:00", "深圳市福田区福华路", "违反禁止停车标线指示", 0, 150, false));
            state.violations.put(car.plateNumber, list);
        }
    }

    static void shop(State state, String id, String name, String city, String address, double lat, double lon, String tel) {
        Shop shop = new Shop();
        shop.storeId = id;
        shop.name = name;
        shop.city = city;
        shop.address = address;
        shop.lat = lat;
        shop.lon = lon;
        shop.contactNumber = tel;
        shop.businesshours = "08:30-18:00";
        state.shops.put(id, shop);
    }

    static Violation violation(String time, String place, String action, int score, int fine, boolean handled) {
        Violation v = new Violation();
        v.time = time;
        v.place = place;
        v.action = action;
        v.score = score;
        v.fine = fine;
        v.handled = handled;
        return v;
    }
}
