/*
 * Shows the user's name, masked phone number and avatar, and lets the user change them. initView
 * picks a personal or an enterprise record from the intent's type, and updateUserViews fills the
 * views from that record. The click listeners open a photo dialog, a camera capture or edit
 * screens, and their results come back through onActivityResult. Picked or captured images are
 * compressed, shown at once and handed to the presenter for upload, while name and phone edits
 * update the views and the personal record. The presenter's callbacks write the record back to the
 * cache under a key chosen by user type, and every call to finish reports result 10001 to the
 * caller.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;
import com.brimeza.estar.ui.login.activity.UpdatePasswordActivity;
import com.brimeza.estar.ui.login.activity.UpdatePhoneActivity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.dialog.PhotoDialog;

import app.mall.order.FileUploadView;
import app.mall.presenter.UserInfoPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;
import app.util.CommonUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.PhotoPicker;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;
import androidx.annotation.Keep;

/**
 * Implements FileUploadView so the presenter can report back through showUploadComplete and
 * showUploadedFile, which both set userInfoChanged and rewrite the cached user record.
 */
@Keep
public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenter> implements FileUploadView {

    @BindView(R.id.rl_userIcon_userInfo)
    public RelativeLayout rlUserIcon;
    @BindView(R.id.iv_userIcon_userInfo)
    public ImageView ivUserIcon;
    @BindView(R.id.tv_username_userInfo)
    public TextView tvUserName;
    @BindView(R.id.tv_phoneNo_userInfo)
    public TextView tvPhoneNo;
    @BindView(R.id.tv_password_userInfo)
    public TextView tvPassword;

    /**
     * Filled only when userType is 1 and stays null otherwise; updateUserViews and the phone
     * branch of onActivityResult check it for null before use.
     */
    public PersonalUserEntity personalUser = null;
    /**
     * Filled when userType is any value other than 1.
     */
    public EnterpriseUserEntity enterpriseUser;

    /**
     * Read from the intent extra "dataTypeKey" and defaults to 1. A value of 1 selects the
     * personal path, any other value selects the enterprise path, and a value of 6 also makes the
     * name, phone and password rows ignore taps.
     */
    public int userType;
    /**
     * Capture target for the camera. It is set when the camera is chosen and read again when
     * request 203 returns, so it must still hold the same file at that point.
     */
    public File photoFile;

    /**
     * Request codes matched in onActivityResult to tell a returning name edit from a returning
     * phone edit.
     */
    public final int editNameRequestCode = 1011;
    public final int updatePhoneRequestCode = 1012;

    /**
     * Set to true after a phone change and in both upload callbacks; nothing in this class reads
     * it.
     */
    public boolean userInfoChanged;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void onResult(int requestCode, int resultCode, String msg) {

    }

    @Override
    public void initView() {
        // A missing extra falls back to 1, so the screen then loads the personal record.
        userType = getIntent().getIntExtra("dataTypeKey", 1);
        if (userType == 1) {
            personalUser = getPersonalUser();
        } else {
            enterpriseUser = getEnterpriseUser();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("用户信息");
        updateUserViews();
    }

    @Override
    public void initListener() {
        rlUserIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                new PhotoDialog.PhotoDialogBuilder(activity).setPhotoListener(new PhotoDialog.PhotoSelectListener() {
                    @Override
                    public void onCameraSelected() {
                        // A new file under the picture directory with a name from generateFileName
                        // plus ".jpg". It is kept in photoFile because the camera result brings
                        // back no path.
                        photoFile = FileUtils.createFile(FileUtils.getPicDir(),
                                FileUtils.generateFileName() + ".jpg");

                        LogUtils.logError("拍照file: " + photoFile);
                        PhotoPicker.takePhotoToFile(activity, photoFile);

                    }

                    @Override
                    public void onAlbumSelected() {
                        PhotoPicker.openGallery(activity);
                    }

                    @Override
                    public void onCancelled() {

                    }
                }).show();
            }
        });

        // 修改用户名
        tvUserName.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // When userType is 6 the tap does nothing, and the phone and password rows below
                // apply the same guard.
                if (userType == 6) {
                    return;
                }

                Bundle bundle = new Bundle();
                // Passes the currently shown name under "dataKey" with type 0. The edited value
                // comes back with result code 10001 under the same key.
                bundle.putString("dataKey", tvUserName.getText().toString());
                bundle.putInt("dataTypeKey", 0);
                gotoActivityForResultWithBundle(EditNameActivity.class,
                        editNameRequestCode, bundle);
            }
        });

        // 修改手机号
        tvPhoneNo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (userType == 6) {
                    return;
                }

                gotoActivityForResult(UpdatePhoneActivity.class, updatePhoneRequestCode);
            }
        });

        // 修改密码
        tvPassword.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (userType == 6) {
                    return;
                }

                gotoActivity(UpdatePasswordActivity.class);
            }
        });
    }

    @Override
    public void finish() {
        // Every call to finish sets result 10001 with an empty intent, whether or not anything
        // changed.
        Intent intent = new Intent();
        setResult(10001, intent);

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two result families arrive here: RESULT_OK for image picks and captures, and 10001 from
        // the edit screens.
        if (resultCode == Activity.RESULT_OK) {
            // 从相册挑选图片返回处理
            if (requestCode == 201) {
                // Only the first selected path is used. A missing or empty list ends the handling.
                List<String> images = data.getStringArrayListExtra("selectItems");
                if (images == null || images.size() == 0) {
                    return;
                }

                // Compression runs with a callback, and the preview and upload happen only in
                // onSuccess, so nothing is uploaded when compression fails.
                ImageCompressor.compressImageWithCallback(activity, images.get(0), new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.logError("图片压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.logError(" 压缩后文件路径: " + file.getAbsolutePath());

                        // The preview and upload run only when the compressed result is a regular
                        // file.
                        if (file.isFile()) {
                            // The avatar is shown from the local compressed file before the upload
                            // finishes. The cached record gets the new photo URL only later, in
                            // showUploadedFile.
                            ImageLoader2.loadImageSameFallback(file, R.mipmap.user_icon, ivUserIcon);
                            presenter.uploadPicture(activity, getCurrentUserId(),
                                    new PicEntity(file), userType);
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtils.logError("图片压缩异常：" + error);
                    }
                });

                // 摄像头拍照返回处理
            } else if (requestCode == 203) {
                // If no capture file was recorded, there is nothing to compress.
                if (photoFile == null) {
                    return;
                }

                LogUtils.logError("拍照图片路径: " + photoFile.getAbsolutePath());
                ImageCompressor.compressImageWithCallback(activity, photoFile, new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.logError(" 压缩后文件路径: " + file.getAbsolutePath());
                        ImageLoader2.loadImageSameFallback(file, R.mipmap.user_icon, ivUserIcon);
                        presenter.uploadPicture(activity, getCurrentUserId(),
                                new PicEntity(file), userType);
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtils.logError("图片压缩异常：" + error);
                    }
                });
            }

        } else if (resultCode == 10001) {
            if (data == null) {
                return;
            }

            // Read before the request code is checked, because both edit branches use the same
            // "dataKey" value.
            String newInfo = data.getStringExtra("dataKey");

            // 类型区分
            if (requestCode == editNameRequestCode) {
                // Only personal users apply the returned name. For any other type the new name is
                // dropped and the view is not changed.
                if (userType == 1) {
                    // 修改用户名
                    tvUserName.setText(newInfo);
                    if (personalUser != null) {
                        personalUser.setUserName(newInfo);
                    }
                    // Sends the new name with the current user id to the presenter. The cache is
                    // written later, when showUploadComplete runs.
                    presenter.updateUserInfo(getCurrentUserId(), newInfo);
                }

            } else if (requestCode == updatePhoneRequestCode) {
                // Set before the type check, so a phone change is flagged for every user type.
                userInfoChanged = true;

                // 修改手机号
                if (userType == 1) {
                    // 更新个人用户信息
                    tvPhoneNo.setText(CommonUtils.maskPhoneNumber(newInfo));
                    // The cache under the personal key is rewritten only when a personal record
                    // exists, so the cached login data keeps the new mobile number.
                    if (personalUser != null) {
                        personalUser.setMobile(newInfo);
                        // 更新本地缓存
                        CacheUtils.putObject(this, "loginByPersonalKey", personalUser);
                    }
                }
            }
        }
    }

    @Override
    public void showUploadComplete() {
        // Writes whichever in-memory record matches userType to its cache key. For a personal user
        // this record already holds any name set in onActivityResult.
        userInfoChanged = true;
        if (userType == 1) {
            CacheUtils.putObject(this, "loginByPersonalKey", personalUser);

        } else {
            CacheUtils.putObject(this, "loginByEnterpriseKey", enterpriseUser);
        }
    }

    @Override
    public void showUploadedFile(UploadFileEntity uploadFileEntity) {
        if (uploadFileEntity == null) {
            return;
        }

        userInfoChanged = true;
        if (userType == 1) {
            // Reloads the record through getPersonalUser instead of using the field, then sets the
            // uploaded URL as its photo and saves it under the personal key. The enterprise branch
            // does the same with the enterprise key.
            personalUser = getPersonalUser();
            personalUser.setPhoto(uploadFileEntity.getUrl());
            CacheUtils.putObject(this, "loginByPersonalKey", personalUser);

        } else {
            enterpriseUser = getEnterpriseUser();
            enterpriseUser.setPhoto(uploadFileEntity.getUrl());
            CacheUtils.putObject(this, "loginByEnterpriseKey", enterpriseUser);
        }
    }

    /**
     * 更新用户头像和用户名
     */
    public final void updateUserViews() {
        // 个人用户头像、用户名更新
        if (userType == 1) {
            // Without a record the views keep their layout defaults.
            if(personalUser == null){
                return;
            }

            tvUserName.setText(personalUser.getUserName());
            tvPhoneNo.setText(CommonUtils.maskPhoneNumber(personalUser.getMobile()));
            // The fallback icon depends on skinSuffix: an empty suffix gives user_icon, and any
            // other value gives user_icon_light.
            ImageLoader2.loadImageSameFallback(personalUser.getPhoto(), TextUtils.isEmpty(skinSuffix) ?
                    R.mipmap.user_icon : R.mipmap.user_icon_light, ivUserIcon);

        } else { // 企业用户展示
            // Compound drawables on the three rows are cleared before the null check, so
            // enterprise rows show no drawables even when there is no record.
            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tvPhoneNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tvPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            if(enterpriseUser == null){
                return;
            }

            tvUserName.setText(enterpriseUser.getUserName());
            tvPhoneNo.setText(CommonUtils.maskPhoneNumber(enterpriseUser.getMobile()));
            ImageLoader2.loadImageSameFallback(enterpriseUser.getPhoto(),
                    R.mipmap.user_icon, ivUserIcon);
        }
    }
}
