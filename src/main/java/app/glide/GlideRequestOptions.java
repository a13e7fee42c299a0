/*
 * Options type paired with GlideRequestBuilder and GlideRequestManager. The manager wraps plain
 * RequestOptions in it, and each override delegates to RequestOptions and narrows the result, so a
 * chain such as new GlideRequestOptions().centerCrop().override(100, 100) stays typed. It adds no
 * state of its own; every field and rule lives in RequestOptions. The class is final, so no
 * further subclass can change what these casts return.
 */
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
     * Public no-argument constructor that GlideRequestManager.setRequestOptions uses to build an
     * empty instance before applying the caller's options.
     */
    public GlideRequestOptions() {
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <T> GlideRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Values below 0 or above 1 make Glide throw IllegalArgumentException.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.useAnimationPool(isTransformationRequired);
    }

    /**
     * Copies each option that is set on the argument over this instance's value; options the
     * argument leaves unset keep their current value here.
     */
    @Override
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * After autoClone, later mutating calls work on copies. Those copies are still
     * GlideRequestOptions, because cloning keeps the runtime class.
     */
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Unlike optionalCenterCrop, this required form makes the load fail for a resource type that
     * has no matching transformation.
     */
    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions error(int value) {
        return (GlideRequestOptions) super.error(value);
    }

    @Override
    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }
}
