/*
 * Stand-in for lcw ImagePicker (com.lcw.library:imagepicker, not served by any registry): the
 * picker screen is not reproduced; start() asks the system for images (or videos) with
 * ACTION_GET_CONTENT under the given request code. The picker's result carries the chosen paths
 * as a String ArrayList under EXTRA_SELECT_IMAGES.
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.utils.ImageLoader;


public class ImagePicker {

    /** 选中结果（ArrayList<String> 路径） */
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    /** 以下为启动参数，原样随 Intent 传出 */
    public static final String EXTRA_TITLE = "imagePickerTitle";
    public static final String EXTRA_SHOW_CAMERA = "imagePickerShowCamera";
    public static final String EXTRA_MAX_COUNT = "imagePickerMaxCount";
    public static final String EXTRA_SINGLE_TYPE = "imagePickerSingleType";
    public static final String EXTRA_FILTER_GIF = "imagePickerFilterGif";

    private static volatile ImagePicker instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif;
    private int maxCount = 1;
    private boolean singleType;
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The library opens its own picker screen and returns the chosen paths under
     * EXTRA_SELECT_IMAGES. This stub starts the system chooser instead, which returns content URIs
     * in the result's data or clip data.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (showImage && showVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else if (showVideo) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }
        // The system picker reads only this flag, so maxCount picks single or multiple selection
        // but sets no upper limit.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_SINGLE_TYPE, singleType);
        intent.putExtra(EXTRA_FILTER_GIF, filterGif);
        activity.startActivityForResult(intent, requestCode);
    }
}
