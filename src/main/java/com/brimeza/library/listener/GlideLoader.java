package com.brimeza.library.listener;

import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.brimeza.library.R;
import com.brimeza.library.app.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Both option sets are built once here and reused for every load, so each call does not rebuild
 * them.
 */
public class GlideLoader implements ImageLoader {

    private RequestOptions mOptions;
    private RequestOptions mPreOptions;

    public GlideLoader(){
        // Grid thumbnails decode with PREFER_RGB_565, which uses less memory per pixel than
        // ARGB_8888.
        mOptions=(RequestOptions)new RequestOptions().d()
                .j(DecodeFormat.PREFER_RGB_565)
                .Z(R.mipmap.icon_image_default)
                .i(R.mipmap.icon_image_error);

        mPreOptions=(RequestOptions)new RequestOptions()
                .h0(true)
                .i(R.mipmap.icon_image_error);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so clearing does not depend on any particular view still
        // being alive.
        Glide.c(BaseApplication.getContext()).b();
    }

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The request is started from the view's own context, and the result goes into that view.
        Glide.t(imageView.getContext()).u(imagePath).a(mOptions).y0(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.t(imageView.getContext()).u(imagePath).a(mPreOptions).y0(imageView);
    }
}
