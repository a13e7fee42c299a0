package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The file host: files/upload stores what the app sends (multipart part "file") and answers its
 * URL on files.example; a GET of that URL gives the bytes back. Areas also put files here that
 * they hand out (training material, pictures). api-spec §1.7, §2.14.
 */
public class FileService {

    public static class Stored {
        public String name;
        public byte[] bytes;
        public String uploader;
        public String type;
    }

    public final Store store;
    public final Map<String, Stored> files = new LinkedHashMap<>();

    public FileService(Store store) {
        this.store = store;
    }

    /** Keeps a file and returns its URL. */
    public String put(String name, byte[] bytes, String uploader, String type) {
        Stored stored = new Stored();
        stored.name = name;
        stored.bytes = bytes;
        stored.uploader = uploader;
        stored.type = type;
        String id = store.newId();
        files.put(id, stored);
        return "http://files.example:8900/starApp/files/" + id + "/" + name;
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        backend.post("files/upload", call -> {
            Multipart.Part part = call.files.get("file");
            if (part == null || part.bytes.length == 0) {
                throw ApiError.invalid("请选择要上传的文件");
            }
            Store.User user = call.plainUser();
            String url = store.area(FileService.class).put(part.filename, part.bytes, user.userId, call.str("type"));
            if ("1".equals(call.str("type"))) {
                user.photo = url; // the personal avatar
            }
            return Json.map("url", url);
        });
        backend.rawPrefix("files/", (exchange, call) -> {
            String[] parts = call.path.split("/");
            Stored stored = parts.length >= 2 ? store.area(FileService.class).files.get(parts[1]) : null;
            if (stored == null) {
                Backend.send(exchange, 404, "text/plain", "not found".getBytes());
                return;
            }
            String name = stored.name.toLowerCase();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                    : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            Backend.send(exchange, 200, type, stored.bytes);
        });
    }
}
