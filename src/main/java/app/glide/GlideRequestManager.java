/*
 * A RequestManager whose builders come out as GlideRequestBuilder. as() constructs one directly,
 * and asBitmap, asDrawable and the load overloads reach as() through RequestManager, so their
 * casts hold. setRequestOptions makes sure the stored default options are always a
 * GlideRequestOptions.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Uses the glide and context fields inherited from RequestManager and passes this manager,
        // so each request is tied to its lifecycle.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Each load overload starts from asDrawable, so the result is a Drawable request; asBitmap or
     * as() gives other types.
     */
    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * 非GlideRequestOptions的选项先包装为GlideRequestOptions再设置
     */
    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // A GlideRequestOptions instance is handed to super unchanged, without a copy.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies the given settings into a fresh instance, so later changes to the
            // caller's requestOptions object do not reach the stored defaults.
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
