package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the backend's enterprise reports (api-spec §2.10, §3.9) and the catalogues and
 * plate search their filters use (gisForm/questionUnitTypes, gisForm/initAlarmInfo,
 * gisForm/queryVehicle). Every report is computed for the filters the app sends from the fleet as
 * the store holds it (vehicles with their orgId and terminals, orgParents, orgNames) and from what
 * the terminals reported (Telemetry points, trips and alarms). The caller sees only vehicles of
 * its own organisation's subtree.
 */
public class ReportService {

    static final long HOUR = 3600 * 1000L;
    static final long DAY = 24 * HOUR;
    /** terminal (unit) types by Terminal.deviceType */
    static final String[] UNIT_TYPES = {"1", "TBOX终端", "3", "车机终端", "4", "无线终端", "5", "电单车终端"};
    /** device modes by Terminal.mode */
    static final String[] MODES = {"0", "分时租赁", "1", "长租分购"};
    /** harsh acceleration / braking: this change of speed (km/h) from one point to the next */
    static final double HARSH_SPEED = 30;
    /** sharp turn: this change of course (degrees) between two moving points */
    static final int SHARP_TURN = 60;

    /** A fleet vehicle with its terminal. */
    static class Car {
        Store.Vehicle vehicle;
        Store.Terminal terminal;

        String sn() {
            return terminal.sn;
        }
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        backend.post("gisForm/questionUnitTypes", call -> {
            List<Object> types = new ArrayList<>();
            for (int i = 0; i < UNIT_TYPES.length; i += 2) {
                types.add(Json.map("id", UNIT_TYPES[i], "name", UNIT_TYPES[i + 1]));
            }
            return types;
        });
        backend.post("gisForm/initAlarmInfo", call -> {
            List<Object> types = new ArrayList<>();
            for (int i = 0; i < Telemetry.STATE_NAMES.length; i += 2) {
                String code = Telemetry.STATE_NAMES[i];
                if (!code.equals("33") && !code.equals("32")) {
                    types.add(Json.map("id", code, "responsestatusName", Telemetry.STATE_NAMES[i + 1],
                            "isurgency", code.equals("4") || code.equals("10008") ? "1" : "0"));
                }
            }
            return Json.map("alarmType", types);
        });
        backend.post("gisForm/queryVehicle", call -> {
            int attributes = call.num("attributes", 0);
            List<Object> rows = new ArrayList<>();
            for (Car car : cars(store, call)) {
                if (attributes == 0 || (attributes == 2) == (car.terminal.attributes == 2)) {
                    rows.add(Json.map("vehicleId", car.vehicle.vehicleId, "plateNumber", car.vehicle.plateNumber,
                            "sn", car.sn(), "callLetter", car.terminal.callLetter, "attributes", car.terminal.attributes,
                            "groupId", car.vehicle.orgId, "groupName", orgName(store, car.vehicle.orgId),
                            "unitId", car.sn(), "allPath", orgPath(store, car.vehicle.orgId)));
                }
            }
            return rows;
        });
        backend.post("gisForm/tripStatic", call -> tripStatistics(store, call));
        backend.post("gisForm/queryMileage", call -> page(call, realtimeMileage(store, call)));
        backend.post("gisForm/queryOffline", call -> page(call, offline(store, call)));
        backend.post("gisForm/queryUnchanged", call -> page(call, unchanged(store, call)));
        backend.post("gisForm/repTrip", call -> page(call, trips(store, call)));
        backend.post("gisForm/overSpeed", call -> page(call, alarms(store, call, "10014")));
        backend.post("gisForm/queryAccOff", call -> page(call, accOff(store, call)));
        backend.post("gisForm/passivePowerStatistics", call -> page(call, passivePower(store, call)));
        backend.post("gisForm/smartCar", call -> page(call, smartCars(store, call)));
        backend.post("gisForm/queryAlarm", call -> page(call, alarms(store, call, null)));
    }

    static Map<String, Object> page(Call call, List<Map<String, Object>> rows) {
        return Json.page(rows, call.num("current", 1), call.num("size", 10));
    }

    /**
     * The caller's fleet vehicles that pass the filters organizationId and groupId (subtrees),
     * plateNumber (part of the plate) and vin (part of the VIN); by plate.
     */
    static List<Car> cars(Store store, Call call) {
        Store.User user = call.user();
        String plate = call.str("plateNumber").toUpperCase();
        String vin = call.str("vin").toUpperCase();
        List<Car> cars = new ArrayList<>();
        for (Store.Terminal terminal : store.terminals.values()) {
            Store.Vehicle vehicle = terminal.vehicleId == null ? null : store.vehicles.get(terminal.vehicleId);
            if (vehicle == null || vehicle.orgId.isEmpty() || !store.inOrg(vehicle.orgId, user.orgId)
                    || (call.has("organizationId") && !store.inOrg(vehicle.orgId, call.str("organizationId")))
                    || (call.has("groupId") && !store.inOrg(vehicle.orgId, call.str("groupId")))
                    || !vehicle.plateNumber.toUpperCase().contains(plate) || !vehicle.vin.toUpperCase().contains(vin)) {
                continue;
            }
            Car car = new Car();
            car.vehicle = vehicle;
            car.terminal = terminal;
            cars.add(car);
        }
        cars.sort(Comparator.comparing(car -> car.vehicle.plateNumber));
        return cars;
    }

    static String orgName(Store store, String orgId) {
        return store.orgNames.getOrDefault(orgId, "");
    }

    static String orgPath(Store store, String orgId) {
        String path = orgId;
        for (String at = store.orgParents.get(orgId); at != null; at = store.orgParents.get(at)) {
            path = at + "/" + path;
        }
        return path;
    }

    /** The columns every report row starts with. */
    static Map<String, Object> row(Store store, Car car) {
        return Json.map("plateNumber", car.vehicle.plateNumber, "organizationId", car.vehicle.orgId,
                "organizationName", orgName(store, car.vehicle.orgId), "callLetter", car.terminal.callLetter,
                "vin", car.vehicle.vin, "sn", car.sn());
    }

    /** Where a point was, as the reports' position text, with its coordinates. */
    static Map<String, Object> where(Telemetry.Point point) {
        return Json.map("position", String.format("%.5f,%.5f", point.lat, point.lon), "lat", point.lat, "lon", point.lon);
    }

    static String one(double value) {
        return String.format("%.1f", value);
    }

    /** A time filter ("yyyy-MM-dd HH:mm:ss"); missing or unreadable means no bound. */
    static long time(Call call, String key, long none) {
        return Store.parse(call.str(key), none);
    }

    /** The time of the terminal's last point that matches, or of its first point when none does. */
    static long lastTime(Telemetry telemetry, String sn, Predicate<Telemetry.Point> match) {
        List<Telemetry.Point> points = telemetry.points.get(sn);
        for (int i = points.size() - 1; i >= 0; i--) {
            if (match.test(points.get(i))) {
                return points.get(i).time;
            }
        }
        return points.get(0).time;
    }

    /** Litres of fuel burnt over the points (refuelling aside). */
    static double fuelUsed(List<Telemetry.Point> points) {
        double used = 0;
        for (int i = 1; i < points.size(); i++) {
            used += Math.max(0, points.get(i - 1).fuel - points.get(i).fuel);
        }
        return used;
    }

    /** gisForm/tripStatic: distance, fuel and odometer of the vehicles over the window. */
    static Map<String, Object> tripStatistics(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        long from = time(call, "beginTime", 0);
        long to = time(call, "endTime", Long.MAX_VALUE);
        List<String> plates = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        double distance = 0;
        double odometer = 0;
        double oil = 0;
        double maxOil = 0;
        for (Car car : cars(store, call)) {
            plates.add(car.vehicle.plateNumber);
            letters.add(car.terminal.callLetter);
            List<Telemetry.Point> points = telemetry.between(car.sn(), from, to);
            if (points.isEmpty()) {
                continue;
            }
            distance += points.get(points.size() - 1).odometer - points.get(0).odometer;
            odometer += points.get(points.size() - 1).odometer;
            oil += fuelUsed(points);
            for (Telemetry.Point point : points) {
                maxOil = Math.max(maxOil, point.fuel);
            }
        }
        return Json.map("plateNumber", String.join(",", plates), "callLetter", String.join(",", letters),
                "beginTime", call.str("beginTime"), "endTime", call.str("endTime"), "distance", one(distance),
                "obdMile", one(odometer), "oilconsume", one(oil), "hkfc", one(distance > 0 ? oil / distance * 100 : 0),
                "maxOil", one(maxOil));
    }

    /** gisForm/queryMileage: each vehicle's odometer (OBD) and the distance its GPS track adds up to. */
    static List<Map<String, Object>> realtimeMileage(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Car car : cars(store, call)) {
            List<Telemetry.Point> points = telemetry.points.get(car.sn());
            if (points == null || points.isEmpty()) {
                continue;
            }
            double gps = points.get(0).odometer;
            for (int i = 1; i < points.size(); i++) {
                gps += km(points.get(i - 1), points.get(i));
            }
            Map<String, Object> row = row(store, car);
            row.putAll(Json.map("obdMileage", one(telemetry.latest(car.sn()).odometer), "gpsMileage", one(gps),
                    "lastMoveTime", telemetry.lastMove(car.sn())));
            rows.add(row);
        }
        return rows;
    }

    /** Great-circle distance between two points, km. */
    static double km(Telemetry.Point a, Telemetry.Point b) {
        return AmapRestService.km(a.lat, a.lon, b.lat, b.lon);
    }

    /**
     * gisForm/queryOffline: terminals silent for at least `days` (the app's offline-duration
     * options send hours: 12, 24, 72, 168, 48, 120, 240), of the device kind `attributes` (1 wired,
     * 2 passive) and terminal type `unitTypeId`.
     */
    static List<Map<String, Object>> offline(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        long silentFor = (long) (call.dbl("days", 0) * HOUR);
        String attributes = call.str("attributes");
        List<Car> cars = cars(store, call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Car car : cars) {
            Telemetry.Point last = telemetry.latest(car.sn());
            if (!telemetry.offline(car.sn()) || (last != null && store.now() - last.time < silentFor)
                    || (!attributes.isEmpty() && attributes.equals("2") != (car.terminal.attributes == 2))
                    || (call.has("unitTypeId") && !call.str("unitTypeId").equals(String.valueOf(car.terminal.deviceType)))) {
                continue;
            }
            Map<String, Object> row = row(store, car);
            String unitType = String.valueOf(car.terminal.deviceType);
            row.putAll(Json.map("unittypeId", unitType, "unitType", name(UNIT_TYPES, unitType),
                    "status", bothOffline(store, telemetry, car) ? "是" : "否", "statusName", "离线"));
            if (last != null) {
                row.putAll(where(last));
                row.putAll(Json.map("stamp", Store.format(last.time), "vehiclestates", Telemetry.states(last),
                        "offlineTime", one((store.now() - last.time) / (double) DAY),
                        "offlineReasons", offlineReasons(telemetry, last),
                        "serviceDate", Store.format(telemetry.points.get(car.sn()).get(0).time).substring(0, 10)));
            }
            rows.add(row);
        }
        return rows;
    }

    static String name(String[] catalogue, String id) {
        for (int i = 0; i < catalogue.length; i += 2) {
            if (catalogue[i].equals(id)) {
                return catalogue[i + 1];
            }
        }
        return "";
    }

    /** 双离线: the vehicle has more than one terminal and none of them reports. */
    static boolean bothOffline(Store store, Telemetry telemetry, Car car) {
        int terminals = 0;
        for (Store.Terminal terminal : store.terminals.values()) {
            if (car.vehicle.vehicleId.equals(terminal.vehicleId)) {
                if (!telemetry.offline(terminal.sn)) {
                    return false;
                }
                terminals++;
            }
        }
        return terminals > 1;
    }

    /** The alarms the terminal raised in its last hour of reporting, or no signal. */
    static String offlineReasons(Telemetry telemetry, Telemetry.Point last) {
        List<String> reasons = new ArrayList<>();
        for (Telemetry.Alarm alarm : telemetry.alarms) {
            String name = Telemetry.stateName(alarm.type);
            if (alarm.sn.equals(last.sn) && alarm.point.time >= last.time - HOUR && !reasons.contains(name)) {
                reasons.add(name);
            }
        }
        return reasons.isEmpty() ? "无信号" : String.join(",", reasons);
    }

    /** gisForm/queryUnchanged: reporting, standing still, and not moved for at least `days` days. */
    static List<Map<String, Object>> unchanged(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Car car : cars(store, call)) {
            Telemetry.Point last = telemetry.latest(car.sn());
            if (telemetry.offline(car.sn()) || last.speed > 0) {
                continue;
            }
            long still = store.now() - lastTime(telemetry, car.sn(), p -> p.speed > 0);
            if (still < call.dbl("days", 0) * DAY) {
                continue;
            }
            Map<String, Object> row = row(store, car);
            row.putAll(where(last));
            row.putAll(Json.map("lastMoveTime", telemetry.lastMove(car.sn()), "differenceTime", one(still / (double) DAY),
                    "stamp", Store.format(last.time), "totaloil", one(last.fuel), "voltage", one(last.voltage)));
            rows.add(row);
        }
        return rows;
    }

    /** gisForm/queryAccOff: ACC off now and not switched on for at least `days` days. */
    static List<Map<String, Object>> accOff(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Car car : cars(store, call)) {
            Telemetry.Point last = telemetry.latest(car.sn());
            if (last == null || last.acc) {
                continue;
            }
            long lastOn = lastTime(telemetry, car.sn(), p -> p.acc);
            if (store.now() - lastOn < call.dbl("days", 0) * DAY) {
                continue;
            }
            Map<String, Object> row = row(store, car);
            row.putAll(where(last));
            row.putAll(Json.map("lastAccOn", Store.format(lastOn), "differenceTime", one((store.now() - lastOn) / (double) DAY),
                    "stamp", Store.format(last.time), "totaloil", one(last.fuel), "voltage", one(last.voltage)));
            rows.add(row);
        }
        return rows;
    }

    /** gisForm/passivePowerStatistics: passive (battery) terminals charged at most `percent` %. */
    static List<Map<String, Object>> passivePower(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Car car : cars(store, call)) {
            Telemetry.Point last = telemetry.latest(car.sn());
            if (car.terminal.attributes != 2 || last == null || last.soc > call.dbl("percent", 100)) {
                continue;
            }
            Map<String, Object> row = row(store, car);
            row.putAll(where(last));
            row.putAll(Json.map("percent", String.format("%.0f%%", last.soc), "stamp", Store.format(last.time),
                    "status", telemetry.offline(car.sn()) ? "离线" : "在线"));
            rows.add(row);
        }
        return rows;
    }

    /** gisForm/repTrip: the trips (ACC on to off) that fall in the window, newest first. */
    static List<Map<String, Object>> trips(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        long from = time(call, "beginTime", 0);
        long to = time(call, "endTime", Long.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Telemetry.Trip> trips = new ArrayList<>(telemetry.trips);
        trips.sort(Comparator.comparingLong((Telemetry.Trip trip) -> trip.begin.time).reversed());
        for (Car car : cars(store, call)) {
            for (Telemetry.Trip trip : trips) {
                if (trip.sn.equals(car.sn()) && trip.end.time >= from && trip.begin.time <= to) {
                    Map<String, Object> row = row(store, car);
                    row.putAll(Json.map("beginStamp", Store.format(trip.begin.time), "endStamp", Store.format(trip.end.time),
                            "beginPosition", where(trip.begin).get("position"), "endPosition", where(trip.end).get("position"),
                            "singleRunMile", one(trip.mileage()), "singleRunOil", one(fuelUsed(trip.points))));
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("beginStamp")).reversed());
        return rows;
    }

    /**
     * gisForm/overSpeed (type 10014 in the window) and gisForm/queryAlarm (the type `vehiclestates`,
     * any time): the vehicles' alarms, newest first, with whether and after how many hours they
     * were handled.
     */
    static List<Map<String, Object>> alarms(Store store, Call call, String fixedType) {
        Telemetry telemetry = store.area(Telemetry.class);
        String type = call.has("vehiclestates") ? call.str("vehiclestates") : fixedType;
        long from = fixedType == null ? 0 : time(call, "beginTime", 0);
        long to = fixedType == null ? Long.MAX_VALUE : time(call, "endTime", Long.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Telemetry.Alarm> alarms = new ArrayList<>(telemetry.alarms);
        alarms.sort(Comparator.comparingLong((Telemetry.Alarm alarm) -> alarm.point.time).reversed());
        List<Car> cars = cars(store, call);
        for (Telemetry.Alarm alarm : alarms) {
            if ((type != null && !type.equals(alarm.type)) || alarm.point.time < from || alarm.point.time > to) {
                continue;
            }
            for (Car car : cars) {
                if (car.sn().equals(alarm.sn)) {
                    Map<String, Object> row = row(store, car);
                    row.putAll(where(alarm.point));
                    long open = (alarm.handled ? alarm.dealTime : store.now()) - alarm.point.time;
                    row.putAll(Json.map("gpsTime", Store.format(alarm.point.time), "stamp", Store.format(alarm.point.time),
                            "speed", one(alarm.point.speed), "vehiclestates", Telemetry.stateName(alarm.type),
                            "type", alarm.handled ? "是" : "否", "dealTime", one(open / (double) HOUR)));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** gisForm/smartCar: each vehicle's trips finished in the window (mileage, time, fuel), of device mode `vehicleTypeId`. */
    static List<Map<String, Object>> smartCars(Store store, Call call) {
        Telemetry telemetry = store.area(Telemetry.class);
        long from = time(call, "beginTime", 0);
        long to = time(call, "endTime", store.now());
        long days = Math.max(1, (long) Math.ceil((Math.min(to, store.now()) - from) / (double) DAY));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Car car : cars(store, call)) {
            if (call.has("vehicleTypeId") && !call.str("vehicleTypeId").equals(car.terminal.mode)) {
                continue;
            }
            double mileage = 0;
            double minutes = 0;
            double oil = 0;
            for (Telemetry.Trip trip : telemetry.trips) {
                if (trip.sn.equals(car.sn()) && trip.begin.time >= from && trip.end.time <= to) {
                    mileage += trip.mileage();
                    minutes += trip.minutes();
                    oil += fuelUsed(trip.points);
                }
            }
            List<Telemetry.Point> points = telemetry.between(car.sn(), from, to);
            int accelerations = 0;
            int brakes = 0;
            int turns = 0;
            for (int i = 1; i < points.size(); i++) {
                Telemetry.Point a = points.get(i - 1);
                Telemetry.Point b = points.get(i);
                accelerations += b.speed - a.speed >= HARSH_SPEED ? 1 : 0;
                brakes += a.speed - b.speed >= HARSH_SPEED ? 1 : 0;
                int turn = Math.abs(b.course - a.course) % 360;
                turns += a.speed > 0 && b.speed > 0 && Math.min(turn, 360 - turn) >= SHARP_TURN ? 1 : 0;
            }
            int overSpeed = 0;
            for (Telemetry.Alarm alarm : telemetry.alarms) {
                overSpeed += alarm.sn.equals(car.sn()) && alarm.type.equals("10014")
                        && alarm.point.time >= from && alarm.point.time <= to ? 1 : 0;
            }
            Telemetry.Point last = points.isEmpty() ? telemetry.latest(car.sn()) : points.get(points.size() - 1);
            Map<String, Object> row = row(store, car);
            row.putAll(Json.map("vehicleTypeName", name(MODES, car.terminal.mode),
                    "totalMile", last == null ? "" : one(last.odometer), "totaloil", last == null ? "" : one(last.fuel),
                    "accumulateMile", one(mileage), "tripTime", String.valueOf(Math.round(minutes)),
                    "dayMile", one(mileage / days), "accumulateOil", one(oil),
                    "preOil", one(mileage > 0 ? oil / mileage * 100 : 0), "hardAcceleration", String.valueOf(accelerations),
                    "brakes", String.valueOf(brakes), "sharp", String.valueOf(turns), "overSpeed", String.valueOf(overSpeed)));
            rows.add(row);
        }
        return rows;
    }
}
