package testsupport;

import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util.CacheUtils;
import standin.StandIns;

/**
 * Starts the stand-ins, puts them back to their seed data, and logs a known user in the way the
 * app's LoginPresenter leaves it: the user the backend answered, cached under its login key.
 */
public final class StandInSession {

    private StandInSession() {
    }

    /** Stand-ins running, in their seed state; the user has granted the app's permissions. */
    public static void fresh() throws Exception {
        AppTest.newProcess();
        StandIns.start();
        // Resetting after start puts the seed data back, so changes made by an earlier test don't
        // carry over.
        StandIns.dev("reset", null);
        // Granted on the Application's shadow, so the app's permission checks pass without a
        // request dialog.
        org.robolectric.Shadows.shadowOf((android.app.Application) AppTest.app())
                .grantPermissions(app.util.PermissionHelper.allPermissions);
    }

    /** POSTs a plain body to the backend and returns the answer's data (or throws with its msg). */
    public static JsonObject post(String path, Map<String, Object> body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandIns.BACKEND + "/starApp/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws an IOException, so such answers never
        // reach the status check.
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = new Gson().fromJson(new String(readAll(in), StandardCharsets.UTF_8), JsonObject.class);
            // Status 1 is success. Any other status throws with its status and msg. An answer
            // without "status" throws a NullPointerException.
            if (answer.get("status").getAsInt() != 1) {
                throw new IllegalStateException(answer.get("status") + " " + answer.get("msg"));
            }
            // Data that is an array, a primitive or JSON null gives null rather than an error.
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /**
     * accountType is 2 for personal and 1 for enterprise, as the two callers pass it.
     */
    private static JsonObject login(String mobile, String password, int accountType) throws Exception {
        Map<String, Object> body = new java.util.HashMap<>();
        body.put("mobile", mobile);
        body.put("type", "passwordLogin");
        body.put("password", password);
        body.put("accountType", accountType);
        return post("login", body);
    }

    public static PersonalUserEntity loginPersonal(String mobile) throws Exception {
        PersonalUserEntity user = new Gson().fromJson(login(mobile, "123456", 2), PersonalUserEntity.class);
        CacheUtils.put(AppTest.app(), "loginByPersonalKey", user);
        // loginVersionKey records which kind of user logged in: true for personal, false for
        // enterprise.
        CacheUtils.put(AppTest.app(), "loginVersionKey", true);
        return user;
    }

    public static EnterpriseUserEntity loginEnterprise(String mobile) throws Exception {
        EnterpriseUserEntity user = new Gson().fromJson(login(mobile, "admin123", 1), EnterpriseUserEntity.class);
        CacheUtils.put(AppTest.app(), "loginByEnterpriseKey", user);
        CacheUtils.put(AppTest.app(), "loginVersionKey", false);
        return user;
    }

    /** The last SMS code the stand-in sent to the mobile. */
    public static String smsCode(String mobile) throws Exception {
        return (String) StandIns.dev("sms", "mobile=" + mobile).get("code");
    }

    /**
     * The stream is not closed here; the caller's try closes it.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
