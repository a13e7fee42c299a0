/*
 * Each request is dispatched in a fixed order. The /_dev/ controls come first, and they still
 * answer while phoneOffline is set. Next comes an exact raw path, or for a GET the last registered
 * prefix that matches. Last is the enveloped handler for the path: the body is opened first, and
 * for RSA calls the session is checked even before the 404 for an unknown path. Every handler runs
 * while holding the store's lock, so handlers on the eight server threads run one at a time.
 * Failures are sent with HTTP 200 and their status carried in the envelope, except an unknown
 * /_dev control, which gets a 404.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend at http://server.example:8900/starApp/ (and its file host
 * files.example:8900): routes each POST to the handler of its path, takes the body out of its
 * envelope (plain, RSA or AES, told apart by its shape), and answers {status, msg, data}.
 * /_dev/ holds the controls that only tests and the launcher use (SMS codes, clock, payments...).
 */
public class Backend {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer that is not the JSON envelope (files, pages, third-party formats). */
    public interface RawHandler {
        void handle(HttpExchange exchange, Call call) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Handler> posts = new HashMap<>();
    private final Map<String, RawHandler> raws = new HashMap<>();
    private final Map<String, Handler> devs = new HashMap<>();
    private final Map<String, RawHandler> rawPrefixes = new LinkedHashMap<>();
    private HttpServer server;
    /** Set by the launcher's net:none: the phone's requests fail; the /_dev controls (the back office's) go on. */
    public volatile boolean phoneOffline;

    public Backend(Store store) {
        this.store = store;
    }

    public void post(String path, Handler handler) {
        posts.put(path, handler);
    }

    /** A path (under /starApp/, or absolute like /api for another host) answered raw. */
    public void raw(String path, RawHandler handler) {
        raws.put(path, handler);
    }

    /** Every path (under /starApp/) that starts with prefix is answered raw. */
    public void rawPrefix(String prefix, RawHandler handler) {
        rawPrefixes.put(prefix, handler);
    }

    /** Whether a path is answered already (a fallback that several areas need is registered once). */
    public boolean handles(String path) {
        return posts.containsKey(path) || raws.containsKey(path);
    }

    public void dev(String name, Handler handler) {
        devs.put(name, handler);
    }

    public void start(java.net.InetAddress address, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 50);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String fullPath = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String path = fullPath.startsWith("/starApp/") ? fullPath.substring("/starApp/".length()) : fullPath;
            Call call = new Call(store, path, query);
            if (fullPath.startsWith("/_dev/")) {
                call.params.putAll(query);
                call.params.putAll(parseJson(body));
                Handler dev = devs.get(fullPath.substring("/_dev/".length()));
                if (dev == null) {
                    send(exchange, 404, "text/plain", "no such control".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object result;
                synchronized (store) {
                    result = dev.handle(call);
                }
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (phoneOffline) {
                // the phone has no network: its request never arrives, and it sees the connection fail
                exchange.close();
                return;
            }
            RawHandler raw = raws.get(path);
            if (raw == null && "GET".equals(exchange.getRequestMethod())) {
                for (Map.Entry<String, RawHandler> entry : rawPrefixes.entrySet()) {
                    if (path.startsWith(entry.getKey())) {
                        raw = entry.getValue();
                    }
                }
            }
            if (raw != null) {
                call.params.putAll(query);
                if (body.length > 0 && !isMultipart(exchange)) {
                    call.params.putAll(parseJson(body));
                }
                synchronized (store) {
                    raw.handle(exchange, call);
                }
                return;
            }
            Handler handler = posts.get(path);
            if (isMultipart(exchange)) {
                Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body, call.params, call.files);
            } else {
                open(call, parseJson(body));
            }
            if (call.kind == Call.Kind.RSA) {
                synchronized (store) {
                    call.user(); // every logged-in call needs a live session first: 401 otherwise
                }
            }
            if (handler == null) {
                envelope(exchange, 404, "接口不存在: " + path, null);
                return;
            }
            Object data;
            synchronized (store) {
                data = handler.handle(call);
            }
            envelope(exchange, 1, "操作成功", data);
        } catch (ApiError e) {
            envelope(exchange, e.status, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            envelope(exchange, 500, "服务器异常: " + e, null);
        } finally {
            exchange.close();
        }
    }

    /** Takes the parameters out of their envelope. */
    void open(Call call, Map<String, Object> body) throws Exception {
        if (body.isEmpty()) {
            call.kind = Call.Kind.EMPTY;
            return;
        }
        if (body.containsKey("code") && body.containsKey("ciphertext")) {
            String code = String.valueOf(body.get("code"));
            if (!Crypto.md5(code).equals(String.valueOf(body.get("ciphertext")))) {
                throw ApiError.invalid("参数校验失败");
            }
            if (body.containsKey("token")) {
                call.kind = Call.Kind.RSA;
                call.envelopeUserId = String.valueOf(body.get("userId"));
                call.envelopeToken = String.valueOf(body.get("token"));
                try {
                    call.params = parseJson(store.crypto.decryptRsa(code).getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // encrypted with a key the server did not issue: the session is not ours
                    throw ApiError.unauthorized();
                }
            } else {
                call.kind = Call.Kind.AES;
                call.params = parseJson(store.crypto.decryptAes(code).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        call.params = body;
    }

    private static boolean isMultipart(HttpExchange exchange) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    static Map<String, Object> parseJson(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> map = GSON.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        return map != null ? map : new LinkedHashMap<>();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (Exception ignored) {
                // a malformed pair is no filter
            }
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void envelope(HttpExchange exchange, int status, String msg, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("msg", msg);
        envelope.put("data", data);
        send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
