package standin;

/**
 * A small fleet for the second enterprise account (13900000002, org "2"), as the fleet's terminals would have
 * reported it: two groups, four vehicles with a week of trips each, one that stopped reporting
 * days ago, one online but parked for days, a passive terminal low on battery, an over-speed run
 * and a few alarms. The reports (ReportService) compute their answers from this state; the orgs
 * and join times go into FleetSeed's tree too, so the fleet screens (FleetService) see them.
 */
public class ReportFleetSeed {

    static final long HOUR = 3600 * 1000L;

    public static void register(Store store) {
        store.seed(() -> {
            FleetSeed.org(store, "2", "示例运输有限公司", null, 1);
            FleetSeed.org(store, "21", "深圳车队", "2", 2);
            FleetSeed.org(store, "22", "广州车队", "2", 2);
            Telemetry telemetry = store.area(Telemetry.class);

            // on the road every day; an over-speed run half an hour ago, parked now
            vehicle(store, "fv1", "LFV2A2150N3000001", "粤B50001", "T20001", 1, "0", "21");
            telemetry.seedHistory("T20001", 22.540, 114.060, 7);
            Telemetry.Alarm fence = telemetry.alarm(telemetry.trips.get(telemetry.trips.size() - 2).end, "11037");
            fence.handled = true;
            fence.dealTime = fence.point.time + 2 * HOUR;
            store.clockOffsetMs -= HOUR / 2;
            for (double speed : new double[]{60, 132, 138, 70}) {
                telemetry.advance("T20001", true, speed, 90);
            }
            telemetry.advance("T20001", false, 0, 90);
            store.clockOffsetMs += HOUR / 2;
            park(telemetry, "T20001", 12.6, 80);

            // stopped reporting five days ago, right after its main power was cut
            vehicle(store, "fv2", "LFV2A2150N3000002", "粤B50002", "T20002", 1, "1", "21");
            store.clockOffsetMs -= 5 * 24 * HOUR;
            telemetry.seedHistory("T20002", 22.600, 114.100, 7);
            telemetry.alarm(telemetry.latest("T20002"), "4");
            store.clockOffsetMs += 5 * 24 * HOUR;

            // passive (battery) terminal, online, battery at 15 %
            vehicle(store, "fv3", "LFV2A2150N3000003", "粤A20003", "T20003", 4, "0", "22").attributes = 2;
            telemetry.seedHistory("T20003", 23.130, 113.260, 7);
            park(telemetry, "T20003", 12.4, 15);

            // parked (ACC off, not moving) for three days, still reporting, battery voltage low
            vehicle(store, "fv4", "LFV2A2150N3000004", "粤A20004", "T20004", 1, "1", "22");
            store.clockOffsetMs -= 3 * 24 * HOUR;
            telemetry.seedHistory("T20004", 23.100, 113.300, 7);
            store.clockOffsetMs += 3 * 24 * HOUR;
            park(telemetry, "T20004", 11.2, 70);

            // each vehicle joined the fleet when its terminal first reported
            for (String sn : new String[]{"T20001", "T20002", "T20003", "T20004"}) {
                store.area(FleetSeed.Fleet.class).created.put(store.terminals.get(sn).vehicleId, telemetry.points.get(sn).get(0).time);
            }
        });
    }

    static Store.Terminal vehicle(Store store, String id, String vin, String plate, String sn, int deviceType,
                                  String mode, String orgId) {
        Store.Vehicle vehicle = new Store.Vehicle();
        vehicle.vehicleId = id;
        vehicle.vin = vin;
        vehicle.plateNumber = plate;
        vehicle.categoryName = "货车";
        vehicle.vehicleType = "货车";
        vehicle.orgId = orgId;
        store.vehicles.put(id, vehicle);
        Store.Terminal terminal = new Store.Terminal();
        terminal.sn = sn;
        terminal.callLetter = "1" + sn.substring(1) + "00";
        terminal.deviceType = deviceType;
        terminal.mode = mode;
        terminal.vehicleId = id;
        store.terminals.put(sn, terminal);
        return terminal;
    }

    /** A parked point now (ACC off) with the given battery voltage and charge. */
    static void park(Telemetry telemetry, String sn, double voltage, double soc) {
        Telemetry.Point last = telemetry.latest(sn);
        Telemetry.Point p = new Telemetry.Point();
        p.sn = sn;
        p.time = Math.max(telemetry.store.now(), last.time + 60000L);
        p.lat = last.lat;
        p.lon = last.lon;
        p.course = last.course;
        p.odometer = last.odometer;
        p.fuel = last.fuel;
        p.fuelPercent = last.fuelPercent;
        p.voltage = voltage;
        p.soc = soc;
        telemetry.add(p);
    }
}
