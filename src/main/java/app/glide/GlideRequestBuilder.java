package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Subclass of RequestBuilder whose overrides only narrow each return type to GlideRequestBuilder so calls
 * chain without casts.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * GlideRequestManager.i builds every instance through this constructor.
     */
    public GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n0(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.f(clazz);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(int value) {
        return (GlideRequestBuilder<TranscodeType>) super.i(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(file);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D0(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(resourceId);
    }

    /**
     * Generic load for any model type; the typed loads cover the common models.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> E0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> F0(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.F0(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> N() {
        return (GlideRequestBuilder<TranscodeType>) super.N();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.Y(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> e0(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0(com.bumptech.glide.load.Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(signature);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(boolean isTransformationRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(isTransformationRequired);
    }
}
