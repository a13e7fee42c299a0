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

/**
 * Request manager that hands out GlideRequestBuilder instances, so the typed overrides in that
 * class are used.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> i(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(d, this, resourceClass, e_4);
    }

    @Override
    public GlideRequestBuilder<Bitmap> j() {
        return (GlideRequestBuilder<Bitmap>) super.j();
    }

    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder<Drawable>) super.k();
    }

    @Override
    public GlideRequestBuilder<Drawable> RequestManagerTreeNode(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.p(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> q(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.q(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> r(File file) {
        return (GlideRequestBuilder<Drawable>) super.r(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> s(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.s(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> t(Object model) {
        return (GlideRequestBuilder<Drawable>) super.t(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> u(String string) {
        return (GlideRequestBuilder<Drawable>) super.u(string);
    }

    /**
     * 非GlideRequestOptions的选项先包装为GlideRequestOptions再设置
     */
    @Override
    public void z(RequestOptions requestOptions) {
        // Options of this class are applied directly.
        if (requestOptions instanceof GlideRequestOptions) {
            super.z(requestOptions);
        } else {
            // Other options are copied into a new GlideRequestOptions so later casts to that type
            // hold.
            super.z(new GlideRequestOptions().a(requestOptions));
        }
    }
}
