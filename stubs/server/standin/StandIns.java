package standin;

import java.security.Security;
import java.util.Map;

/**
 * Starts the stand-ins for every remote host the app calls, once per JVM, on this machine:
 * the backend and file host (server.example / files.example :8900), the WebSocket command
 * server (command-server.example :9950), the car-wash page host (wash.example :9097) and the
 * weather API (www.tianqiapi.com :443). The pom maps those host names to 127.0.0.1 through
 * jdk.net.hosts.file, so the URLs in the app stay as they are.
 */
public class StandIns {

    public static final String BACKEND = "http://127.0.0.1:8900";
    private static Backend backend;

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
        Seed.register(store);
        AccountService.register(backend);
        backend.dev("reset", call -> {
            store.reset();
            return "ok";
        });
        backend.dev("clock", call -> {
            store.clockOffsetMs += (long) call.dbl("advanceMs", 0);
            return Json.map("now", store.nowText());
        });
        backend.start(8900);
        System.getProperties().put("standin.started", "true");
        System.out.println("[stand-in] backend on :8900");
    }

    public static Backend backend() {
        return backend;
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
