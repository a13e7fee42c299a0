/*
 * Static helpers build, unpack and inspect the byte frames of a device protocol. buildFrame
 * assembles a frame as header 0xBB, a byte packing length and type, the command id, the data, a
 * checksum and trailer 0xCC, then passes it to FrameCipher.encrypt; trimAndDecrypt cuts a received
 * buffer to at most 16 bytes before FrameCipher.decrypt. checksum feeds buildFrame's sum,
 * bytesToHex feeds its log line and bytesToInt, and subBytes and getBit pick fields out of decoded
 * frames.
 */
package app.filetransfer;

import app.util.LogUtils;

import java.util.Arrays;

public class ByteUtils {

    public ByteUtils() {
    }


    //    取反是按位取反(~),把0变成1，1变成0；
    public static byte[] invertBytes(byte[] bytes) {
        // Builds a new array, so the input is left unchanged; e.g. 5 (0000 0101) becomes -6 (1111
        // 1010).
        byte[] aBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            aBytes[i] = (byte) ~bytes[i];
            // Writes every byte pair to standard output, so large arrays produce one console line
            // per byte.
            System.out.println(bytes[i] + "==按位取反==" + aBytes[i]);
        }
        return aBytes;
    }


    /**
     * 字节数组转16进制字符串（16进制字符串是不区分大小写的，所以打印X、x都无所谓的）
     */
    public static String bytesToHex(byte[] b) {
        StringBuilder hex = new StringBuilder("");
        // Null or empty input returns null, not an empty string, so callers such as bytesToInt
        // must handle null.
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int d;
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; e.g. -1 becomes
            // 255 and prints as "ff".
            if (b[i] < 0) {
                d = 256 + b[i];
            }else {
                d = b[i];
            }
            String s = Integer.toHexString(d);
            // Pads single-digit values to two characters, so 10 becomes "0a" and every byte takes
            // exactly two lowercase hex digits.
            if (s.length() < 2) {
                hex.append(0);
            }
            hex.append(s);
        }
        return hex.toString();
    }

    /**
     * 校验和是 数据区域的累加和按字节取低8位
     * @param data 为前面数据域BCC
     */
    public static byte checksum(byte[] data) {
        // Sums the signed byte values; the low 8 bits match those of the unsigned sum, so {0x80,
        // 0x90} gives -128 + -112 = -240, and -240 & 0xff = 0x10.
        int total = data[0];
        for (int i = 1; i < data.length; i++) {
            total += data[i];
        }
        // Masking keeps only the low 8 bits, so any overflow of the running total is discarded.
        return (byte)(total & 0xff);
    }

    /**
     * 构建帧数据（帧头、长度与类型、指令、数据、校验和、帧尾）并加密
     */
    public static byte[] buildFrame(byte id, byte[] data, byte lxh) {
        // Five fixed bytes (header, length/type, id, checksum, trailer) plus the data; dataLen
        // counts id and checksum plus the data.
        int length = 5;
        int dataLen = 2;
        if (data != null) {
            length += data.length;
            dataLen += data.length;
        }

        // Only the low nibble of dataLen is kept; e.g. 3 data bytes give dataLen 5, and a dataLen
        // of 16 or more wraps.
        byte len7b = (byte)(dataLen & 0xf);
        // The type goes into the high nibble; lxh 1 with 3 data bytes gives 0x10 | 0x05 = 0x15.
        byte yxLxh = (byte) (lxh << 4 & 0xf0);
        byte lenAndLxh = (byte) (len7b | yxLxh);

        // The frame checksum is the length/type byte plus the id plus checksum(data), truncated to
        // a byte below; null data skips the data term.
        int total = lenAndLxh + id;
        if (data != null) {
            total += checksum(data);
        }

        byte[] res = new byte[length];
        res[0] = (byte) 0xBB;
        res[1] = lenAndLxh;
        res[2] = id;

        // Fills the last two slots first; the data then lands in slots 3 to length-3, e.g. 3 bytes
        // give BB 15 id d0 d1 d2 sum CC.
        res[length - 2] = (byte)total;
        res[length - 1] = (byte) 0xCC;

        if (data != null) {
            System.arraycopy(data,0,res,3, data.length);
        }

        // The plain frame is logged next to the encrypted one, and only the encrypted bytes are
        // returned.
        byte[] encrpyted = FrameCipher.encrypt(res);
        LogUtils.logError("原指令参数：" + bytesToHex(res)+"  >>>"+"加密后指令参数：" + bytesToHex(encrpyted));
        return encrpyted;
    }

    /**
     * 16进制字符串转int
     */
    public static int hexToInt(String hex) {
        // Radix 16 accepts upper or lower case; values above 0x7fffffff make Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(hex, 16);
    }

    public static int bytesToInt(byte[] data){
        // Reads the bytes as one big-endian unsigned number, e.g. {0x01, 0x02} becomes "0102" and
        // then 258.
        return hexToInt(bytesToHex(data));
    }


    /**
     * Copies count bytes starting at begin; begin + count past src.length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        for (int i = 0; i < count; i++)
            bs[i] = src[begin + i];
        return bs;
    }

    /**
     * Buffers shorter than 5 bytes give null before any decryption.
     */
    public static byte[] trimAndDecrypt(byte[] data) throws RuntimeException {
          if (data == null || data.length < 5) {
              return null;
          }

        // Anything past the first 16 bytes is dropped; e.g. 20 bytes give trim 4 and bytes 0 to 15
        // are decrypted.
        int trim = 0;
        if (data.length > 16) {
            trim = data.length - 16;
        }

        // 截取指定的数组范围
        byte[] res = Arrays.copyOfRange(data, 0,data.length - trim);
        return FrameCipher.decrypt(res); // 收到的数据先解密
    }


    /**
     * 获二进制值, 知道是0还是1
     * @param pos bit位 0表示个位
     */
    public static byte getBit(byte b, int pos) {
        // Bit 0 is the least significant; e.g. b = 6 (0110) gives 1 at pos 1 and 2 and 0 at pos 0;
        // the sign extension of >> does not affect positions 0 to 7.
        return (byte) ((b >> pos) & 1);
    }

}
