/*
 * Runs a WebSocket server that keeps a connection only when the query's token names a session of
 * the same userId, and otherwise closes it with code 1008. It answers JSON messages by their cmd
 * value through a map of handlers that other code can extend with on(). Each message is handled
 * under the store's lock: the terminal is found by any message value equal to an sn, call letter
 * or plate, the caller's right to that vehicle is checked, and the handler's reply is sent back as
 * JSON. Monitor commands add or drop the sn in the client's set, and push() sends msgId 512 with
 * the location to every open client that monitors that sn.
 */
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the WebSocket command server ws://command-server.example:9950/command/webSocketServer
 * (api-spec §4): authenticates userId+token from the query, answers the app's commands (351/352
 * monitor, 4/5 lock/unlock, 149 find, 21 track, and what the areas add through on()) and pushes
 * every new point of a monitored terminal as msgId 512.
 */
public class CommandServer extends WebSocketServer {

    public interface Command {
        /** Answers one command; returns the reply event (msgId, sn, result, resultMsg, content). */
        Map<String, Object> handle(Client client, Store.Terminal terminal, Map<String, Object> message);
    }

    public static class Client {
        public WebSocket socket;
        public String userId;
        public int accountType;
        public final Set<String> monitored = new LinkedHashSet<>();
    }

    private final Store store;
    private final Map<WebSocket, Client> clients = new ConcurrentHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();

    public CommandServer(Store store, InetSocketAddress address) {
        super(address);
        this.store = store;
        setReuseAddr(true);
        on("351", (client, terminal, message) -> {
            client.monitored.add(terminal.sn);
            return reply(351, terminal.sn, 0, "ok", telemetry().location(terminal.sn));
        });
        on("352", (client, terminal, message) -> {
            client.monitored.remove(terminal.sn);
            return reply(352, terminal.sn, 0, "ok", null);
        });
        on("4", (client, terminal, message) -> lock(terminal, true));
        on("5", (client, terminal, message) -> lock(terminal, false));
        on("149", (client, terminal, message) -> telemetry().offline(terminal.sn)
                ? reply(149, terminal.sn, 1, "车辆不在线", null) : reply(149, terminal.sn, 0, "寻车成功", null));
        on("21", (client, terminal, message) -> {
            if (telemetry().offline(terminal.sn)) {
                return reply(21, terminal.sn, 1, "车辆不在线", null);
            }
            Telemetry.Point last = telemetry().latest(terminal.sn);
            telemetry().advance(terminal.sn, last.acc, last.speed, last.course);
            return reply(21, terminal.sn, 0, "ok", telemetry().location(terminal.sn));
        });
    }

    public void on(String cmd, Command command) {
        commands.put(cmd, command);
    }

    Telemetry telemetry() {
        return store.area(Telemetry.class);
    }

    /** Pushes a new point to every client that monitors its terminal. */
    public void push(Telemetry.Point point) {
        for (Client client : clients.values()) {
            if (client.monitored.contains(point.sn) && client.socket.isOpen()) {
                try {
                    client.socket.send(Backend.GSON.toJson(reply(512, point.sn, 0, "ok", telemetry().location(point.sn))));
                } catch (RuntimeException closedMeanwhile) {
                    clients.remove(client.socket);
                }
            }
        }
    }

    public static Map<String, Object> reply(int msgId, String sn, int result, String resultMsg, Object content) {
        return Json.map("msgId", msgId, "sn", sn, "result", result, "resultMsg", resultMsg, "content", content);
    }

    /** Lock (4) or unlock (5): only a parked, online car; the new door state is a new point. */
    Map<String, Object> lock(Store.Terminal terminal, boolean lock) {
        int msgId = lock ? 4 : 5;
        Telemetry.Point last = telemetry().latest(terminal.sn);
        if (telemetry().offline(terminal.sn)) {
            return reply(msgId, terminal.sn, 1, "车辆不在线", null);
        }
        if (last.acc || last.speed > 0) {
            return reply(msgId, terminal.sn, 1, "操作失败!请确保车辆已熄火", null);
        }
        Telemetry.Point point = new Telemetry.Point();
        point.sn = last.sn;
        point.time = Math.max(store.now(), last.time + 1000);
        point.lat = last.lat;
        point.lon = last.lon;
        point.course = last.course;
        point.odometer = last.odometer;
        point.fuel = last.fuel;
        point.fuelPercent = last.fuelPercent;
        point.voltage = last.voltage;
        point.soc = last.soc;
        point.locked = lock;
        telemetry().add(point);
        return reply(msgId, terminal.sn, 0, "ok", null);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        Map<String, String> query = Backend.parseQuery(handshake.getResourceDescriptor().contains("?")
                ? handshake.getResourceDescriptor().substring(handshake.getResourceDescriptor().indexOf('?') + 1) : null);
        synchronized (store) {
            Store.Session session = store.sessions.get(query.get("token"));
            if (session == null || !session.userId.equals(query.get("userId"))) {
                socket.close(1008, "invalid token");
                return;
            }
            Client client = new Client();
            client.socket = socket;
            client.userId = session.userId;
            client.accountType = session.accountType;
            clients.put(socket, client);
        }
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        Client client = clients.get(socket);
        if (client == null) {
            return;
        }
        Map<String, Object> message = Backend.parseJson(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String cmd = String.valueOf(message.get("cmd"));
        Map<String, Object> answer;
        synchronized (store) {
            Store.Terminal terminal = find(message);
            Command command = commands.get(cmd);
            if (command == null) {
                return;
            }
            if (terminal == null) {
                answer = reply(Integer.parseInt(cmd), "", 1, "未找到车辆", null);
            } else if (!authorized(client, terminal)) {
                answer = reply(Integer.parseInt(cmd), terminal.sn, 1, "无权操作该车辆", null);
            } else {
                answer = command.handle(client, terminal, message);
            }
        }
        if (answer != null && socket.isOpen()) {
            socket.send(Backend.GSON.toJson(answer));
        }
    }

    /** The terminal whose plate, sn or call letter is among the message's values. */
    Store.Terminal find(Map<String, Object> message) {
        for (Object value : message.values()) {
            String text = String.valueOf(value);
            for (Store.Terminal terminal : store.terminals.values()) {
                Store.Vehicle vehicle = terminal.vehicleId != null ? store.vehicles.get(terminal.vehicleId) : null;
                if (text.equals(terminal.sn) || text.equals(terminal.callLetter)
                        || (vehicle != null && text.equals(vehicle.plateNumber))) {
                    return terminal;
                }
            }
        }
        return null;
    }

    /** Personal users command their approved vehicles; enterprise users the vehicles of their org. */
    boolean authorized(Client client, Store.Terminal terminal) {
        if (terminal.vehicleId == null) {
            return false;
        }
        if (client.accountType == 1) {
            Store.User user = store.users.get(client.userId);
            Store.Vehicle vehicle = store.vehicles.get(terminal.vehicleId);
            return vehicle != null && store.inOrg(vehicle.orgId, user.orgId);
        }
        for (Store.Binding binding : store.bindingsOf(client.userId)) {
            if (binding.vehicleId.equals(terminal.vehicleId) && binding.audit == 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        clients.remove(socket);
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        if (socket != null) {
            clients.remove(socket);
        }
    }

    @Override
    public void onStart() {
    }
}
