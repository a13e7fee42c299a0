/*
 * Encrypts and decrypts Bluetooth frames with AES in ECB mode and no cipher padding. encrypt
 * zero-fills a frame up to whole 16-byte blocks. decrypt undoes the cipher, then cuts the fill off
 * again using the frame's own length byte. Each call builds its own Cipher from the fixed key, and
 * any cipher failure is logged and returned as null.
 */
package app.filetransfer;

import app.util.LogUtils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 蓝牙数据帧加解密：AES-128/ECB，明文帧（0xBB … 0xCC）不足16字节的整数倍时末尾补0后加密；
 * 解密后按帧的长度字节（低4位为数据长度+2）截掉补位，还原出 0xBB … 0xCC 的完整帧。
 * 车载蓝牙模块与应用使用同一把密钥（KEY）。
 */
public class FrameCipher {

    public static final String TRANSFORMATION = "AES/ECB/NoPadding";
    public static final int BLOCK_SIZE = 16;

    /**
     * 帧加密密钥（16字节）
     */
    private static final byte[] KEY = {
            0x4A, 0x1C, 0x07, 0x44, 0x20, 0x37, 0x02, 0x39,
            0x00, 0x03, 0x35, 0x3C, 0x12, 0x17, 0x24, 0x5C
    };

    /**
     * 加密一帧数据，结果长度为16的整数倍
     */
    public static byte[] encrypt(byte[] frame) {
        if (frame == null || frame.length == 0) {
            return frame;
        }
        // Rounds up to a multiple of 16: a 7-byte frame gives (7+15)/16*16 = 16 and 17 bytes give
        // 32. copyOf fills the added bytes with zeros.
        int length = (frame.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE;
        byte[] padded = Arrays.copyOf(frame, length);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(padded);
        } catch (Exception e) {
            LogUtils.logError("蓝牙数据加密异常：" + e);
            return null;
        }
    }

    /**
     * 解密一帧数据并去掉补位；长度不是16的整数倍或解密失败时返回 null
     */
    public static byte[] decrypt(byte[] data) {
        if (data == null || data.length == 0 || data.length % BLOCK_SIZE != 0) {
            return null;
        }
        byte[] plain;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            plain = cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.logError("蓝牙数据解密异常：" + e);
            return null;
        }
        // 帧长度 = 帧头 + 长度字节 + (数据长度+2：指令、数据、校验和…) + 帧尾，即 (低4位) + 3
        if (plain.length >= 2 && (plain[0] & 0xff) == 0xBB) {
            // A low nibble of 0x05 gives 8 bytes. A result under 5, or one longer than the
            // decrypted data, leaves the data untrimmed.
            int frameLength = (plain[1] & 0x0f) + 3;
            if (frameLength >= 5 && frameLength <= plain.length) {
                return Arrays.copyOf(plain, frameLength);
            }
        }
        return plain;
    }
}
