package app.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads files shipped in the app's assets.
 */
public class AssetUtils {

    /**
     * The asset parsed as one JSON object, or null when it is missing or not JSON.
     */
    public static JSONObject readAssetAsJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The file is read as UTF-8. A top-level JSON array also returns null, since it is not
            // an object.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.logError("读取assets文件失败: " + fileName + " " + e);
            return null;
        }
    }
}
