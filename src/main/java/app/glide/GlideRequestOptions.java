package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass of RequestOptions whose overrides only narrow the return type to GlideRequestOptions so chained
 * calls keep this class; each call relies on super returning the same runtime type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * GlideRequestManager.z wraps foreign options with this constructor.
     */
    public GlideRequestOptions() {
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public GlideRequestOptions Y(int width, int height) {
        return (GlideRequestOptions) super.Y(width, height);
    }

    @Override
    public GlideRequestOptions Z(int resourceId) {
        return (GlideRequestOptions) super.Z(resourceId);
    }

    @Override
    public GlideRequestOptions a0(Priority priority) {
        return (GlideRequestOptions) super.a0(priority);
    }

    @Override
    public <T> GlideRequestOptions e0(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideRequestOptions) super.e0(option, value);
    }

    @Override
    public GlideRequestOptions f0(com.bumptech.glide.load.Key signature) {
        return (GlideRequestOptions) super.f0(signature);
    }

    @Override
    public GlideRequestOptions g0(float sizeMultiplier) {
        return (GlideRequestOptions) super.g0(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions h0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.h0(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions i0(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.i0(transformation);
    }

    @Override
    public GlideRequestOptions m0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.m0(isTransformationRequired);
    }

    /**
     * Merges another options object into this one.
     */
    @Override
    public GlideRequestOptions a(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * Cloning keeps the subclass, so the cast holds.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions f(Class<?> clazz) {
        return (GlideRequestOptions) super.f(clazz);
    }

    @Override
    public GlideRequestOptions g(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    public GlideRequestOptions h(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    public GlideRequestOptions i(int value) {
        return (GlideRequestOptions) super.i(value);
    }

    @Override
    public GlideRequestOptions j(DecodeFormat format) {
        return (GlideRequestOptions) super.j(format);
    }
}
