package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One request to the backend, its body already taken out of its envelope.
 */
public class Call {
    public enum Kind { PLAIN, RSA, AES, EMPTY }

    public final Store store;
    public final String path;
    public final Map<String, String> query;
    public Map<String, Object> params = new HashMap<>();
    public Kind kind = Kind.PLAIN;
    /** userId and token of the RSA envelope (who is calling), null otherwise. */
    public String envelopeUserId;
    public String envelopeToken;
    /** multipart file parts: name -> {filename, bytes} */
    public Map<String, Multipart.Part> files = new HashMap<>();

    public Call(Store store, String path, Map<String, String> query) {
        this.store = store;
        this.path = path;
        this.query = query;
    }

    /** The caller of a logged-in (RSA) call; 401 unless the envelope carries a live session. */
    public Store.User user() {
        if (kind != Kind.RSA) {
            throw ApiError.unauthorized();
        }
        Store.Session session = store.sessions.get(envelopeToken);
        if (session == null || !session.userId.equals(envelopeUserId)) {
            throw ApiError.unauthorized();
        }
        return store.users.get(session.userId);
    }

    /** The account type the caller logged in as (1 enterprise, 2 personal). */
    public int sessionType() {
        user();
        return store.sessions.get(envelopeToken).accountType;
    }

    /** The user a plain call names in its userId key. */
    public Store.User plainUser() {
        Store.User user = store.users.get(str("userId"));
        if (user == null) {
            throw ApiError.unauthorized();
        }
        return user;
    }

    public boolean has(String key) {
        Object v = params.get(key);
        return v != null && !String.valueOf(v).isEmpty();
    }

    public String str(String key) {
        Object v = params.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    /** A required string parameter. */
    public String need(String key) {
        String v = str(key);
        if (v.isEmpty()) {
            throw ApiError.invalid("参数" + key + "不能为空");
        }
        return v;
    }

    /**
     * What a /_dev control acts on: the item whose key is given, or with latest=1 the newest of
     * newestFirst (order numbers and ids are made at run time).
     */
    public <T> T newestOr(List<T> newestFirst, String key, Function<String, T> byKey) {
        return num("latest", 0) == 1 && !newestFirst.isEmpty() ? newestFirst.get(0) : byKey.apply(need(key));
    }

    public int num(String key, int def) {
        Object v = params.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public double dbl(String key, double def) {
        Object v = params.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (Exception e) {
            return def;
        }
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object v = params.get(key);
        return v instanceof List ? (List<Object>) v : null;
    }
}
