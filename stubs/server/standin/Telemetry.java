/*
 * Keeps each terminal's points in arrival order, and add derives trips and alarms as each point
 * comes in. An ACC-on point opens a trip and an ACC-off point closes it; the trip is kept only if
 * it holds more than one point, and a point that arrives with ACC off while no trip is open joins
 * none. The under-voltage (below 11.5) and overspeed alarms fire only when the value crosses the
 * limit from the previous point, but each flag raises an alarm on every point that carries it.
 * seedHistory and advance build points and pass them through add, so trips, alarms and listeners
 * treat them like any other point. Listeners are called on a copy of the list, so one may be added
 * or removed during a call.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * What the terminals report: time-ordered points per terminal, the trips derived from ACC on/off,
 * and the alarms raised by the points. Points come from the seed routes, from the simulator
 * (advance) and from /_dev/telemetry; every new point is handed to the listeners (the WebSocket
 * monitors). api-spec §3.7.
 */
public class Telemetry {

    public static class Point {
        public String sn;
        public long time;
        public double lat;
        public double lon;
        public double speed;
        public int course;
        public boolean acc;
        public double odometer;
        public double fuel;
        public double fuelPercent;
        public double voltage = 12.6;
        public double soc = 80;
        public boolean locked = true;
        /** extra alarm/state codes the point carries (collision, fence...) */
        public List<String> flags = new ArrayList<>();
    }

    public static class Trip {
        public String id;
        public String sn;
        public Point begin;
        public Point end;
        public List<Point> points = new ArrayList<>();

        public double mileage() {
            return end.odometer - begin.odometer;
        }

        public double minutes() {
            return (end.time - begin.time) / 60000.0;
        }
    }

    public static class Alarm {
        public String id;
        public String sn;
        public String type;
        public Point point;
        public boolean handled;
        public long dealTime;
    }

    public final Store store;
    public final Map<String, List<Point>> points = new LinkedHashMap<>();
    public final List<Trip> trips = new ArrayList<>();
    public final List<Alarm> alarms = new ArrayList<>();
    private final Map<String, Trip> openTrips = new LinkedHashMap<>();
    public final List<Consumer<Point>> listeners = new ArrayList<>();
    /** over this speed a point raises 10014 */
    public static final double SPEED_LIMIT = 120;

    public Telemetry(Store store) {
        this.store = store;
    }

    public Point latest(String sn) {
        List<Point> list = points.get(sn);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A terminal is offline when its last point is more than 10 minutes old (or it has none). */
    public boolean offline(String sn) {
        Point point = latest(sn);
        return point == null || store.now() - point.time > 10 * 60 * 1000L;
    }

    public List<Point> between(String sn, long from, long to) {
        List<Point> list = new ArrayList<>();
        for (Point point : points.getOrDefault(sn, new ArrayList<>())) {
            if (point.time >= from && point.time <= to) {
                list.add(point);
            }
        }
        return list;
    }

    /** Stores a point: latest position, trips, alarms, then the listeners. */
    public void add(Point point) {
        Point last = latest(point.sn);
        points.computeIfAbsent(point.sn, k -> new ArrayList<>()).add(point);
        Trip open = openTrips.get(point.sn);
        if (point.acc && open == null) {
            open = new Trip();
            open.id = store.newId();
            open.sn = point.sn;
            open.begin = point;
            openTrips.put(point.sn, open);
        }
        if (open != null) {
            open.points.add(point);
            open.end = point;
            if (!point.acc) {
                openTrips.remove(point.sn);
                if (open.points.size() > 1) {
                    trips.add(open);
                }
            }
        }
        if (point.voltage < 11.5 && (last == null || last.voltage >= 11.5)) {
            alarm(point, "3");
        }
        if (point.speed > SPEED_LIMIT && (last == null || last.speed <= SPEED_LIMIT)) {
            alarm(point, "10014");
        }
        for (String flag : point.flags) {
            alarm(point, flag);
        }
        for (Consumer<Point> listener : new ArrayList<>(listeners)) {
            listener.accept(point);
        }
    }

    public Alarm alarm(Point point, String type) {
        Alarm alarm = new Alarm();
        alarm.id = store.newId();
        alarm.sn = point.sn;
        alarm.type = type;
        alarm.point = point;
        alarms.add(alarm);
        return alarm;
    }

    /** The comma list of state codes of a point (33 driving, 32 unlocked, 3 under-voltage...). */
    public static String states(Point point) {
        List<String> codes = new ArrayList<>();
        if (point.acc) {
            codes.add("33");
        }
        if (!point.locked) {
            codes.add("32");
        }
        if (point.voltage < 11.5) {
            codes.add("3");
        }
        if (point.speed > SPEED_LIMIT) {
            codes.add("10014");
        }
        codes.addAll(point.flags);
        return String.join(",", codes);
    }

    static final String[] STATE_NAMES = {"33", "行驶中", "32", "车门未锁", "3", "电瓶欠压", "4", "主电被切",
            "10007", "久离上线", "10008", "有无源分离", "11036", "进入围栏", "11037", "离开围栏", "10010", "一键围栏",
            "10014", "超速"};

    public static String stateName(String code) {
        for (int i = 0; i < STATE_NAMES.length; i += 2) {
            if (STATE_NAMES[i].equals(code)) {
                return STATE_NAMES[i + 1];
            }
        }
        return code;
    }

    public static String statesCn(Point point) {
        List<String> names = new ArrayList<>();
        for (String code : states(point).split(",")) {
            if (!code.isEmpty()) {
                names.add(stateName(code));
            }
        }
        if (!point.acc) {
            names.add(0, "静止");
        }
        return String.join(",", names);
    }

    public static String courseCn(int course) {
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(((course % 360) + 360) % 360 / 45.0) % 8];
    }

    /** VehicleLocationEntity for a terminal's latest point. */
    public Map<String, Object> location(String sn) {
        Store.Terminal terminal = store.terminals.get(sn);
        Point point = latest(sn);
        Store.Vehicle vehicle = terminal != null && terminal.vehicleId != null ? store.vehicles.get(terminal.vehicleId) : null;
        Map<String, Object> json = Json.map("sn", sn, "callLetter", terminal != null ? terminal.callLetter : "",
                "plateNumber", vehicle != null ? vehicle.plateNumber : "", "vin", vehicle != null ? vehicle.vin : "",
                "vehicleId", vehicle != null ? vehicle.vehicleId : "", "attributes", terminal != null ? terminal.attributes : 1,
                "offline", offline(sn));
        if (point == null) {
            return json;
        }
        String states = states(point);
        json.putAll(Json.map("lat", point.lat, "lon", point.lon, "course", point.course, "courseCn", courseCn(point.course),
                "speed", String.format("%.1f", point.speed), "gpsTime", Store.format(point.time), "stamp", Store.format(point.time),
                "vehiclestates", states, "vehicleStates", states, "vehicleStatesCn", statesCn(point), "vehicleStatesCn2", statesCn(point),
                "totalMile", String.format("%.1f", point.odometer), "gpsmile", String.format("%.1f", point.odometer),
                "totaloil", String.format("%.1f", point.fuel), "totalOil", String.format("%.1f升", point.fuel),
                "voltage", String.format("%.1f", point.voltage), "soc", String.format("%.0f", point.soc),
                "elSOC", String.format("%.0f", point.soc), "available", (float) point.fuelPercent,
                "positioning", "GPS", "locState", 1, "communicationMode", 1,
                "todayAlarms", todayAlarms(sn), "lastAccOn", lastAccOn(sn), "lastMoveTime", lastMove(sn)));
        return json;
    }

    String todayAlarms(String sn) {
        long dayStart = store.today();
        List<String> names = new ArrayList<>();
        for (Alarm alarm : alarms) {
            if (alarm.sn.equals(sn) && alarm.point.time >= dayStart && !names.contains(stateName(alarm.type))) {
                names.add(stateName(alarm.type));
            }
        }
        return names.isEmpty() ? "无" : String.join(",", names);
    }

    String lastAccOn(String sn) {
        String last = "";
        for (Point point : points.getOrDefault(sn, new ArrayList<>())) {
            if (point.acc) {
                last = Store.format(point.time);
            }
        }
        return last;
    }

    String lastMove(String sn) {
        String last = "";
        for (Point point : points.getOrDefault(sn, new ArrayList<>())) {
            if (point.speed > 0) {
                last = Store.format(point.time);
            }
        }
        return last;
    }

    /**
     * Seeds a terminal with a history: one trip a day for the last days, along a small loop
     * around the start point, then parked there (ACC off). Deterministic per terminal.
     */
    public void seedHistory(String sn, double lat, double lon, int days) {
        java.util.Random random = new java.util.Random(sn.hashCode());
        long dayMs = 24 * 3600 * 1000L;
        long today = store.today();
        double odometer = 12000 + random.nextInt(5000);
        double fuel = 40;
        for (int d = days; d >= 0; d--) {
            long start = today - d * dayMs + (8 + random.nextInt(3)) * 3600 * 1000L;
            if (start > store.now() - 3600 * 1000L) {
                break;
            }
            int minutes = 20 + random.nextInt(25);
            double speedBase = 30 + random.nextInt(30);
            for (int m = 0; m <= minutes; m++) {
                Point p = new Point();
                p.sn = sn;
                p.time = start + m * 60000L;
                double angle = 2 * Math.PI * m / minutes;
                p.lat = lat + 0.02 * Math.sin(angle);
                p.lon = lon + 0.03 * (1 - Math.cos(angle));
                boolean moving = m > 0 && m < minutes;
                p.acc = moving;
                p.speed = moving ? speedBase + 10 * Math.sin(m) : 0;
                p.course = (int) ((Math.toDegrees(angle) + 90) % 360);
                odometer += p.speed / 60.0;
                fuel = Math.max(5, fuel - p.speed / 60.0 * 0.08);
                p.odometer = odometer;
                p.fuel = fuel;
                p.fuelPercent = fuel / 50 * 100;
                p.soc = 60 + random.nextInt(40);
                add(p);
            }
        }
    }

    /** The simulator: a terminal on the move reports one more point, a minute after its last. */
    public Point advance(String sn, boolean acc, double speed, int course) {
        Point last = latest(sn);
        Point p = new Point();
        p.sn = sn;
        p.time = last == null ? store.now() : Math.max(store.now(), last.time + 60000L);
        double km = speed / 60.0;
        double base = last == null ? 0 : 1;
        p.lat = (last == null ? 22.54 : last.lat) + base * km / 111.0 * Math.cos(Math.toRadians(course));
        p.lon = (last == null ? 114.05 : last.lon) + base * km / 102.0 * Math.sin(Math.toRadians(course));
        p.acc = acc;
        p.speed = speed;
        p.course = course;
        p.odometer = (last == null ? 10000 : last.odometer) + km;
        p.fuel = last == null ? 40 : Math.max(0, last.fuel - km * 0.08);
        p.fuelPercent = p.fuel / 50 * 100;
        p.voltage = last == null ? 12.6 : last.voltage;
        p.soc = last == null ? 80 : last.soc;
        p.locked = last == null || last.locked;
        add(p);
        return p;
    }
}
