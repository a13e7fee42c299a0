package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The two request-body envelopes the app builds (app.net.http.ParamsEncryptor): RSA with the
 * server's public key (handed out as publicKey at login) for logged-in calls, and AES with the
 * shared key in src/main/assets/config.properties for the calls made before login. Both carry
 * code (Base64) and ciphertext (md5 hex of code).
 */
public class Crypto {

    private final KeyPair keyPair;
    private final String aesKey;

    public Crypto() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        aesKey = readAesKey();
    }

    static String readAesKey() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/config.properties")) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("no src/main/assets/config.properties", e);
        }
        return properties.getProperty("aes.key", "");
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON text inside an RSA envelope: 128-byte blocks decrypted one by one. */
    public String decryptRsa(String code) throws Exception {
        byte[] data = Base64.getDecoder().decode(code);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 128) {
            out.write(cipher.doFinal(data, offset, Math.min(128, data.length - offset)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The JSON text inside an AES envelope (AES/ECB/PKCS5Padding, Base64). */
    public String decryptAes(String code) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(code)), StandardCharsets.UTF_8);
    }
}
