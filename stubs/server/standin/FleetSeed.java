package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fleet the enterprise side sees (stands in for the fleet platform's organisations, vehicles
 * and terminals): an organisation tree under org "1" (the seeded enterprise users' company), its
 * vehicles with their terminals (attributes 1 wired, 2 passive, 3 video), a week of history per
 * terminal, a few alarms, and the vehicles that are on the move now (FleetService's simulator
 * keeps moving them). Reports read the same state: store.area(FleetSeed.Fleet.class). Org "2"
 * and its vehicles are ReportFleetSeed's.
 */
public class FleetSeed {

    public static class Org {
        public String id;
        public String name;
        public String path;
        /** 1 organisation (holds groups), 2 group (holds vehicles): GroupActivity opens the one as a tree, the other as a list */
        public int type;
        public String parentId;
    }

    /** What the fleet adds to the Store: organisations, when each vehicle joined, who moves. */
    public static class Fleet {
        public final Store store;
        public final Map<String, Org> orgs = new LinkedHashMap<>();
        /** vehicleId -> time the vehicle joined the fleet */
        public final Map<String, Long> created = new LinkedHashMap<>();
        /** terminal sns that are driving now (the simulator adds a point every stand-in minute) */
        public final Set<String> moving = new LinkedHashSet<>();
        /** terminal sns parked and online: they report a parked point every 5 stand-in minutes */
        public final Set<String> parked = new LinkedHashSet<>();

        public Fleet(Store store) {
            this.store = store;
        }

        /** The organisation with this path (or id), null if none. */
        public Org org(String pathOrId) {
            for (Org org : orgs.values()) {
                if (org.path.equals(pathOrId) || org.id.equals(pathOrId)) {
                    return org;
                }
            }
            return null;
        }

        /** The fleet's vehicles in the subtree of org (path or id), in seed order. */
        public List<Store.Vehicle> vehicles(String pathOrId) {
            Org root = org(pathOrId);
            List<Store.Vehicle> list = new ArrayList<>();
            for (Store.Vehicle vehicle : store.vehicles.values()) {
                if (root != null && created.containsKey(vehicle.vehicleId) && store.inOrg(vehicle.orgId, root.id)) {
                    list.add(vehicle);
                }
            }
            return list;
        }
    }

    static final Object[][] ORGS = {
            {"1", "示例物流有限公司", null, 1},
            {"11", "华南分公司", "1", 1},
            {"111", "深圳一组", "11", 2},
            {"112", "深圳二组", "11", 2},
            {"12", "冷链车队", "1", 2},
    };

    /** id, plate, sn, org, attributes, state (0 offline, 1 parked online, 2 driving), lat, lon, days in the fleet, alarm flag */
    static final Object[][] VEHICLES = {
            {"f1", "粤B10001", "F20001", "111", 1, 2, 22.543, 114.057, 700, null},
            {"f2", "粤B10002", "F20002", "111", 1, 1, 22.560, 114.100, 520, "11037"},
            {"f3", "粤B10003", "F20003", "111", 3, 2, 22.530, 113.930, 400, null},
            {"f4", "粤B10004", "F20004", "111", 2, 1, 22.600, 114.030, 300, "3"},
            {"f5", "粤B20001", "F20005", "112", 1, 0, 22.650, 114.200, 250, "4"},
            {"f6", "粤B20002", "F20006", "112", 2, 0, 22.700, 113.850, 180, "10008"},
            {"f7", "粤B20003", "F20007", "112", 1, 1, 22.520, 114.000, 90, "11036"},
            {"f8", "粤B30001", "F20008", "12", 1, 2, 22.580, 113.900, 45, null},
            {"f9", "粤B30002", "F20009", "12", 3, 1, 22.620, 114.120, 20, "10010"},
            {"f10", "粤B30003", "F20010", "12", 2, 0, 22.500, 114.150, 6, null},
            {"f11", "粤B30004", "F20011", "12", 1, 1, 22.610, 114.060, 2, null},
    };

    private static final Set<Store> SEEDED = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Seeds the fleet once per store (the enterprise and report services both ask for it). */
    public static synchronized void register(Store store) {
        if (SEEDED.add(store)) {
            store.seed(() -> seed(store));
        }
    }

    static void seed(Store store) {
        Fleet fleet = store.area(Fleet.class);
        for (Object[] row : ORGS) {
            org(store, (String) row[0], (String) row[1], (String) row[2], (Integer) row[3]);
        }
        Telemetry telemetry = store.area(Telemetry.class);
        long day = 24 * 3600 * 1000L;
        for (Object[] row : VEHICLES) {
            Store.Vehicle vehicle = new Store.Vehicle();
            vehicle.vehicleId = (String) row[0];
            vehicle.plateNumber = (String) row[1];
            vehicle.vin = "LFV2A2150K" + ((String) row[2]).substring(1) + "0";
            vehicle.orgId = (String) row[3];
            vehicle.categoryName = "厢式货车";
            vehicle.vehicleType = "厢式货车";
            vehicle.vehicleColor = "白色";
            vehicle.engineNo = "EN" + vehicle.vehicleId.toUpperCase();
            store.vehicles.put(vehicle.vehicleId, vehicle);
            Store.Terminal terminal = new Store.Terminal();
            terminal.sn = (String) row[2];
            terminal.callLetter = "1" + terminal.sn.substring(1) + "00";
            terminal.deviceType = 1;
            terminal.attributes = (Integer) row[4];
            terminal.vehicleId = vehicle.vehicleId;
            store.terminals.put(terminal.sn, terminal);
            fleet.created.put(vehicle.vehicleId, store.now() - (Integer) row[8] * day);

            telemetry.seedHistory(terminal.sn, (Double) row[6], (Double) row[7], 7);
            if (row[9] != null) {
                flag(telemetry, terminal.sn, (String) row[9]);
            }
            if (terminal.attributes == 2) {
                // a passive tracker reports its battery in steps of 10 %
                for (Telemetry.Point point : telemetry.points.get(terminal.sn)) {
                    point.soc = Math.round(point.soc / 10) * 10;
                }
            }
            int state = (Integer) row[5];
            Telemetry.Point last = telemetry.latest(terminal.sn);
            if (state == 1) {
                telemetry.advance(terminal.sn, false, 0, last.course);
                fleet.parked.add(terminal.sn);
            } else if (state == 2) {
                telemetry.advance(terminal.sn, true, 40, last.course);
                fleet.moving.add(terminal.sn);
            }
        }
    }

    /** Adds an organisation (type 1 holds groups, 2 vehicles) where the fleet's screens and the reports read it. */
    static void org(Store store, String id, String name, String parentId, int type) {
        Fleet fleet = store.area(Fleet.class);
        Org org = new Org();
        org.id = id;
        org.name = name;
        org.parentId = parentId;
        org.type = type;
        org.path = org.parentId == null ? org.id : fleet.orgs.get(org.parentId).path + "/" + org.id;
        fleet.orgs.put(org.id, org);
        store.orgNames.put(org.id, org.name);
        if (org.parentId != null) {
            store.orgParents.put(org.id, org.parentId);
        }
    }

    /** A parked point that raises the alarm (low voltage for "3"): 20 minutes ago, or just after the last point. */
    static void flag(Telemetry telemetry, String sn, String code) {
        Telemetry.Point last = telemetry.latest(sn);
        Telemetry.Point point = new Telemetry.Point();
        point.sn = sn;
        point.time = Math.max(last.time + 60000L, telemetry.store.now() - 20 * 60000L);
        point.lat = last.lat;
        point.lon = last.lon;
        point.course = last.course;
        point.odometer = last.odometer;
        point.fuel = last.fuel;
        point.fuelPercent = last.fuelPercent;
        point.soc = last.soc;
        if ("3".equals(code)) {
            point.voltage = 11.2;
        } else {
            point.flags.add(code);
        }
        telemetry.add(point);
    }

    /** Shenzhen districts and a road in each: the address of a point is the nearest one's. */
    static final Object[][] PLACES = {
            {"福田区", "深南大道", 22.541, 114.055},
            {"南山区", "科技园南路", 22.533, 113.930},
            {"罗湖区", "人民南路", 22.548, 114.131},
            {"宝安区", "宝安大道", 22.555, 113.883},
            {"龙岗区", "龙岗大道", 22.721, 114.247},
            {"龙华区", "人民路", 22.656, 114.030},
            {"盐田区", "沙头角路", 22.557, 114.236},
    };

    /** {district, formatted address} of a WGS-84 position. */
    public static String[] place(double lat, double lon) {
        Object[] best = PLACES[0];
        double bestDistance = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double d = Math.pow(lat - (Double) place[2], 2) + Math.pow(lon - (Double) place[3], 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        int number = 1 + (int) (Math.abs(lat * 1000 + lon * 1000) % 300);
        return new String[]{(String) best[0], "广东省深圳市" + best[0] + best[1] + number + "号"};
    }
}
