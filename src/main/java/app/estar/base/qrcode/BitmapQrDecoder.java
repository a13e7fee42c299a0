/*
 * Reads an image file, scaled down by a power-of-two sample size, turns its pixels into a zxing
 * luminance source and decodes a barcode from it. HybridBinarizer is tried first and
 * GlobalHistogramBinarizer second. Any failure, from an empty path or an unreadable image to no
 * code found, ends in null.
 */
package app.estar.base.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 从本地图片中识别二维码（相册选图后在子线程调用）
 */
public class BitmapQrDecoder {

    /**
     * 图片较大时先按比例缩小，边长不超过该值
     */
    public static final int MAX_SIDE = 800;

    /**
     * 识别图片中的二维码，失败时返回null
     *
     * @param picturePath 图片的本地路径
     */
    public static String decode(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return null;
        }
        Bitmap bitmap = loadBitmap(picturePath);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; the scaling in loadBitmap keeps this array small, e.g. 750 x 500
        // gives 375,000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // Any decode error here falls through to the second binarizer, which uses the same
            // source.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            // 换一种二值化方式再试一次
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                return result.getText();
            } catch (Exception e2) {
                return null;
            }
        } finally {
            // The reader is reset in every outcome, after success or after both attempts fail.
            reader.reset();
        }
    }

    /**
     * 按采样率读取图片，避免大图占用过多内存
     */
    public static Bitmap loadBitmap(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated; if the file can't be decoded they are -1, the loop below is skipped and the
        // second decodeFile returns null.
        BitmapFactory.decodeFile(picturePath, options);
        int sampleSize = 1;
        int side = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample size until the longer side divided by it, in integer division, is at
        // most MAX_SIDE. Example: a 3000 x 2000 image gives 3000, 1500, 750, so sampleSize is 4
        // and the bitmap is about 750 x 500.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picturePath, options);
    }
}
