package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's personal message centre (api-spec §2.3, §3.3): system notices per
 * user (paged, deleted, read per category for the red dots) and the vehicle alarms counted per
 * kind with the newest of a kind in detail. Notices come from the seed, from /_dev/message and
 * from every alarm a bound vehicle raises; /_dev/vehicleAlarm makes a terminal raise one.
 */
public class MessageService {

    /** The alarm kinds of the message centre and the telemetry alarm code of each. */
    static final String[][] KINDS = {
            {"engineSystemAlarm", "engine", "发动机系统报警"},
            {"alarmBodyControlSystem", "bodyControl", "车身控制系统报警"},
            {"alarmGearboxSystem", "gearbox", "变速箱系统报警"},
            {"powerSteeringSystemAlarm", "powerSteering", "转向助力系统报警"},
            {"bodyStabilitySystemAlarm", "bodyStability", "车身稳定系统报警"},
            {"rolloverAlarm", "rollover", "侧翻报警"},
            {"collisionWarning", "collision", "碰撞报警"},
            {"lowVoltageAlarm", "3", "电瓶欠压报警"},
            {"whetherToAlarmTheResidualOilVolume", "lowFuel", "低油量报警"}};
    /** alarms older than this are not counted */
    static final long WINDOW_MS = 30 * 24 * 3600 * 1000L;
    /** the category of every notice (the red dot the app splits with jpushIdentification 1) */
    static final int SYSTEM = 1;

    public static class Message {
        public String msgId;
        public String userId;
        public int category = SYSTEM;
        public String newsName;
        public String newsTitle;
        public long time;
        public boolean read;
    }

    public static class State {
        public final List<Message> messages = new ArrayList<>();

        public State(Store store) {
        }
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> {
            long day = 24 * 3600 * 1000L;
            for (Store.User user : store.users.values()) {
                if (user.accountType != 1) {
                    add(store, user.userId, "系统通知", "欢迎使用车主服务，绑定车辆后即可远程控车、查看车况。", store.now() - 3 * day);
                    add(store, user.userId, "系统通知", "爱车一键检测上线啦，快去给爱车做个体检吧。", store.now() - 2 * day);
                }
            }
            for (Message message : store.area(State.class).messages) {
                message.read = true;
            }
            Telemetry telemetry = store.area(Telemetry.class);
            telemetry.listeners.add(point -> onPoint(store, telemetry, point));
        });
        backend.post("news/list", call -> {
            String userId = call.user().userId;
            List<Object> rows = new ArrayList<>();
            List<Message> messages = store.area(State.class).messages;
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                if (m.userId.equals(userId)) {
                    rows.add(Json.map("msgId", m.msgId, "userId", m.userId, "newsName", m.newsName,
                            "newsTitle", m.newsTitle, "newsTime", Store.format(m.time)));
                }
            }
            return Json.page(rows, call.num("current", 1), call.num("size", 10));
        });
        backend.post("news/delete", call -> {
            String userId = call.user().userId;
            List<Object> ids = call.list("ids");
            if (ids == null || ids.isEmpty()) {
                throw ApiError.invalid("请选择要删除的消息");
            }
            List<String> wanted = new ArrayList<>();
            for (Object id : ids) {
                wanted.add(id instanceof Double ? String.valueOf(((Double) id).longValue()) : String.valueOf(id));
            }
            store.area(State.class).messages.removeIf(m -> m.userId.equals(userId) && wanted.contains(m.msgId));
            return null;
        });
        backend.post("jpushMessage/jpushMessageRedDot", call -> {
            String userId = call.user().userId;
            boolean unread = false;
            for (Message m : store.area(State.class).messages) {
                unread |= m.userId.equals(userId) && m.category == SYSTEM && !m.read;
            }
            List<Object> dots = new ArrayList<>();
            dots.add(Json.map("jpushIdentification", SYSTEM, "redTip", unread ? 1 : 0));
            return dots;
        });
        backend.post("jpushMessage/jpushMessageSplit", call -> {
            String userId = call.user().userId;
            int category = call.num("jpushIdentification", -1);
            for (Message m : store.area(State.class).messages) {
                if (m.userId.equals(userId) && m.category == category) {
                    m.read = true;
                }
            }
            return null;
        });
        backend.post("starFeign/getPoliceInformation", call -> {
            Map<String, Object> counts = new LinkedHashMap<>(alarmCounts(store, VehicleService.terminal(store, call).sn));
            return counts;
        });
        backend.post("vehicle/getWarningList", call -> {
            Store.Terminal terminal = VehicleService.terminal(store, call);
            for (String[] kind : KINDS) {
                if (call.num(kind[0], 0) != 1) {
                    continue;
                }
                Telemetry.Alarm newest = null;
                for (Telemetry.Alarm alarm : store.area(Telemetry.class).alarms) {
                    if (alarm.sn.equals(terminal.sn) && alarm.type.equals(kind[1])) {
                        newest = alarm;
                    }
                }
                if (newest == null) {
                    return null;
                }
                Map<String, Object> detail = Json.map("sterStamp", Store.format(newest.point.time), "lat", newest.point.lat,
                        "lon", newest.point.lon, "totaloil", String.format("%.1f", newest.point.fuel),
                        "voltage", String.format("%.1f", newest.point.voltage));
                for (String[] other : KINDS) {
                    detail.put(other[0], other == kind ? "1" : "0");
                }
                return detail;
            }
            throw ApiError.invalid("请选择报警类型");
        });
        backend.dev("message", call -> add(store, call.need("userId"), call.str("title").isEmpty() ? "系统通知" : call.str("title"),
                call.need("content"), store.now()).msgId);
        backend.dev("vehicleAlarm", call -> {
            String code = null;
            for (String[] kind : KINDS) {
                if (kind[0].equals(call.need("type"))) {
                    code = kind[1];
                }
            }
            Telemetry telemetry = store.area(Telemetry.class);
            Telemetry.Point last = telemetry.latest(call.need("sn"));
            if (code == null || last == null) {
                throw ApiError.invalid("未知的报警类型或终端");
            }
            Telemetry.Point point = copy(last, Math.max(store.now(), last.time + 1000));
            if ("3".equals(code)) {
                point.voltage = 11.0;
            } else if ("lowFuel".equals(code)) {
                point.fuel = Math.min(point.fuel, VehicleService.TANK * 0.08);
                point.fuelPercent = point.fuel / VehicleService.TANK * 100;
            } else {
                point.flags.add(code);
            }
            telemetry.add(point);
            return telemetry.location(point.sn);
        });
    }

    static Message add(Store store, String userId, String title, String content, long time) {
        Message message = new Message();
        message.msgId = store.newId();
        message.userId = userId;
        message.newsTitle = title;
        message.newsName = content;
        message.time = time;
        store.area(State.class).messages.add(message);
        return message;
    }

    static Telemetry.Point copy(Telemetry.Point last, long time) {
        Telemetry.Point point = new Telemetry.Point();
        point.sn = last.sn;
        point.time = time;
        point.lat = last.lat;
        point.lon = last.lon;
        point.course = last.course;
        point.speed = last.speed;
        point.acc = last.acc;
        point.odometer = last.odometer;
        point.fuel = last.fuel;
        point.fuelPercent = last.fuelPercent;
        point.voltage = last.voltage;
        point.soc = last.soc;
        point.locked = last.locked;
        return point;
    }

    /** A new point: low fuel raises its alarm; each alarm of the point becomes a notice to the car's users. */
    static void onPoint(Store store, Telemetry telemetry, Telemetry.Point point) {
        List<Telemetry.Point> points = telemetry.points.get(point.sn);
        Telemetry.Point before = points.size() > 1 ? points.get(points.size() - 2) : null;
        if (point.fuelPercent < 10 && (before == null || before.fuelPercent >= 10)) {
            telemetry.alarm(point, "lowFuel");
        }
        Store.Terminal terminal = store.terminals.get(point.sn);
        Store.Vehicle vehicle = terminal != null && terminal.vehicleId != null ? store.vehicles.get(terminal.vehicleId) : null;
        if (vehicle == null) {
            return;
        }
        for (Telemetry.Alarm alarm : telemetry.alarms) {
            String name = kindName(alarm.type);
            if (alarm.point != point || name == null) {
                continue;
            }
            for (Store.Binding binding : store.bindings) {
                if (binding.vehicleId.equals(vehicle.vehicleId) && binding.audit == 3) {
                    add(store, binding.userId, "报警提醒", "您的爱车(" + vehicle.plateNumber + ")于" + Store.format(point.time)
                            + "发生" + name + "，请及时处理。", point.time);
                }
            }
        }
    }

    static String kindName(String code) {
        for (String[] kind : KINDS) {
            if (kind[1].equals(code)) {
                return kind[2];
            }
        }
        return null;
    }

    /** MessageAlarmEntity: the terminal's alarms of each kind in the last 30 days. */
    static Map<String, Integer> alarmCounts(Store store, String sn) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] kind : KINDS) {
            counts.put(kind[0], 0);
        }
        for (Telemetry.Alarm alarm : store.area(Telemetry.class).alarms) {
            if (!alarm.sn.equals(sn) || store.now() - alarm.point.time > WINDOW_MS) {
                continue;
            }
            for (String[] kind : KINDS) {
                if (kind[1].equals(alarm.type)) {
                    counts.put(kind[0], counts.get(kind[0]) + 1);
                }
            }
        }
        return counts;
    }
}
