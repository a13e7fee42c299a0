package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's personal-vehicle part the vehicle tab and its screens call
 * (api-spec §2.2, §3.2): the default vehicle, its terminal and position, its data from the
 * latest telemetry, driving statistics per day/week/month over the stored trips, the one-key
 * check, finance offers and today's traffic restriction of a city. The back office publishes
 * finance offers through /_dev/finance?title=&redirect= (none at the start).
 */
public class VehicleService {

    /** litres in a full tank: fuel % = litres / TANK */
    static final double TANK = 50;
    /** maintenance interval of the seeded models */
    static final int SERVICE_KM = 5000;
    static final int SERVICE_DAYS = 180;
    static final long DAY_MS = 24 * 3600 * 1000L;

    /** Last maintenance per vehicle (the life services add completed services here). */
    public static class State {
        public final Map<String, Double> serviceMileage = new LinkedHashMap<>();
        public final Map<String, Long> serviceTime = new LinkedHashMap<>();
        public final List<Map<String, Object>> finances = new ArrayList<>();

        public State(Store store) {
        }
    }

    /** Tail numbers restricted per weekday (Monday first) in the cities that restrict. */
    static final Map<String, String[]> LIMITS = new LinkedHashMap<>();
    static final Map<String, String> LIMIT_HOURS = new LinkedHashMap<>();

    static {
        String[] fiveDays = {"1 和 6", "2 和 7", "3 和 8", "4 和 9", "5 和 0"};
        LIMITS.put("北京", fiveDays);
        LIMIT_HOURS.put("北京", "7:00-20:00，五环路以内道路（不含五环路）");
        LIMITS.put("天津", new String[]{"3 和 8", "4 和 9", "5 和 0", "1 和 6", "2 和 7"});
        LIMIT_HOURS.put("天津", "7:00-19:00，外环线以内道路（不含外环线）");
        LIMITS.put("成都", new String[]{"1 和 6", "2 和 7", "3 和 8", "4 和 9", "5 和 0"});
        LIMIT_HOURS.put("成都", "7:30-20:00，绕城高速以内道路（不含绕城高速）");
        LIMITS.put("杭州", new String[]{"1 和 9", "2 和 8", "3 和 7", "4 和 6", "5 和 0"});
        LIMIT_HOURS.put("杭州", "7:00-9:00、16:30-18:30，绕城高速以内道路");
        LIMITS.put("兰州", new String[]{"1 和 6", "2 和 7", "3 和 8", "4 和 9", "5 和 0"});
        LIMIT_HOURS.put("兰州", "7:00-20:00，主城区道路");
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> {
            State state = store.area(State.class);
            Telemetry telemetry = store.area(Telemetry.class);
            for (Store.Terminal terminal : store.terminals.values()) {
                List<Telemetry.Point> points = telemetry.points.get(terminal.sn);
                if (points != null && !points.isEmpty() && terminal.vehicleId != null) {
                    // serviced at the start of the seeded history, rounded to the kilometre
                    state.serviceMileage.put(terminal.vehicleId, Math.floor(points.get(0).odometer));
                    state.serviceTime.put(terminal.vehicleId, points.get(0).time - 60 * DAY_MS);
                }
            }
        });
        backend.dev("finance", call -> {
            List<Map<String, Object>> finances = store.area(State.class).finances;
            finances.add(Json.map("title", call.need("title"), "redirect", call.has("redirect") ? call.str("redirect")
                    : StandIns.BACKEND + "/starApp/finance/" + (finances.size() + 1) + ".html"));
            return finances;
        });
        backend.post("userVehicle/getDefaultVehicle", call -> {
            Store.Binding binding = store.defaultBinding(call.user().userId);
            if (binding == null) {
                return null;
            }
            return Json.map("defaultvehicle", Json.defaultVehicle(store, binding),
                    "vehicleUnit", Json.vehicleUnit(store.terminalOf(binding.vehicleId)));
        });
        backend.post("starFeign/getVehicleUnitInfo", call -> Json.vehicleUnit(terminal(store, call)));
        backend.post("starFeign/getVehicleDatas", call -> vehicleData(store, terminal(store, call)));
        backend.post("starFeign/getDrivingDatas", call -> drivingData(store, terminal(store, call), call.str("type"), call.str("date")));
        backend.post("quality/check", call -> checking(store, terminal(store, call)));
        backend.post("starUser/getFinances", call -> {
            call.user();
            return store.area(State.class).finances;
        });
        backend.rawPrefix("finance/", (exchange, call) -> {
            String page = "<html><head><meta charset=\"utf-8\"><title>金融服务</title></head><body><h3>"
                    + call.path + "</h3><p>请携带身份证与行驶证到门店办理。</p></body></html>";
            Backend.send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        backend.post("userVehicle/limitRow", call -> {
            call.user();
            return Json.map("content", limit(store, call.str("city")));
        });
    }

    /**
     * The caller's approved vehicle named by the call (sn, vin or plate), as its terminal;
     * "no such vehicle" for a vehicle the caller has not bound.
     */
    static Store.Terminal terminal(Store store, Call call) {
        Store.User user = call.user();
        for (Store.Binding binding : store.bindingsOf(user.userId)) {
            Store.Vehicle vehicle = store.vehicles.get(binding.vehicleId);
            Store.Terminal terminal = store.terminalOf(binding.vehicleId);
            if (binding.audit != 3 || terminal == null) {
                continue;
            }
            if (call.str("sn").equals(terminal.sn) || call.str("vin").equals(vehicle.vin)
                    || (!call.has("sn") && !call.has("vin") && call.str("plateNumber").equals(vehicle.plateNumber))) {
                return terminal;
            }
        }
        throw ApiError.invalid("未找到该车辆");
    }

    /** Average litres per 100 km over the stored trips (0 when there are none). */
    static double preOil(Telemetry telemetry, String sn) {
        double km = 0;
        double litres = 0;
        for (Telemetry.Trip trip : telemetry.trips) {
            if (trip.sn.equals(sn)) {
                km += trip.mileage();
                litres += trip.begin.fuel - trip.end.fuel;
            }
        }
        return km > 0 ? litres / km * 100 : 0;
    }

    static Map<String, Object> vehicleData(Store store, Store.Terminal terminal) {
        Telemetry telemetry = store.area(Telemetry.class);
        Telemetry.Point point = telemetry.latest(terminal.sn);
        if (point == null) {
            return null;
        }
        double preOil = preOil(telemetry, terminal.sn);
        return Json.map("totalMile", String.format("%.0f", point.odometer), "totalOil", String.format("%.1f", point.fuel),
                "percentage", String.valueOf(Math.round(point.fuelPercent)), "oilVolume", String.format("%.0f", TANK),
                "preOil", String.format("%.1f", preOil), "voltage", String.format("%.1f", point.voltage),
                "enduranceMileage", preOil > 0 ? String.format("%.0f", point.fuel / preOil * 100) : "--");
    }

    /** Start of the day, week (Monday) or month that contains date, and the start of the next one. */
    static long[] period(String type, String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            // a missing or garbage date means today
            calendar.setTime(new Date());
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int unit = Calendar.DAY_OF_MONTH;
        if ("week".equals(type)) {
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            unit = Calendar.WEEK_OF_YEAR;
        } else if ("month".equals(type)) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            unit = Calendar.MONTH;
        }
        long from = calendar.getTimeInMillis();
        calendar.add(unit, 1);
        return new long[]{from, calendar.getTimeInMillis()};
    }

    static Map<String, Object> drivingData(Store store, Store.Terminal terminal, String type, String date) {
        Telemetry telemetry = store.area(Telemetry.class);
        long[] period = period(type, date);
        int trips = 0;
        int overSpeed = 0;
        int brakes = 0;
        int accelerations = 0;
        int sharp = 0;
        double km = 0;
        double minutes = 0;
        double litres = 0;
        double top = 0;
        for (Telemetry.Trip trip : telemetry.trips) {
            if (!trip.sn.equals(terminal.sn) || trip.begin.time < period[0] || trip.begin.time >= period[1]) {
                continue;
            }
            trips++;
            km += trip.mileage();
            minutes += trip.minutes();
            litres += trip.begin.fuel - trip.end.fuel;
            for (int i = 1; i < trip.points.size(); i++) {
                Telemetry.Point last = trip.points.get(i - 1);
                Telemetry.Point point = trip.points.get(i);
                top = Math.max(top, point.speed);
                double perMinute = (point.speed - last.speed) / Math.max(1, (point.time - last.time) / 60000.0);
                // events: over 120 km/h, +-15 km/h within a minute, a turn of over 60 degrees while moving
                if (point.speed > Telemetry.SPEED_LIMIT && last.speed <= Telemetry.SPEED_LIMIT) {
                    overSpeed++;
                }
                if (perMinute <= -15) {
                    brakes++;
                }
                if (perMinute >= 15) {
                    accelerations++;
                }
                int turn = Math.abs(point.course - last.course) % 360;
                if (Math.min(turn, 360 - turn) > 60 && point.speed > 0 && last.speed > 0) {
                    sharp++;
                }
            }
        }
        return Json.map("tripCounts", String.valueOf(trips), "totalMileage", String.format("%.1f", km),
                "tripTime", String.format("%.0f", minutes), "totalOilConsume", String.format("%.1f", litres),
                "preOil", String.format("%.1f", km > 0 ? litres / km * 100 : 0),
                "preSpeed", String.format("%.0f", minutes > 0 ? km / minutes * 60 : 0), "topSpeed", String.format("%.0f", top),
                "oilFee", String.format("%.1f", litres * 7.5), "overSpeed", String.valueOf(overSpeed),
                "brakes", String.valueOf(brakes), "hardAcceleration", String.valueOf(accelerations), "sharp", String.valueOf(sharp));
    }

    /** "1" normal, "0" abnormal. */
    static String normal(boolean ok) {
        return ok ? "1" : "0";
    }

    /** CheckingEntity (its numeric userId is left out: the ids here are strings). */
    static Map<String, Object> checking(Store store, Store.Terminal terminal) {
        Telemetry telemetry = store.area(Telemetry.class);
        Telemetry.Point point = telemetry.latest(terminal.sn);
        if (point == null) {
            throw ApiError.invalid("车辆暂无数据，无法检测");
        }
        Map<String, Integer> alarms = MessageService.alarmCounts(store, terminal.sn);
        Map<String, Object> systems = Json.map("totaloil", normal(point.fuelPercent >= 10),
                "battery", normal(point.voltage >= 11.5 && alarms.get("lowVoltageAlarm") == 0),
                "engineState", normal(alarms.get("engineSystemAlarm") == 0),
                "esp", normal(alarms.get("bodyStabilitySystemAlarm") == 0),
                "abs", normal(alarms.get("bodyStabilitySystemAlarm") == 0),
                "brakeBlock", normal(alarms.get("collisionWarning") == 0 && alarms.get("rolloverAlarm") == 0),
                "srs", normal(alarms.get("collisionWarning") == 0 && alarms.get("rolloverAlarm") == 0),
                "oilPressure", normal(alarms.get("engineSystemAlarm") == 0),
                "coolant", normal(alarms.get("engineSystemAlarm") == 0),
                "tpms", normal(alarms.get("powerSteeringSystemAlarm") == 0));
        int abnormal = 0;
        for (Object value : systems.values()) {
            abnormal += "0".equals(value) ? 1 : 0;
        }
        State state = store.area(State.class);
        double serviceMileage = state.serviceMileage.getOrDefault(terminal.vehicleId, 0.0);
        long serviceTime = state.serviceTime.getOrDefault(terminal.vehicleId, store.now());
        double next = serviceMileage + SERVICE_KM;
        long nextTime = serviceTime + SERVICE_DAYS * DAY_MS;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        double preOil = preOil(telemetry, terminal.sn);
        Map<String, Object> vehicle = Json.map("endMileage", String.format("%.0f", point.odometer),
                "serviceMileage", String.format("%.0f", serviceMileage), "serviceTime", day.format(new Date(serviceTime)),
                "nextTimeServiceMileage", String.format("%.0f", next), "nextTimeServiceTime", day.format(new Date(nextTime)),
                "remainingMileage", String.format("%.0f", next - point.odometer),
                "days", String.valueOf((nextTime - store.now()) / DAY_MS), "theFuelConsumptionOne", String.format("%.1f", preOil));
        Store.Vehicle car = store.vehicles.get(terminal.vehicleId);
        return Json.map("plateNumber", car.plateNumber, "result", String.valueOf(Math.max(0, 100 - 10 * abnormal)),
                "systemInfos", systems, "vehicleInfos", vehicle);
    }

    /** Today's restriction of the city, as the HTML the limit screen shows. */
    static String limit(Store store, String city) {
        String name = city.replace("市", "");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(store.now());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + " "
                + WeatherHost.WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        String[] tails = LIMITS.get(name);
        if (tails == null) {
            return "<p>" + name + " " + today + "</p><p>该城市暂无机动车尾号限行措施</p>";
        }
        int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        if (weekday >= 5) {
            return "<p>" + name + " " + today + "</p><p><b>今日不限行</b></p>";
        }
        return "<p>" + name + " " + today + "</p><p>今日限行尾号：<b>" + tails[weekday] + "</b></p><p>限行时间及区域："
                + LIMIT_HOURS.get(name) + "</p>";
    }
}
