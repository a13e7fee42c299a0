package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's app releases (api-spec §2.13, §3.10): edition/lastVersion answers
 * the newest release of the platform type, whose APK the file host serves. The seed holds only
 * the version the app is (2.5.2); /_dev/release?name=&status=&content= publishes a newer one.
 */
public class UpgradeService {

    public static class State {
        public final List<Map<String, Object>> releases = new ArrayList<>();

        public State(Store store) {
        }
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> publish(store, "2.5.2", 0, "首个版本", 1));
        backend.post("edition/lastVersion", call -> {
            call.user();
            Map<String, Object> newest = null;
            for (Map<String, Object> release : store.area(State.class).releases) {
                if (release.get("type").equals(call.num("type", 1))
                        && (newest == null || number(release) > number(newest))) {
                    newest = release;
                }
            }
            return newest;
        });
        backend.dev("release", call -> publish(store, call.need("name"), call.num("status", 0),
                call.str("content").isEmpty() ? "1.修复已知问题\\n2.优化使用体验" : call.str("content"), call.num("type", 1)));
    }

    /** "2.6.0" as 260, the way the app compares versions. */
    static int number(Map<String, Object> release) {
        return Integer.parseInt(String.valueOf(release.get("name")).replace(".", ""));
    }

    static Map<String, Object> publish(Store store, String name, int status, String content, int type) {
        if (!name.matches("\\d+(\\.\\d+)*")) {
            throw ApiError.invalid("版本号只能由数字和点组成");
        }
        // an APK-sized body (a zip header and filler) so the download shows its progress
        byte[] apk = new byte[512 * 1024];
        apk[0] = 'P';
        apk[1] = 'K';
        for (int i = 2; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + name.hashCode());
        }
        String url = store.area(FileService.class).put("estar-" + name + ".apk", apk, "", "apk");
        Map<String, Object> release = Json.map("name", name, "code", name.replace(".", ""), "content", content,
                "apkSize", "0.5M", "url", url, "status", status, "type", type, "createTime", store.nowText());
        store.area(State.class).releases.add(release);
        return release;
    }
}
