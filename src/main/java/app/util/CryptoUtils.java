/*
 * Provides RSA public-key encryption that returns unwrapped Base64, and MD5 digests as lowercase
 * hex. encryptRsa turns a Base64 X.509 key string into a PublicKey through parsePublicKey, then
 * hands it to rsaEncryptWithKey. md5Text delegates to md5Hex and turns any failure into an empty
 * string.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoUtils {
    public static String encryptRsa(String data, String key) throws Exception {
        return rsaEncryptWithKey(data, parsePublicKey(key));
    }

    public static String rsaEncryptWithKey(String data, PublicKey publicKey) throws Exception {
        // The "BC" provider must be registered, or getInstance throws NoSuchProviderException;
        // mode 1 on the next line is Cipher.ENCRYPT_MODE.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
        cipher.init(1, publicKey);
        int inputLen = data.getBytes().length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Encrypt the input in blocks of at most 117 bytes
        byte[] cache;
        int offSet = 0;
        // offSet is recomputed from i after each pass. For 250 input bytes the chunks are 117, 117
        // and 16 bytes, at offsets 0, 117 and 234, and the resulting ciphertext blocks are
        // appended in order.
        for(int i = 0; inputLen - offSet > 0; offSet = i * 117) {
            if (inputLen - offSet > 117) {
                cache = cipher.doFinal(data.getBytes(), offSet, 117);
            } else {
                cache = cipher.doFinal(data.getBytes(), offSet, inputLen - offSet);
            }

            out.write(cache, 0, cache.length);
            ++i;
        }

        cache = out.toByteArray();
        out.close();
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
        return new String(Base64.encode(cache, 2), "UTF-8");
    }

    public static String md5Text(String text) {
        try{
            return md5Hex(text.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static String md5Hex(byte[] input) throws Exception {
        char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest messagedigest = MessageDigest.getInstance("MD5");
        messagedigest.update(input);
        byte[] bytes = messagedigest.digest();
        int len = bytes.length;
        char[] chars = new char[len * 2];
        int k = 0;

        for(int i = 0; i < len; ++i) {
            byte b = bytes[i];
            // The byte is sign-extended to int before the shift, so the mask keeps only the high
            // nibble: 0xAB yields 'a' then 'b', giving 32 characters for the 16-byte digest.
            chars[k++] = hex[b >>> 4 & 15];
            chars[k++] = hex[b & 15];
        }

        return new String(chars);
    }

    public static PublicKey parsePublicKey(String key) {
        try {
            byte[] publicByte = Base64.decode(key.getBytes(), Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicByte);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logError("获取公钥出错: " + e);
        } catch (InvalidKeySpecException e) {
            LogUtils.logError("获取公钥出错: " + e);
        }

        // Returns null when the RSA algorithm is unavailable or the bytes are not a valid X.509
        // key. Malformed Base64 instead throws IllegalArgumentException, which neither catch
        // handles.
        return null;
    }
}
