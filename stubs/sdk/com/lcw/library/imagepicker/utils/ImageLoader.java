/*
 * Stand-in for lcw ImagePicker (com.lcw.library:imagepicker, not served by any registry):
 * the image loading the picker asks of the app.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /** 缩略图加载 */
    void loadImage(ImageView imageView, String imagePath);

    /** 大图预览加载 */
    void loadPreImage(ImageView imageView, String imagePath);

    /** 缓存清理 */
    void clearMemoryCache();
}
