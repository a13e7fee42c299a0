/*
 * Glide bitmap transformation that center-crops to the requested size and then draws the image
 * with rounded corners, leaving unselected corners square. transform runs centerCrop and roundCrop
 * in turn, and roundCrop asks isRounded about each of the four corners. equals, hashCode and
 * updateDiskCacheKey all use radius and cornerType, so Glide's caches keep results for different
 * settings apart.
 */
package com.brimeza.library.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * desc : Glide 圆角变换：先居中裁剪，再按 CornerType 把指定的角切成圆角（半径单位 dp）
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.brimeza.library.utils.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * 圆角位置
     */
    public enum CornerType {
        ALL,
        TOP, BOTTOM, LEFT, RIGHT,
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /**
     * 圆角半径（px）
     */
    public final float radius;
    public final CornerType cornerType;

    public GlideRoundTransform(float radiusDp) {
        this(radiusDp, CornerType.ALL);
    }

    public GlideRoundTransform(float radiusDp, CornerType cornerType) {
        // Converts dp to pixels with the system display density, e.g. 8 dp at density 3.0 gives 24
        // px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
        // A null corner type falls back to ALL, so hashCode and updateDiskCacheKey always have a
        // value to read.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, source);
    }

    public final Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha must be enabled so the pixels outside the rounded rectangle stay transparent.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the source pixels onto whatever shape is drawn, so both the rounded
        // rectangle and the corner squares below show the image.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 不需要圆角的角用直角矩形补上
        float w = width;
        float h = height;
        float r = radius;
        // With TOP, isRounded is false for both bottom corners, so only the two bottom squares are
        // painted.
        if (!isRounded(true, true)) {
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (!isRounded(true, false)) {
            canvas.drawRect(w - r, 0, w, r, paint);
        }
        if (!isRounded(false, true)) {
            canvas.drawRect(0, h - r, r, h, paint);
        }
        if (!isRounded(false, false)) {
            canvas.drawRect(w - r, h - r, w, h, paint);
        }
        return result;
    }

    /**
     * 指定的角是否是圆角
     */
    public final boolean isRounded(boolean top, boolean left) {
        // The arguments name a corner, e.g. isRounded(false, true) is bottom-left; side values
        // such as LEFT round both corners on that side.
        switch (cornerType) {
            case ALL:
                return true;
            case TOP:
                return top;
            case BOTTOM:
                return !top;
            case LEFT:
                return left;
            case RIGHT:
                return !left;
            case TOP_LEFT:
                return top && left;
            case TOP_RIGHT:
                return top && !left;
            case BOTTOM_LEFT:
                return !top && left;
            case BOTTOM_RIGHT:
                return !top && !left;
            default:
                return true;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return other.radius == radius && other.cornerType == cornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The radius is scaled to an int and multiplied by 10 so the ordinal, 0 to 8, fills the
        // last digit; e.g. 24 px with TOP adds 240000 + 1 to the id hash.
        return ID.hashCode() + (int) (radius * 1000) * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds text such as 24.0_TOP after the class id bytes.
        messageDigest.update((radius + "_" + cornerType.name()).getBytes(Charset.forName("UTF-8")));
    }
}
