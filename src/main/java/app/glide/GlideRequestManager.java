package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.c.a.h_2;
import e.c.a.m.l_2;
import e.c.a.m.p;
import e.c.a.p.f_2;

import java.io.File;

/**
 * Request manager that hands out GlideRequestBuilder instances, so the typed overrides in that
 * class are used.
 */
public class GlideRequestManager extends h_2 {

    public GlideRequestManager(e.c.a.c_2 glide, l_2 lifecycle, p treeNode, Context context) {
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
    public GlideRequestBuilder<Drawable> p(Bitmap bitmap) {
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
    public void z(f_2 requestOptions) {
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
