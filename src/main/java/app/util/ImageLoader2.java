/*
 * Loads images into ImageViews through Glide. buildGlideRequest picks the load overload matching
 * the runtime type of the source, and each loader adds placeholder and error options, optionally a
 * center-crop or rounded-corner transform, and optionally a signature from the current time that
 * gives each call a new cache key. The shorter loaders only fix some arguments before delegating.
 * A null source never reaches Glide; the view gets the error resource directly when one is set.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.brimeza.library.utils.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/**
 * @description : 利用Glide图片加载框架的封装工具方法
 */
public class ImageLoader2 {

    //根据数据源的类型，构建与之相应的原生Glide请求
    public static RequestBuilder<Drawable> buildGlideRequest(Context context, Object dataSource) {

        // Null and any type not listed below, such as a byte array, give a null request.
        if (dataSource == null) {
            return null;
        }
        RequestBuilder<Drawable> glideRequest = null;
        // 按照不同的数据源构建相应的请求
        if (dataSource instanceof String) {//网络图片的地址（也可能是本地的文件地址）
            // A String may be a network address or a local path; Glide decides how to fetch it.
            glideRequest = Glide.with(context).load((String) dataSource);
        } else if (dataSource instanceof Integer) {//静态图片资源的id
            glideRequest = Glide.with(context).load((Integer) dataSource);
        } else if (dataSource instanceof File) {//文件
            glideRequest = Glide.with(context).load((File) dataSource);
        } else if (dataSource instanceof Uri) {//图片的uri
            glideRequest = Glide.with(context).load((Uri) dataSource);
        } else if (dataSource instanceof Bitmap) {//bitmap模式的图片资源
            glideRequest = Glide.with(context).load((Bitmap) dataSource);
        } else if (dataSource instanceof Integer) {//静态图片的资源id
            glideRequest = Glide.with(context).load((Integer) dataSource);
        }
        return glideRequest;
    }

    public static void loadImageWithOptions(Object dataSource, int placeHolderRes, int errorRes, ImageView imageView) {
        // The error image is set only for a positive id, since 0 is not a valid resource id; Glide
        // also treats 0 placeholder and error ids as none.
        if (dataSource == null) {
            //条件正确，加载视图的出错图片
            if (imageView != null && errorRes > 0)
                imageView.setImageResource(errorRes);
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolderRes)
                .error(errorRes);
        // imageView must not be null once dataSource is non-null; its context builds the request
        // and the view receives the result.
        ImageLoader2.buildGlideRequest(imageView.getContext(), dataSource)
                .apply(options)//应用配置的选项信息
                .into(imageView);
    }

    public static void loadImageSameFallback(Object dataSource, int msgImgRes, ImageView imageView) {
        // One resource serves as both placeholder and error image.
        loadImageWithOptions(dataSource, msgImgRes, msgImgRes, imageView);
    }

    public static void loadImageOnly(Object dataSource, ImageView imageView) {
        // Zero ids mean no placeholder and no error image is shown.
        loadImageWithOptions(dataSource, 0, 0, imageView );
    }

    public static void loadTransformedImage(Object dataSource, int placeHolderRes, ImageView imageView) {
        // No refresh, so the usual cache key applies; the placeholder doubles as error image and
        // the image is center-cropped.
        loadImageWithOptionalRefresh(false, dataSource, placeHolderRes, placeHolderRes, imageView);
    }

    /**
     *
     * @param loadFromNetAigress 是否使用当前时间作为签名（不复用缓存）
     * @param dataSource  图片资源路径
     * @param placeHolderRes 占位图片资源
     * @param errorRes   出错图片资源
     * @param imageView
     */
    public static void loadImageWithOptionalRefresh(boolean loadFromNetAigress, Object dataSource, int placeHolderRes, int errorRes, ImageView imageView) {
        if (dataSource == null) {
            //条件正确，加载视图的出错图片
            if (imageView != null && errorRes > 0)
                imageView.setImageResource(errorRes);
            return;
        }

        // Called on RequestOptions as a static factory, unlike the new RequestOptions() instances used in the other
        // loaders.
        BaseRequestOptions options = RequestOptions
                .bitmapTransform(new CenterCrop())
                .placeholder(placeHolderRes)
                .error(errorRes);

        if(loadFromNetAigress) {
            // A signature of the current millisecond makes the cache key unique per call, so a
            // cached copy is never reused and the image is loaded again.
            options.signature(new ObjectKey(System.currentTimeMillis()));
        }

        ImageLoader2.buildGlideRequest(imageView.getContext(), dataSource)
                .apply(options)//应用配置的选项信息
                .into(imageView);
    }

    /**
     * 加载圆角图片
     * @param dataSource 加载图片资源
     * @param roundingRadius 圆角半径
     * @param errorRes 占位及加载错误资源
     * @param imageView 呈现加载图片的视图
     */
    public static void loadRoundImageWithError(Object dataSource, int roundingRadius, int errorRes, ImageView imageView) {
        // No refresh, and errorRes serves as both placeholder and error image.
        loadRoundedImage(false, dataSource, roundingRadius, errorRes, errorRes, imageView);
    }

    /**
     * 加载圆角图片
     * @param dataSource 加载图片资源
     * @param roundingRadius 圆角半径
     * @param imageView 呈现加载图片的视图
     */
    public static void loadRoundImageSimple(Object dataSource, int roundingRadius, ImageView imageView) {
        // Zero ids mean no placeholder or error image.
        loadRoundedImage(false, dataSource, roundingRadius, 0, 0, imageView);
    }

    public static void loadRoundedImage(boolean loadFromNetAigress, Object dataSource, int roundingRadius, int placeHolderRes, int errorRes, ImageView imageView) {

        //加载路径为null
        if (dataSource == null) {
            //退出前，加载视图的出错图片
            if (imageView != null && errorRes > 0) {
                imageView.setImageResource(errorRes);
            }
            return;
        }

        // GlideRoundTransform rounds all four corners (CornerType.ALL) with roundingRadius.
        BaseRequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(roundingRadius, GlideRoundTransform.CornerType.ALL))
                .placeholder(placeHolderRes)
                .error(errorRes);

        // Same per-call signature as above, bypassing cached copies.
        if(loadFromNetAigress) {
            options.signature(new ObjectKey(System.currentTimeMillis()));
        }

        ImageLoader2.buildGlideRequest(imageView.getContext(), dataSource)
                .apply(options)//应用配置的选项信息
                .into(imageView);

    }
}
