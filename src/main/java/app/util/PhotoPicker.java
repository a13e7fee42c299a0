/*
 * Starts photo selection or capture from a BaseActivity: the gallery picker runs through an image
 * picker library with request code 201, and the system camera with request code 203, saving to a
 * URI built by FileUtils. Results come back to the activity's onActivityResult under those codes.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.listener.GlideLoader;

import java.io.File;

/**
 * @description : 相关拍照方式的工具类
 */
public class PhotoPicker {

    /**
     * 通过相册获取照片
     *
     * @param activity
     */
    public static void openGallery(BaseActivity activity) {

        //最多选择1张
        openGalleryWithLimit(activity, 1);
    }

    /**
     * 通过相册获取照片
     *
     * @param activity
     * @param MAX_IMAGE_SELECT_NUM 最多选择图片个数
     */
    public static void openGalleryWithLimit(BaseActivity activity, int MAX_IMAGE_SELECT_NUM) {

        // Allows up to MAX_IMAGE_SELECT_NUM images, shows a camera entry, excludes videos and
        // GIFs, and loads thumbnails with GlideLoader.
        com.lcw.library.imagepicker.ImagePicker.getInstance()
                .setTitle("选择照片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .filterGif(true)
                .setMaxCount(MAX_IMAGE_SELECT_NUM)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(activity, 201);//201：相册请求码

    }

    /**
     *
     * @param activity
     * @param photoUri
     */
    public static void openCamera(BaseActivity activity, Uri photoUri) {
        //启动系统相机的intent
        Intent launchCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //授予相机应用读取uri的权限
        launchCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //将拍摄照片的uri作为系统照相机应用的输出参数
        launchCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // With EXTRA_OUTPUT the camera saves the full image to photoUri rather than returning a
        // thumbnail in the result.
        activity.startActivityForResult(launchCamera, 203);//203：拍照请求码
    }

    /**
     * 通过系统相机拍照
     *
     * @param activity
     */
    public static void takePhotoToFile(BaseActivity activity, File photoFile) {

        // A null file starts nothing.
        if (photoFile == null)
            return;

        // Any file already at that path is removed first, so an earlier capture cannot be mistaken
        // for the new photo.
        FileUtils.deleteFile(photoFile.getAbsolutePath());

        //根据图片文件对象photoFile，获取对应的uri
        Uri photoUri = FileUtils.getUriForFile(activity, photoFile);

        LogUtils.logError("拍照file: " + photoFile);
        //启动一个照相机拍摄照片的Intent
        openCamera(activity, photoUri);
    }
}
