/*
 * Bottom sheet offering album, camera or cancel, built through PhotoDialogBuilder. The builder
 * stores the host activity and listener on the dialog. The album and camera buttons first ask for
 * runtime permissions through PermissionHelper, using that activity. On grant the matching
 * listener method runs, and on denial a toast explains the missing permission without calling the
 * listener. Every path ends by closing the dialog.
 */
package com.brimeza.library.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.brimeza.library.R;
import com.brimeza.library.R2;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ToastUtils;
import app.util.PermissionHelper;

import app.permission.PermissionCallback;

import java.util.List;

/**
 * 相机/相册选择
 */
public class PhotoDialog extends BaseDialog {

    @BindView(R2.id.tv_photo_photoDialog)
    TextView tvPhoto;
    @BindView(R2.id.tv_camera_photoDialog)
    TextView tvCamera;
    @BindView(R2.id.tv_cancel_photoDialog)
    TextView tvCancel;

    /**
     * Applied in initWindow; no builder method changes it, so the dialog stays cancelable by
     * default.
     */
    private boolean cancelable = true;
    /**
     * Empty or null texts keep the labels from the layout.
     */
    private String cameraText;
    private String photoText;

    /**
     * Set only by PhotoDialogBuilder; the permission requests need it.
     */
    private BaseActivity activity;
    private PhotoSelectListener photoListener;

    public PhotoDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initWindow(Window window) {
        setCancelable(cancelable);
        if (!TextUtils.isEmpty(cameraText))
            tvCamera.setText(cameraText);
        if (!TextUtils.isEmpty(photoText))
            tvPhoto.setText(photoText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo;
    }

    @Override
    public void initEvents() {
        tvPhoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The album only needs storage access; the camera path below asks for storage and
                // camera together.
                PermissionHelper.requestStorage(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);
                        if (photoListener != null)
                            photoListener.onAlbumSelected();
                        PhotoDialog.this.cancel();
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        super.onDenied(requestCode, deniedPermissions);
                        // On denial the listener gets no call at all, not even onCancelled.
                        ToastUtils.showToastRes(R.string.permissions_storage);
                        PhotoDialog.this.cancel();
                    }
                });
            }
        });

        tvCamera.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                PermissionHelper.requestStorageAndCamera(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);
                        if (photoListener != null)
                            photoListener.onCameraSelected();
                        PhotoDialog.this.cancel();
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        super.onDenied(requestCode, deniedPermissions);
                        ToastUtils.showToastRes(R.string.permissions_storage_camera);
                        PhotoDialog.this.cancel();
                    }
                });
            }
        });

        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only the cancel button reports onCancelled; a close by back or by touching
                // outside does not.
                cancel();
                if (photoListener != null)
                    photoListener.onCancelled();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface PhotoSelectListener {
        /**
         * 相機
         */
        void onCameraSelected();

        /**
         * 相册
         */
        void onAlbumSelected();

        /**
         * 取消访问相机和相册
         */
        void onCancelled();
    }

    public static class PhotoDialogBuilder {
        private PhotoDialog dialog;

        /**
         * Takes a BaseActivity rather than any Activity because PermissionHelper is called with
         * it.
         */
        public PhotoDialogBuilder(BaseActivity activity) {
            dialog = new PhotoDialog(activity);
            dialog.activity = activity;
        }

        /**
         * 设置监听器
         */
        public PhotoDialogBuilder setPhotoListener(PhotoSelectListener listener) {
            dialog.photoListener = listener;
            return this;
        }

        public void show() {
            if (dialog != null) dialog.show();
        }
    }

}
