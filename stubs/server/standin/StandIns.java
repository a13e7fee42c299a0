package standin;

import java.security.Security;
import java.util.Map;

/**
 * Starts the stand-ins for every remote host the app calls, once per JVM, on this machine:
 * the backend and file host (server.example / files.example :8900), the WebSocket command
 * server (command-server.example :9950), the car-wash page host (wash.example :9097) and the
 * weather API (www.tianqiapi.com :443, which also serves the https sites of PageHosts). The pom
 * maps those host names to 127.0.0.1 through jdk.net.hosts.file, so the URLs in the app stay as
 * they are.
 */
public class StandIns {

    public static final String BACKEND = "http://server.example:8900";
    private static Backend backend;
    private static CommandServer commandServer;

    public static synchronized void start() throws Exception {
        // the device's "BC" provider, which the app's RSA request envelopes ask for by name
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
        if (backend != null || System.getProperties().containsKey("standin.started")) {
            return;
        }
        Store store = new Store(new Crypto());
        backend = new Backend(store);
        // the hosts file (-Djdk.net.hosts.file) says which local address each host name has
        java.net.InetAddress local = java.net.InetAddress.getByName("server.example");
        commandServer = new CommandServer(store, new java.net.InetSocketAddress(local, 9950));
        store.seed(() -> store.area(Telemetry.class).listeners.add(commandServer::push));
        Seed.register(store);
        ReportFleetSeed.register(store);
        AccountService.register(backend);
        FileService.register(backend);
        AmapService.register(backend);
        VehicleService.register(backend);
        MessageService.register(backend);
        UpgradeService.register(backend);
        BleCar.register(backend);
        VehicleBindService.register(backend);
        FeedbackService.register(backend);
        MallService.register(backend);
        FlowService.register(backend);
        AmapRestService.register(backend);
        LifeService.register(backend);
        WashService.register(backend);
        MapService.register(backend);
        FleetService.register(backend);
        ReportService.register(backend);
        TramService.register(backend);
        backend.dev("reset", call -> {
            store.reset();
            return "ok";
        });
        backend.dev("clock", call -> {
            store.clockOffsetMs += (long) call.dbl("advanceMs", 0);
            return Json.map("now", store.nowText());
        });
        backend.dev("telemetry", call -> {
            Telemetry.Point point = store.area(Telemetry.class).advance(call.need("sn"),
                    !"false".equals(call.str("acc")), call.dbl("speed", 0), call.num("course", 0));
            return store.area(Telemetry.class).location(point.sn);
        });
        backend.start(local, 8900);
        commandServer.start();
        new WashHost(store).start(new java.net.InetSocketAddress(java.net.InetAddress.getByName("wash.example"), 9097));
        new WeatherHost(store).start(new java.net.InetSocketAddress(java.net.InetAddress.getByName("www.tianqiapi.com"), 443));
        System.getProperties().put("standin.started", "true");
        System.out.println("[stand-in] backend, files and AMap REST on " + local.getHostAddress() + ":8900, commands on :9950, weather on :443");
    }

    public static Backend backend() {
        return backend;
    }

    public static CommandServer commandServer() {
        return commandServer;
    }

    /** The stand-in's control surface for tests: GET /_dev/name?k=v, answered as a map. */
    public static Map<String, Object> dev(String name, String query) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(BACKEND + "/_dev/" + name + (query == null ? "" : "?" + query)).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            String text = new String(Backend.readAll(in), java.nio.charset.StandardCharsets.UTF_8);
            Object value = Backend.GSON.fromJson(text, Object.class);
            return value instanceof Map ? castMap(value) : Json.map("value", value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }
}
