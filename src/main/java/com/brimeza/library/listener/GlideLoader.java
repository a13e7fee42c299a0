/*
 * Gives the image picker Glide-based loading, using two option sets built once in the constructor
 * and shared by every call: thumbnails are centre-cropped with placeholder and error images, while
 * previews skip the memory cache. Clearing memory uses the application context, not a view's.
 */
package com.brimeza.library.listener;

import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.brimeza.library.R;
import com.brimeza.library.app.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoader implements ImageLoader {

    private RequestOptions mOptions;
    private RequestOptions mPreOptions;

    public GlideLoader(){
        // RGB_565 drops alpha and uses two bytes per pixel, which halves bitmap memory for
        // thumbnails.
        mOptions=(RequestOptions)new RequestOptions().centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.icon_image_default)
                .error(R.mipmap.icon_image_error);

        mPreOptions=(RequestOptions)new RequestOptions()
                .skipMemoryCache(true)
                .error(R.mipmap.icon_image_error);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(BaseApplication.getContext()).clearMemory();
    }

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mPreOptions).into(imageView);
    }
}
