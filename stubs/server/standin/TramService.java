/*
 * Answers the e-bike card from the terminal's latest Telemetry point and sums the mileage and
 * minutes of trips whose start date matches today's; range is the state of charge as a share of a
 * fixed 60 km.
 */
package standin;

/**
 * Stand-in for the backend's e-bike home card, starFeign/getHomeElectricVehicleData (api-spec
 * §2.12, §3.10): the e-bike terminal's latest point (battery, voltage, range, speed, states) and
 * today's trips (mileage and riding time), from the Telemetry points.
 */
public class TramService {

    /** range of a full battery, km */
    static final double FULL_RANGE_KM = 60;

    public static void register(Backend backend) {
        Store store = backend.store;
        backend.post("starFeign/getHomeElectricVehicleData", call -> {
            Store.Terminal terminal = MapService.find(store, call.str("sn"));
            if (terminal == null && store.vehicleByVin(call.str("vin")) != null) {
                terminal = store.terminalOf(store.vehicleByVin(call.str("vin")).vehicleId);
            }
            terminal = MapService.visible(store, call, terminal);
            Telemetry telemetry = store.area(Telemetry.class);
            Telemetry.Point point = telemetry.latest(terminal.sn);
            Store.Vehicle vehicle = store.vehicles.get(terminal.vehicleId);
            String today = store.nowText().substring(0, 10);
            double mileage = 0;
            double minutes = 0;
            for (Telemetry.Trip trip : telemetry.trips) {
                if (trip.sn.equals(terminal.sn) && Store.format(trip.begin.time).startsWith(today)) {
                    mileage += trip.mileage();
                    minutes += trip.minutes();
                }
            }
            double soc = point == null ? 0 : point.soc;
            return Json.map("getVehicleDatas", Json.map("plateNumber", vehicle.plateNumber, "sn", terminal.sn,
                    "callLetter", terminal.callLetter, "vehiclestates", point == null ? "" : Telemetry.states(point),
                    "elTotalVoltage", point == null ? "" : String.format("%.1f", point.voltage), "elSOC", (int) Math.round(soc),
                    "available", MapService.round(soc / 100 * FULL_RANGE_KM), "speed", point == null ? 0 : MapService.round(point.speed)),
                    "getDrivingDatas", Json.map("totalMileage", String.format("%.1f", mileage),
                            "tripTime", String.format("%.0f分钟", minutes)));
        });
    }
}
