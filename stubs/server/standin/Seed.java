package standin;

/**
 * The people and vehicles the stand-in knows from the start (README lists them).
 */
public class Seed {

    public static final String PERSONAL = "13800000001";
    public static final String PERSONAL_NO_VEHICLE = "13800000002";
    public static final String TRAM = "13600000001";
    public static final String ENTERPRISE = "13900000001";
    public static final String BOTH = "13700000001";
    /** the enterprise account of the second fleet (ReportFleetSeed) */
    public static final String ENTERPRISE_REPORTS = "13900000002";
    public static final String PERSONAL_PASSWORD = "123456";
    public static final String ENTERPRISE_PASSWORD = "admin123";

    public static void register(Store store) {
        store.seed(() -> {
            Store.User personal = user(store, "u1", PERSONAL, 2, "张三");
            user(store, "u2", PERSONAL_NO_VEHICLE, 2, "李四");
            Store.User tram = user(store, "u3", TRAM, 2, "王五");
            Store.User enterprise = user(store, "u4", ENTERPRISE, 1, "车队管理员");
            Store.User both = user(store, "u5", BOTH, 3, "赵六");
            Store.User reports = user(store, "u9", ENTERPRISE_REPORTS, 1, "运输公司管理员");
            reports.orgId = "2";
            reports.orgName = "示例运输有限公司";
            reports.orgPath = "2";
            reports.orgType = 1;
            for (Store.User u : new Store.User[]{enterprise, both}) {
                u.orgId = "1";
                u.orgName = "示例物流有限公司";
                u.orgPath = "1";
                u.orgType = 1;
            }
            vehicle(store, personal, "v1", "LSVAU2180N2183001", "粤B12345", "T10001", 1, "轿车");
            vehicle(store, both, "v2", "LSVAU2180N2183002", "粤B67890", "T10002", 1, "SUV");
            vehicle(store, tram, "v3", "EB2022000000003", "粤B-E0003", "E30003", 5, "电单车");
            // a week of trips around Shenzhen, then parked (and online) now
            Telemetry telemetry = store.area(Telemetry.class);
            telemetry.seedHistory("T10001", 22.543, 114.057, 7);
            telemetry.seedHistory("T10002", 22.555, 113.950, 7);
            telemetry.seedHistory("E30003", 22.530, 114.020, 7);
            for (String sn : new String[]{"T10001", "T10002", "E30003"}) {
                Telemetry.Point last = telemetry.latest(sn);
                telemetry.advance(sn, false, 0, last.course);
            }
        });
    }

    static Store.User user(Store store, String id, String mobile, int accountType, String name) {
        Store.User user = new Store.User();
        user.userId = id;
        user.mobile = mobile;
        user.accountType = accountType;
        user.userName = name;
        user.nickName = name;
        user.personalPassword = PERSONAL_PASSWORD;
        user.enterprisePassword = ENTERPRISE_PASSWORD;
        store.users.put(id, user);
        return user;
    }

    /** A vehicle with its terminal, bound to the user as the approved default vehicle. */
    static void vehicle(Store store, Store.User owner, String id, String vin, String plate, String sn,
                        int deviceType, String category) {
        Store.Vehicle vehicle = new Store.Vehicle();
        vehicle.vehicleId = id;
        vehicle.vin = vin;
        vehicle.plateNumber = plate;
        vehicle.categoryName = category;
        vehicle.vehicleType = category;
        vehicle.vehicleColor = "白色";
        vehicle.engineNo = "EN" + id.toUpperCase();
        vehicle.vehicleModelId = "m1";
        store.vehicles.put(id, vehicle);
        Store.Terminal terminal = new Store.Terminal();
        terminal.sn = sn;
        terminal.callLetter = "1" + sn.substring(1) + "00";
        terminal.deviceType = deviceType;
        terminal.bluetoothName = "BLE-" + sn;
        terminal.bluetoothCode = sn.substring(sn.length() - 4) + "01";
        terminal.vehicleId = id;
        store.terminals.put(sn, terminal);
        Store.Binding binding = new Store.Binding();
        binding.userId = owner.userId;
        binding.vehicleId = id;
        binding.audit = 3;
        binding.status = 0;
        binding.nickname = plate;
        binding.mobile = owner.mobile;
        binding.createTime = "2024-01-01 09:00:00";
        store.bindings.add(binding);
    }
}
