/*
 * Registers the enterprise endpoints and adds commands 9101 and 9102 when a command server exists.
 * It also starts at most one daemon thread, which advances the fleet every second under the
 * store's lock. Answers are built from the seeded fleet, the telemetry and a shared State area,
 * and scope() keeps any organisation a call asks for inside the caller's own. A user can monitor
 * at most 10 vehicles, and removed monitors are reported once and then cleared. A video lease
 * lasts 15 seconds of store time and is renewed by each heartbeat. Fallback paths are added only
 * when no other area handles them.
 */
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the fleet platform's enterprise endpoints (api-spec §2.9, §2.11, §3.8, §3.10):
 * dashboard counts and growth, the vehicle list, alarms, the monitor and attention lists, the
 * organisation tree, trajectories, live-video channels with their heartbeat and the WebSocket
 * 9101/9102 commands, and safety training (materials served as files, watch records kept).
 * A simulator driven by the stand-in's clock moves the fleet's driving vehicles one point per
 * stand-in minute (pushed to monitors by the CommandServer). Answers are computed from the
 * fleet (FleetSeed) and the telemetry.
 */
public class FleetService {

    /** What the app's calls change: per user monitor and attention lists, leases, watch records. */
    public static class State {
        public final Map<String, List<String>> monitors = new LinkedHashMap<>();
        public final Map<String, List<String>> deletedMonitors = new LinkedHashMap<>();
        public final Map<String, Set<String>> focus = new LinkedHashMap<>();
        /** "sn-channel" -> lease end (stand-in time) */
        public final Map<String, Long> streams = new LinkedHashMap<>();
        public final List<Map<String, Object>> trainingRecords = new ArrayList<>();
        public final List<Map<String, Object>> materials = new ArrayList<>();
        /** the app's releases, oldest first (the upgrade fallback answers the newest) */
        public final List<Map<String, Object>> releases = new ArrayList<>();

        public State(Store store) {
            // the enterprise users start with two monitored and three followed vehicles
            for (String userId : new String[]{"u4", "u5"}) {
                monitors.put(userId, new ArrayList<>(java.util.Arrays.asList("f1", "f3")));
                focus.put(userId, new LinkedHashSet<>(java.util.Arrays.asList("f2", "f5", "f8")));
            }
            releases.add(release("2.5.2", "当前版本"));
            materials.add(material("1", "车辆安全驾驶规范", "驾驶员日常安全驾驶要点", "safe-driving.mp4", "60", 5, "2024-03-01 09:00:00"));
            materials.add(material("2", "危险品运输安全培训", "危险品运输的装卸与应急处置", "dangerous-goods.pdf", "0", 0, "2024-03-05 09:00:00"));
            materials.add(material("3", "冬季行车注意事项", "雨雪天气的制动与跟车距离", "winter-driving.mp4", "45", 0, "2024-02-20 09:00:00"));
        }

        public static Map<String, Object> release(String name, String content) {
            return Json.map("type", 1, "name", name, "code", Integer.parseInt(name.replace(".", "")), "content", content,
                    "apkSize", "1.2M", "status", 0, "createTime", "2024-05-01 10:00:00",
                    "url", "http://files.example:8900/starApp/safetyKnowledge/trainingMaterial/file?uri=app-" + name + ".apk");
        }

        static Map<String, Object> material(String id, String name, String note, String uri, String duration, int noDrag, String time) {
            return Json.map("id", id, "name", name, "note", note, "outline", note, "uri", uri, "duration", duration,
                    "createTime", time, "createUser", "安全管理员", "createId", "a1", "status", 1, "noDrag", noDrag);
        }
    }

    static final String[][] ALARM_TYPES = {{"3", "电瓶欠压", "1"}, {"4", "主电被切", "1"}, {"10007", "久离上线", "0"},
            {"10008", "有无源分离", "1"}, {"11036", "进入围栏", "0"}, {"11037", "离开围栏", "0"}, {"10010", "一键围栏", "0"},
            {"10014", "超速", "1"}};
    static final String[][] UNIT_TYPES = {{"1", "有线终端"}, {"2", "无线终端"}, {"3", "视频终端"}};
    static final String[] CHANNELS = {"前方", "车内", "后方", "货箱"};
    static final String STREAM_URL = "rtmp://live.example/video";
    static final String HEART_URL = "http://server.example:8900/starApp/video/heartbeat";
    private static Thread simulator;

    public static void register(Backend backend) {
        Store store = backend.store;
        FleetSeed.register(store);
        registerHome(backend, store);
        registerMonitor(backend, store);
        registerGroups(backend, store);
        registerLiveAndTraces(backend, store);
        registerSafety(backend, store);
        registerFallbacks(backend, store);
        startSimulator(store);
    }

    static FleetSeed.Fleet fleet(Store store) {
        return store.area(FleetSeed.Fleet.class);
    }

    static Telemetry telemetry(Store store) {
        return store.area(Telemetry.class);
    }

    static State state(Store store) {
        return store.area(State.class);
    }

    /** The org a call asks about (path or id under key), inside the caller's own; the caller's own if none or foreign. */
    static FleetSeed.Org scope(Call call, String key) {
        Store.User user = call.user();
        FleetSeed.Fleet fleet = fleet(call.store);
        FleetSeed.Org own = fleet.org(user.orgId);
        if (own == null) {
            throw ApiError.invalid("该账号未关联企业");
        }
        FleetSeed.Org asked = fleet.org(call.str(key));
        return asked != null && call.store.inOrg(asked.id, own.id) ? asked : own;
    }

    /** attributes filter: 0 all, 1 active terminals (wired or video), 2 passive ones. */
    static boolean kind(Store.Terminal terminal, int attributes) {
        return attributes == 1 ? terminal.attributes != 2 : attributes != 2 || terminal.attributes == 2;
    }

    static boolean alarming(Telemetry.Point point) {
        if (point == null) {
            return false;
        }
        for (String code : Telemetry.states(point).split(",")) {
            for (String[] type : ALARM_TYPES) {
                if (type[0].equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String orgName(Store store, String orgId) {
        FleetSeed.Org org = fleet(store).orgs.get(orgId);
        return org != null ? org.name : "";
    }

    // ---- home: counts, growth, vehicle list, alarms (§2.9 #84-90) ----

    static void registerHome(Backend backend, Store store) {
        backend.post("gisUser/getEHome", call -> {
            FleetSeed.Org org = scope(call, "organizationId");
            int active = 0, passive = 0, activeOnline = 0, passiveOnline = 0;
            for (Store.Vehicle vehicle : fleet(store).vehicles(org.id)) {
                Store.Terminal terminal = store.terminalOf(vehicle.vehicleId);
                boolean online = !telemetry(store).offline(terminal.sn);
                if (terminal.attributes == 2) {
                    passive++;
                    passiveOnline += online ? 1 : 0;
                } else {
                    active++;
                    activeOnline += online ? 1 : 0;
                }
            }
            return Json.map("deviceSum", Json.map("total", active + passive, "totalActiveNumber", active,
                    "totalPassiveNumber", passive, "activeOnlineTotal", activeOnline, "activeOfflineTotal", active - activeOnline,
                    "passiveOnlineTotal", passiveOnline, "passiveOfflineTotal", passive - passiveOnline, "code", -1));
        });
        backend.post("gisUser/getStatisticalChart", call -> {
            FleetSeed.Org org = scope(call, "organizationId");
            List<Long> joined = new ArrayList<>();
            for (Store.Vehicle vehicle : fleet(store).vehicles(org.id)) {
                joined.add(fleet(store).created.get(vehicle.vehicleId));
            }
            int type = call.num("type", 1);
            int[][] spans = {{Calendar.DAY_OF_MONTH, 30}, {Calendar.WEEK_OF_YEAR, 12}, {Calendar.MONTH, 12}, {Calendar.YEAR, 5}};
            String[] formats = {"MM-dd", "MM-dd", "yyyy-MM", "yyyy"};
            int t = Math.max(1, Math.min(4, type)) - 1;
            List<Map<String, Object>> buckets = new ArrayList<>();
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(store.now());
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            if (t == 1) {
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
            } else if (t >= 2) {
                start.set(Calendar.DAY_OF_MONTH, 1);
                if (t == 3) {
                    start.set(Calendar.MONTH, Calendar.JANUARY);
                }
            }
            long end = Long.MAX_VALUE;
            long oldest = 0;
            for (int i = 0; i < spans[t][1]; i++) {
                long from = start.getTimeInMillis();
                int total = 0;
                for (long at : joined) {
                    total += at >= from && at < end ? 1 : 0;
                }
                buckets.add(Json.map("time", new java.text.SimpleDateFormat(formats[t]).format(new java.util.Date(from)), "total", total));
                oldest = from;
                end = from;
                start.add(spans[t][0], -1);
            }
            int sum = 0;
            for (long at : joined) {
                sum += at < oldest ? 1 : 0;
            }
            Map<String, Object> chart = Json.map("sum", sum, "day", new ArrayList<>(), "week", new ArrayList<>(),
                    "month", new ArrayList<>(), "year", new ArrayList<>());
            chart.put(new String[]{"day", "week", "month", "year"}[t], buckets);
            return chart;
        });
        backend.post("gisForm/vehicleList", call -> {
            FleetSeed.Org org = scope(call, "orgPath");
            String plate = call.str("plateNumber");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Vehicle vehicle : fleet(store).vehicles(org.id)) {
                if (vehicle.plateNumber.contains(plate)) {
                    rows.add(homeVehicle(store, vehicle));
                }
            }
            return Json.page(rows, call.num("current", 1), call.num("size", rows.size()));
        });
        backend.post("gisForm/warnList", call -> {
            FleetSeed.Org org = scope(call, "organizationId");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Telemetry.Alarm> alarms = alarms(store, org, call.list("states"), 0);
            for (Telemetry.Alarm alarm : alarms) {
                Store.Terminal terminal = store.terminals.get(alarm.sn);
                Store.Vehicle vehicle = store.vehicles.get(terminal.vehicleId);
                String states = Telemetry.states(alarm.point);
                rows.add(Json.map("address", "", "alarmState", alarm.type, "alarmStateName", Telemetry.stateName(alarm.type),
                        "callLetter", terminal.callLetter, "gpsTime", Store.format(alarm.point.time), "lat", alarm.point.lat,
                        "lon", alarm.point.lon, "plateNumber", vehicle.plateNumber, "speed", String.format("%.1f", alarm.point.speed),
                        "stamp", Store.format(alarm.point.time), "vehiclestates", states));
            }
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.post("gisForm/isOrNotWarn", call -> {
            FleetSeed.Org org = scope(call, "organizationId");
            long today = store.today();
            for (Telemetry.Alarm alarm : alarms(store, org, call.list("states"), today)) {
                if (!alarm.handled) {
                    return true;
                }
            }
            return false;
        });
        backend.post("gisForm/initAlarmInfo", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] type : ALARM_TYPES) {
                types.add(Json.map("id", type[0], "responsestatusName", type[1], "isurgency", type[2]));
            }
            return Json.map("alarmType", types);
        });
        backend.post("gisForm/questionUnitTypes", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] type : UNIT_TYPES) {
                types.add(Json.map("id", type[0], "name", type[1]));
            }
            return types;
        });
    }

    /** The org's alarms of the given types (null or empty: none) since from, newest first. */
    static List<Telemetry.Alarm> alarms(Store store, FleetSeed.Org org, List<Object> states, long from) {
        List<Telemetry.Alarm> list = new ArrayList<>();
        if (states == null) {
            return list;
        }
        List<String> codes = new ArrayList<>();
        for (Object state : states) {
            codes.add(String.valueOf(state));
        }
        for (Telemetry.Alarm alarm : telemetry(store).alarms) {
            Store.Terminal terminal = store.terminals.get(alarm.sn);
            Store.Vehicle vehicle = terminal != null && terminal.vehicleId != null ? store.vehicles.get(terminal.vehicleId) : null;
            if (vehicle != null && fleet(store).created.containsKey(vehicle.vehicleId) && store.inOrg(vehicle.orgId, org.id)
                    && codes.contains(alarm.type) && alarm.point.time >= from) {
                list.add(alarm);
            }
        }
        list.sort((a, b) -> Long.compare(b.point.time, a.point.time));
        return list;
    }

    static Map<String, Object> homeVehicle(Store store, Store.Vehicle vehicle) {
        Store.Terminal terminal = store.terminalOf(vehicle.vehicleId);
        Telemetry.Point last = telemetry(store).latest(terminal.sn);
        boolean offline = telemetry(store).offline(terminal.sn);
        return Json.map("attributes", terminal.attributes, "callLetter", terminal.callLetter,
                "gpsTime", last != null ? Store.format(last.time) : "", "lastposition", last != null ? FleetSeed.place(last.lat, last.lon)[1] : "",
                "lat", last != null ? last.lat : 0, "lon", last != null ? last.lon : 0, "organizationId", vehicle.orgId,
                "organizationName", orgName(store, vehicle.orgId), "plateNumber", vehicle.plateNumber,
                "serviceDate", Store.format(fleet(store).created.get(vehicle.vehicleId)).substring(0, 10), "sn", terminal.sn,
                "stamp", last != null ? Store.format(last.time) : "", "statusName", offline ? "离线" : "在线",
                "vin", vehicle.vin);
    }

    // ---- monitoring, statistics, attention (§2.9 #91-97) ----

    static void registerMonitor(Backend backend, Store store) {
        backend.post("gisUser/getMonitorVehicles", call -> {
            Store.User user = call.user();
            State state = state(store);
            List<Map<String, Object>> monitors = new ArrayList<>();
            for (String vehicleId : state.monitors.getOrDefault(user.userId, new ArrayList<>())) {
                monitors.add(monitor(store, user, vehicleId, true));
            }
            List<Map<String, Object>> deletes = new ArrayList<>();
            for (String vehicleId : state.deletedMonitors.getOrDefault(user.userId, new ArrayList<>())) {
                deletes.add(monitor(store, user, vehicleId, false));
            }
            state.deletedMonitors.remove(user.userId);
            return Json.map("authority", user.accountType != 2 ? java.util.Arrays.asList(1) : new ArrayList<>(), "monitors", monitors, "deletes", deletes);
        });
        backend.post("gisUser/addMonitorVehicle", call -> {
            Store.User user = call.user();
            List<String> ids = vehicleIds(call, user);
            List<String> monitors = state(store).monitors.computeIfAbsent(user.userId, k -> new ArrayList<>());
            List<String> added = new ArrayList<>();
            for (String id : ids) {
                if (!monitors.contains(id) && !added.contains(id)) {
                    added.add(id);
                }
            }
            if (monitors.size() + added.size() > 10) {
                throw ApiError.invalid("最多监控10辆车，当前已监控" + monitors.size() + "辆");
            }
            monitors.addAll(added);
            state(store).deletedMonitors.getOrDefault(user.userId, new ArrayList<>()).removeAll(added);
            return null;
        });
        backend.post("gisUser/deleteMonitorVehicle", call -> {
            Store.User user = call.user();
            List<String> monitors = state(store).monitors.computeIfAbsent(user.userId, k -> new ArrayList<>());
            for (String id : vehicleIds(call, user)) {
                if (monitors.remove(id)) {
                    state(store).deletedMonitors.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(id);
                }
            }
            return null;
        });
        backend.post("gisUser/getStatistics", call -> {
            FleetSeed.Org org = scope(call, "orgPath");
            int online = 0, offline = 0, warn = 0;
            for (Store.Vehicle vehicle : fleet(store).vehicles(org.id)) {
                String sn = store.terminalOf(vehicle.vehicleId).sn;
                if (telemetry(store).offline(sn)) {
                    offline++;
                } else {
                    online++;
                }
                warn += alarming(telemetry(store).latest(sn)) ? 1 : 0;
            }
            return Json.map("onlineCounts", String.valueOf(online), "offlineCounts", String.valueOf(offline), "warnCounts", String.valueOf(warn));
        });
        backend.post("gisUser/getFocusVehicles", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String vehicleId : state(store).focus.getOrDefault(user.userId, new LinkedHashSet<>())) {
                Map<String, Object> row = monitor(store, user, vehicleId, false);
                row.remove("vehiclePosition");
                rows.add(row);
            }
            return Json.slice(rows, call.num("current", 0) + 1, call.num("size", 10));
        });
        backend.post("gisUser/addFocusVehicle", call -> {
            Store.User user = call.user();
            String id = ownVehicle(store, user, call.need("vehicleId"));
            state(store).focus.computeIfAbsent(user.userId, k -> new LinkedHashSet<>()).add(id);
            return null;
        });
        backend.post("gisUser/deleteFocusVehicle", call -> {
            Store.User user = call.user();
            String id = ownVehicle(store, user, call.need("vehicleId"));
            state(store).focus.getOrDefault(user.userId, new LinkedHashSet<>()).remove(id);
            return null;
        });
    }

    /** The vehicleIds of a call, each one of the caller's fleet. */
    static List<String> vehicleIds(Call call, Store.User user) {
        List<Object> list = call.list("vehicleIds");
        if (list == null || list.isEmpty()) {
            throw ApiError.invalid("请选择车辆");
        }
        List<String> ids = new ArrayList<>();
        for (Object id : list) {
            ids.add(ownVehicle(call.store, user, String.valueOf(id)));
        }
        return ids;
    }

    static String ownVehicle(Store store, Store.User user, String vehicleId) {
        Store.Vehicle vehicle = store.vehicles.get(vehicleId);
        if (vehicle == null || !fleet(store).created.containsKey(vehicleId) || !store.inOrg(vehicle.orgId, user.orgId)) {
            throw ApiError.invalid("车辆不存在");
        }
        return vehicleId;
    }

    /** MonitorEntity.Monitors / AttentionEntity of one vehicle. */
    static Map<String, Object> monitor(Store store, Store.User user, String vehicleId, boolean position) {
        Store.Vehicle vehicle = store.vehicles.get(vehicleId);
        Store.Terminal terminal = store.terminalOf(vehicleId);
        boolean offline = telemetry(store).offline(terminal.sn);
        return Json.map("id", user.userId + "-" + vehicleId, "userId", user.userId, "vehicleId", vehicleId,
                "plateNumber", vehicle.plateNumber, "sn", terminal.sn, "callLetter", terminal.callLetter,
                "attributes", terminal.attributes, "state", offline ? 0 : 1, "desc", orgName(store, vehicle.orgId),
                "createTime", Store.format(fleet(store).created.get(vehicleId)),
                "vehiclePosition", position ? telemetry(store).location(terminal.sn) : null);
    }

    // ---- organisation tree and group vehicles (§2.9 #98-101) ----

    static void registerGroups(Backend backend, Store store) {
        backend.post("gisUser/getOrgTree", call -> tree(store, scope(call, "orgId"), call.num("attributes", 0)));
        backend.post("gisUser/getGroupVehicles", call -> {
            FleetSeed.Org org = scope(call, "orgId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Vehicle vehicle : fleet(store).vehicles(org.id)) {
                if (vehicle.orgId.equals(org.id) && kind(store.terminalOf(vehicle.vehicleId), call.num("attributes", 0))) {
                    rows.add(groupVehicle(store, vehicle));
                }
            }
            return Json.slice(rows, call.num("current", 0) + 1, call.num("size", 10));
        });
        Backend.Handler search = call -> {
            FleetSeed.Org org = scope(call, call.has("orgPath") ? "orgPath" : "organizationId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Vehicle vehicle : fleet(store).vehicles(org.id)) {
                if (vehicle.plateNumber.contains(call.str("plateNumber")) && kind(store.terminalOf(vehicle.vehicleId), call.num("attributes", 0))) {
                    rows.add(groupVehicle(store, vehicle));
                }
            }
            return rows;
        };
        backend.post("gisUser/getVehicles", search);
        backend.post("gisForm/queryVehicle", search);
    }

    static Map<String, Object> tree(Store store, FleetSeed.Org org, int attributes) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (FleetSeed.Org child : fleet(store).orgs.values()) {
            if (org.id.equals(child.parentId)) {
                children.add(tree(store, child, attributes));
            }
        }
        int counts = 0;
        for (Store.Vehicle vehicle : fleet(store).vehicles(org.id)) {
            counts += kind(store.terminalOf(vehicle.vehicleId), attributes) ? 1 : 0;
        }
        return Json.map("orgId", org.id, "orgName", org.name, "orgPath", org.path, "orgType", org.type,
                "counts", counts, "children", children);
    }

    static Map<String, Object> groupVehicle(Store store, Store.Vehicle vehicle) {
        Store.Terminal terminal = store.terminalOf(vehicle.vehicleId);
        FleetSeed.Org org = fleet(store).orgs.get(vehicle.orgId);
        return Json.map("vehicleId", vehicle.vehicleId, "plateNumber", vehicle.plateNumber, "sn", terminal.sn,
                "callLetter", terminal.callLetter, "attributes", terminal.attributes, "groupId", org.id,
                "groupName", org.name, "unitId", "unit-" + terminal.sn, "allPath", org.path);
    }

    // ---- vehicle position, trajectory, live video (§2.8 #83, §2.9 #102-104, §4 9101/9102) ----

    static void registerLiveAndTraces(Backend backend, Store store) {
        if (!backend.handles("vehicle/getVehicleLocation")) {
            backend.post("vehicle/getVehicleLocation", call -> {
                call.user();
                Store.Terminal terminal = store.terminals.get(call.str("sn"));
                for (Store.Terminal t : store.terminals.values()) {
                    Store.Vehicle vehicle = t.vehicleId != null ? store.vehicles.get(t.vehicleId) : null;
                    if (terminal == null && vehicle != null && vehicle.plateNumber.equals(call.str("plateNumber"))) {
                        terminal = t;
                    }
                }
                if (terminal == null) {
                    throw ApiError.invalid("未找到车辆");
                }
                return telemetry(store).location(terminal.sn);
            });
        }
        backend.post("gisUser/getHistoricalTraces", call -> {
            Store.User user = call.user();
            Store.Terminal terminal = null;
            for (Store.Terminal t : store.terminals.values()) {
                if (t.callLetter.equals(call.str("callLetter")) || t.sn.equals(call.str("callLetter"))) {
                    terminal = t;
                }
            }
            if (terminal == null || terminal.vehicleId == null) {
                throw ApiError.invalid("未找到车辆");
            }
            if (call.sessionType() == 1) {
                ownVehicle(store, user, terminal.vehicleId);
            } else {
                // a personal owner replays its own car (the personal map's 历史轨迹)
                MapService.visible(store, call, terminal);
            }
            return trajectory(store, terminal, call);
        });
        backend.post("vehicle/getChannel", call -> {
            call.user();
            Store.Terminal terminal = store.terminals.get(call.need("sn"));
            if (terminal == null || terminal.attributes != 3) {
                throw ApiError.invalid("该车辆不支持视频");
            }
            Store.Vehicle vehicle = store.vehicles.get(terminal.vehicleId);
            List<Map<String, Object>> channels = new ArrayList<>();
            boolean offline = telemetry(store).offline(terminal.sn);
            for (int i = 0; i < CHANNELS.length; i++) {
                channels.add(Json.map("channelId", terminal.sn + "-" + (i + 1), "channelName", CHANNELS[i],
                        "channelNum", String.valueOf(i + 1), "status", offline ? 0 : 1, "unitId", "unit-" + terminal.sn));
            }
            return Json.map("id", terminal.sn, "sn", terminal.sn, "plateNumber", vehicle.plateNumber, "callLetter", terminal.callLetter,
                    "vin", vehicle.vin, "attributes", terminal.attributes, "unitId", "unit-" + terminal.sn, "unittypeId", "3",
                    "url", STREAM_URL, "heartUrl", HEART_URL, "list", channels);
        });
        backend.post("video/heartbeat", call -> {
            String stream = call.need("param");
            Long lease = state(store).streams.get(stream);
            if (lease == null || lease < store.now()) {
                state(store).streams.remove(stream);
                throw ApiError.invalid("视频流已关闭");
            }
            state(store).streams.put(stream, store.now() + 15000);
            return null;
        });
        CommandServer commands = StandIns.commandServer();
        if (commands != null) {
            commands.on("9101", (client, terminal, message) -> video(store, terminal, message, true));
            commands.on("9102", (client, terminal, message) -> video(store, terminal, message, false));
        }
    }

    /** Opens (a lease of 15 s that the heartbeat extends) or closes a channel's stream. */
    static Map<String, Object> video(Store store, Store.Terminal terminal, Map<String, Object> message, boolean open) {
        int msgId = open ? 9101 : 9102;
        String channel = message.get("streamToken") != null ? String.valueOf(message.get("streamToken")) : "";
        if (terminal.attributes != 3) {
            return CommandServer.reply(msgId, terminal.sn, 1, "该车辆不支持视频", null);
        }
        if (!java.util.Arrays.asList("1", "2", "3", "4").contains(channel)) {
            return CommandServer.reply(msgId, terminal.sn, 1, "通道不存在", null);
        }
        if (open && telemetry(store).offline(terminal.sn)) {
            return CommandServer.reply(msgId, terminal.sn, 1, "车辆不在线", null);
        }
        if (open) {
            state(store).streams.put(terminal.sn + "-" + channel, store.now() + 15000);
        } else {
            state(store).streams.remove(terminal.sn + "-" + channel);
        }
        return CommandServer.reply(msgId, terminal.sn, 0, "ok", null);
    }

    static Map<String, Object> trajectory(Store store, Store.Terminal terminal, Call call) {
        long from = Store.parse(call.str("startTime"), 0);
        long to = Store.parse(call.str("endTime"), store.now());
        boolean dropUnpositioned = Boolean.parseBoolean(call.str("filterUnpositioned"));
        boolean dropAbnormal = Boolean.parseBoolean(call.str("filterAbnormal"));
        long interval = call.num("interval", 0) * 1000L;
        long minStop = call.num("minStopTime", 0) * 60000L;
        List<Telemetry.Point> points = telemetry(store).between(terminal.sn, from, to);
        List<Map<String, Object>> data = new ArrayList<>();
        Telemetry.Point kept = null;
        for (Telemetry.Point point : points) {
            if (dropUnpositioned && (point.lat == 0 || point.lon == 0)) {
                continue;
            }
            if (dropAbnormal && kept != null && Math.abs(point.speed - kept.speed) > 200) {
                continue;
            }
            if (kept != null && point.time - kept.time < interval) {
                continue;
            }
            data.add(Json.map("lat", point.lat, "lon", point.lon, "speed", point.speed, "gpsTime", Store.format(point.time)));
            kept = point;
        }
        List<Map<String, Object>> stops = new ArrayList<>();
        Telemetry.Point stopStart = null;
        Telemetry.Point previous = null;
        for (Telemetry.Point point : points) {
            if (point.speed < 1) {
                stopStart = stopStart == null ? point : stopStart;
            } else {
                addStop(store, terminal, stops, stopStart, previous, minStop);
                stopStart = null;
            }
            previous = point;
        }
        addStop(store, terminal, stops, stopStart, previous, minStop);
        double mileage = points.size() < 2 ? 0 : points.get(points.size() - 1).odometer - points.get(0).odometer;
        return Json.map("mileage", String.format("%.1f", mileage), "data", data, "stops", stops);
    }

    static void addStop(Store store, Store.Terminal terminal, List<Map<String, Object>> stops, Telemetry.Point start,
                        Telemetry.Point end, long minStop) {
        if (start == null || end == null || end.time - start.time < Math.max(minStop, 60000L)) {
            return;
        }
        long minutes = (end.time - start.time) / 60000L;
        stops.add(Json.map("lat", start.lat, "lon", start.lon, "startTime", Store.format(start.time), "endTime", Store.format(end.time),
                "duration", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟",
                "plateNumber", store.vehicles.get(terminal.vehicleId).plateNumber));
    }

    // ---- safety training (§2.11, §3.10) ----

    static void registerSafety(Backend backend, Store store) {
        backend.post("safetyKnowledge/trainingMaterial/list", call -> {
            call.user();
            List<Map<String, Object>> rows = new ArrayList<>(state(store).materials);
            Collections.reverse(rows);
            rows.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.post("safetyKnowledge/TrainingRecord/save", call -> {
            call.user();
            String id = call.need("trainingMaterialId");
            boolean known = false;
            for (Map<String, Object> material : state(store).materials) {
                known |= id.equals(material.get("id"));
            }
            if (!known) {
                throw ApiError.invalid("培训资料不存在");
            }
            state(store).trainingRecords.add(Json.map("userName", call.str("nickname"), "phone", call.str("phone"),
                    "materialId", id, "duration", call.str("duration"), "watchTime", call.str("watchTime"), "at", store.nowText()));
            return null;
        });
        backend.raw("safetyKnowledge/trainingMaterial/file", (exchange, call) -> {
            String uri = call.str("uri");
            byte[] bytes = uri.endsWith(".pdf") ? TrainingFiles.pdf(uri) : uri.endsWith(".mp4") ? TrainingFiles.mp4() : null;
            if (bytes == null) {
                Backend.send(exchange, 404, "text/plain", "not found".getBytes());
                return;
            }
            Backend.send(exchange, 200, uri.endsWith(".pdf") ? "application/pdf" : "video/mp4", bytes);
        });
    }

    // ---- endpoints of other areas the enterprise screens call, kept only if no area answers them ----

    static void registerFallbacks(Backend backend, Store store) {
        if (!backend.handles("/v3/geocode/regeo")) {
            backend.raw("/v3/geocode/regeo", (exchange, call) -> {
                String[] lonLat = call.str("location").split(",");
                String[] place = FleetSeed.place(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]));
                Map<String, Object> answer = Json.map("status", "1", "info", "OK", "regeocode", Json.map("formatted_address", place[1],
                        "addressComponent", Json.map("province", "广东省", "city", "深圳市", "district", place[0])));
                Backend.send(exchange, 200, "application/json;charset=UTF-8", Backend.GSON.toJson(answer).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            });
        }
        if (!backend.handles("edition/lastVersion")) {
            backend.post("edition/lastVersion", call -> {
                List<Map<String, Object>> releases = state(store).releases;
                return releases.isEmpty() ? null : releases.get(releases.size() - 1);
            });
        }
        if (!backend.handles("onlineService/list")) {
            backend.post("onlineService/list", call -> Json.page(java.util.Arrays.asList(Json.map("id", "1", "phone", "400-800-8888 ",
                    "type", call.str("type"))), 1, 10));
        }
        if (!backend.handles("jpushMessage/jpushMessageRedDot")) {
            backend.post("jpushMessage/jpushMessageRedDot", call -> new ArrayList<>());
        }
    }

    // ---- the simulator ----

    /** Every second: each driving vehicle reports the points of the stand-in minutes that passed, a parked one every 5 minutes. */
    static synchronized void startSimulator(Store store) {
        if (simulator != null) {
            return;
        }
        simulator = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                    synchronized (store) {
                        step(store);
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "fleet-simulator");
        simulator.setDaemon(true);
        simulator.start();
    }

    static void step(Store store) {
        Telemetry telemetry = telemetry(store);
        for (String sn : new ArrayList<>(fleet(store).moving)) {
            Telemetry.Point last = telemetry.latest(sn);
            // far behind (the clock jumped): one point now; otherwise one a stand-in minute
            for (int n = 0; last != null && last.time + 60000L <= store.now() && n < 30; n++) {
                boolean jumped = store.now() - last.time > 30 * 60000L;
                last = telemetry.advance(sn, true, 35 + 10 * Math.abs(Math.sin(last.time / 60000.0)), (last.course + 12) % 360);
                n += jumped ? 30 : 0;
            }
        }
        for (String sn : new ArrayList<>(fleet(store).parked)) {
            Telemetry.Point last = telemetry.latest(sn);
            if (last != null && last.time + 5 * 60000L <= store.now()) {
                telemetry.advance(sn, false, 0, last.course);
            }
        }
    }
}
