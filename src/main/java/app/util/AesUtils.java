/*
 * Encrypts text with AES and returns it as Base64; getKey loads the key once from assets and
 * caches it for later calls.
 */
package app.util;

import android.util.Base64;

import com.brimeza.library.app.BaseApplication;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the request bodies that ParamsEncryptor builds before login: AES/ECB/PKCS5Padding,
 * Base64 text. The key is the "aes.key" setting in assets/config.properties, which the backend
 * shares.
 */
public class AesUtils {

    private static String key;

    public static synchronized String getKey() {
        if (key == null) {
            // A failed read leaves key null, so the next call tries again.
            try (InputStream in = BaseApplication.getContext().getAssets().open("config.properties")) {
                Properties properties = new Properties();
                properties.load(in);
                key = properties.getProperty("aes.key", "");
            } catch (Exception e) {
                LogUtils.logError("读取AES密钥失败: " + e);
                return "";
            }
        }
        return key;
    }

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The UTF-8 bytes of key form the AES key, so they must be 16, 24 or 32 bytes long or init
        // throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // NO_WRAP keeps the output on one line.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
