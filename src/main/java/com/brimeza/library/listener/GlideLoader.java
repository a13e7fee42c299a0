package com.brimeza.library.listener;

import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.brimeza.library.R;
import com.brimeza.library.app.BaseApplication;

import e.c.a.c_2;
import e.c.a.p.f_2;

/**
 * Both option sets are built once here and reused for every load, so each call does not rebuild
 * them.
 */
public class GlideLoader implements ImageLoader {

    private f_2 mOptions;
    private f_2 mPreOptions;

    public GlideLoader(){
        // Grid thumbnails decode with PREFER_RGB_565, which uses less memory per pixel than
        // ARGB_8888.
        mOptions=(f_2)new f_2().d()
                .j(DecodeFormat.PREFER_RGB_565)
                .Z(R.mipmap.icon_image_default)
                .i(R.mipmap.icon_image_error);

        mPreOptions=(f_2)new f_2()
                .h0(true)
                .i(R.mipmap.icon_image_error);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so clearing does not depend on any particular view still
        // being alive.
        c_2.c(BaseApplication.getContext()).b();
    }

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The request is started from the view's own context, and the result goes into that view.
        c_2.t(imageView.getContext()).u(imagePath).a(mOptions).y0(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        c_2.t(imageView.getContext()).u(imagePath).a(mPreOptions).y0(imageView);
    }
}
