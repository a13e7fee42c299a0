package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's map endpoints (api-spec §2.8, §3.7): a vehicle's latest position
 * (vehicle/getVehicleLocation, gisUser/getVehiclePosition), its trips of a month grouped by day
 * (starFeign/getVehicleTrips) and the stored points of one trip (starFeign/getTripTrajectory), all
 * computed from the Telemetry points.
 */
public class MapService {

    public static void register(Backend backend) {
        Store store = backend.store;
        backend.post("vehicle/getVehicleLocation", call -> position(store, call));
        backend.post("gisUser/getVehiclePosition", call -> position(store, call));
        backend.post("starFeign/getVehicleTrips", call -> trips(store, call));
        backend.post("starFeign/getTripTrajectory", call -> {
            Store.Terminal terminal = visible(store, call, find(store, call.need("callLetter")));
            List<Object> points = new ArrayList<>();
            for (Telemetry.Point p : telemetry(store).between(terminal.sn, Store.parse(call.str("startTime"), 0),
                    Store.parse(call.str("endTime"), Long.MAX_VALUE))) {
                points.add(Json.map("lat", p.lat, "lon", p.lon, "speed", round(p.speed), "gpsTime", Store.format(p.time)));
            }
            return points;
        });
    }

    static Telemetry telemetry(Store store) {
        return store.area(Telemetry.class);
    }

    /** Latest position by sn, or by plate when the sn is empty. */
    static Map<String, Object> position(Store store, Call call) {
        Store.Terminal terminal = find(store, call.str("sn"));
        if (terminal == null && call.has("plateNumber")) {
            for (Store.Vehicle vehicle : store.vehicles.values()) {
                if (vehicle.plateNumber.equals(call.str("plateNumber"))) {
                    terminal = store.terminalOf(vehicle.vehicleId);
                }
            }
        }
        return telemetry(store).location(visible(store, call, terminal).sn);
    }

    /** The terminal with this sn or call letter. */
    static Store.Terminal find(Store store, String id) {
        for (Store.Terminal terminal : store.terminals.values()) {
            if (terminal.sn.equals(id) || terminal.callLetter.equals(id)) {
                return terminal;
            }
        }
        return null;
    }

    /** A personal caller sees the vehicles of its approved bindings, an enterprise caller those of its org. */
    static Store.Terminal visible(Store store, Call call, Store.Terminal terminal) {
        Store.User user = call.user();
        if (terminal == null || terminal.vehicleId == null) {
            throw new ApiError(0, "未找到车辆");
        }
        if (call.sessionType() == 1) {
            Store.Vehicle vehicle = store.vehicles.get(terminal.vehicleId);
            if (vehicle != null && store.inOrg(vehicle.orgId, user.orgId)) {
                return terminal;
            }
        } else {
            for (Store.Binding binding : store.bindingsOf(user.userId)) {
                if (binding.vehicleId.equals(terminal.vehicleId) && binding.audit == 3) {
                    return terminal;
                }
            }
        }
        throw new ApiError(0, "无权查看该车辆");
    }

    /** The trips of the month of date, per day (newest first), with day and month sums. */
    static Map<String, Object> trips(Store store, Call call) {
        Store.Terminal terminal = visible(store, call, find(store, call.need("callLetter")));
        long date = Store.parse(call.str("date"), store.now());
        String month = new SimpleDateFormat("yyyy-MM").format(new Date(date));
        Map<String, List<Telemetry.Trip>> days = new LinkedHashMap<>();
        List<Telemetry.Trip> trips = new ArrayList<>(telemetry(store).trips);
        trips.sort((a, b) -> Long.compare(b.begin.time, a.begin.time));
        for (Telemetry.Trip trip : trips) {
            String day = Store.format(trip.begin.time).substring(0, 10);
            if (trip.sn.equals(terminal.sn) && day.startsWith(month)) {
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(trip);
            }
        }
        double monthMile = 0;
        double monthTime = 0;
        List<Object> monthData = new ArrayList<>();
        for (Map.Entry<String, List<Telemetry.Trip>> day : days.entrySet()) {
            double dayMile = 0;
            double dayTime = 0;
            List<Object> items = new ArrayList<>();
            for (Telemetry.Trip trip : day.getValue()) {
                dayMile += trip.mileage();
                dayTime += trip.minutes();
                items.add(Json.map("beginStamp", Store.format(trip.begin.time), "endStamp", Store.format(trip.end.time),
                        "beginLat", trip.begin.lat, "beginLon", trip.begin.lon, "endLat", trip.end.lat, "endLon", trip.end.lon,
                        "beginMileage", (int) trip.begin.odometer, "endMileage", (int) trip.end.odometer,
                        "beginPosition", "", "endPosition", "", "totalMileage", round(trip.mileage()),
                        "tripTime", Math.round(trip.minutes() * 60), "preSpeed", round(trip.mileage() / (trip.minutes() / 60)),
                        "callLetter", terminal.callLetter));
            }
            monthMile += dayMile;
            monthTime += dayTime;
            monthData.add(Json.map("date", day.getKey(), "dayMile", round(dayMile), "dayTime", round(dayTime), "list", items));
        }
        return Json.map("monthMile", round(monthMile), "monthTime", round(monthTime), "monthData", monthData);
    }

    static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
