/*
 * Lets a personal user bind a vehicle by its VIN, either typed in or read from a photo by text
 * recognition. initData starts fetching an OCR access token. Once storage and camera permission
 * are granted and the token exists, the scan button opens a capture screen that writes to a temp
 * file. The returned photo is compressed and sent for general text recognition, and every outcome
 * messages the handler, which hides the loading dialog and puts recognizedVin into the field if it
 * is set. The add button sends the trimmed field text to the presenter, and showConfirmResult
 * posts a VehicleUpdateEvent and finishes with result 10001.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.VehicleUpdateEvent;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.ClearEditText;

import app.mall.order.ConfirmView;
import app.mall.presenter.AddVehiclePresenter;
import app.filetransfer.FileTransferHelper;
import app.estar.base.listener.DebouncedClickListener;
import app.util.EventBusUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.permission.PermissionCallback;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;
import androidx.annotation.Keep;

@Keep
public class VehicleAddActivity extends BaseMvpActivity<AddVehiclePresenter> implements ConfirmView {

    @BindView(R.id.et_vin_vehicle_add)
    public ClearEditText etVin;
    @BindView(R.id.iv_scan_vehicle_add)
    public ImageView ivScan;
    @BindView(R.id.btn_add_vehicle_add)
    public Button btnAdd;

    public PersonalUserEntity personalUser;
    /**
     * Stays empty until the token callback succeeds. The scan button refuses to open the camera
     * while it is empty.
     */
    public String accessToken;
    /**
     * Shared by recognition and the add button. Recognition writes the joined words here, and the
     * add button overwrites it with the trimmed field text.
     */
    public String recognizedVin;
    public File ocrImageFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_add;
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void onResult(int requestCode, int resultCode, String msg) {

    }

    @Override
    public void initView() {
        personalUser = getPersonalUser();
    }

    /**
     * The Handler is built without a Looper argument, so it runs on the thread that creates the
     * activity. The recognition callbacks post here so the dialog and field updates run on that
     * thread, and the message's what value is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dismissLoadingDialog();

            if (!TextUtils.isEmpty(recognizedVin)) {
                etVin.setText(recognizedVin, true);
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("绑定车辆");

        // 文字识别初始化
        initOcrAccessToken();

        // 显示输入法
        showKeyboard(etVin);
    }

    public final void initOcrAccessToken() {
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.logError("AK，SK方式获取token失败: " + error.getMessage());
            }

            @Override
            public void onResult(AccessToken ocrAccessToken) {
                // A null token leaves accessToken empty, so scanning stays blocked.
                if (ocrAccessToken == null) {
                    return;
                }
                accessToken = ocrAccessToken.getAccessToken();
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    @Override
    public void initListener() {
        // 扫描vin码
        ivScan.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // 权限判断
                PermissionHelper.requestStorageAndCamera(activity, new PermissionCallback() {
                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);

                        if (TextUtils.isEmpty(accessToken)) {
                            showToast("OCR未初始完成，请稍后重试");
                            return;
                        }

                        // Every scan reuses the same file name, so each capture replaces the last
                        // one.
                        ocrImageFile = FileUtils.createFile(FileUtils.getPicDir(), "ocrTemp.jpg");
                        Intent intent = new Intent(activity, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                ocrImageFile.getAbsolutePath());
                        intent.putExtra("contentType",
                                "general");
                        // Request 10011 is the only one handled in onActivityResult.
                        VehicleAddActivity.this.startActivityForResult(intent, 10011);
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedList) {
                        super.onDenied(requestCode, deniedList);

                        showToastRes(R.string.permissions_storage_camera);
                    }
                });
            }
        });

        btnAdd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                recognizedVin = etVin.getText().toString().trim();
                // Passes the user id, the mobile number from the personal record loaded in
                // initView, the typed VIN, an empty string, 1 and the button to the presenter.
                presenter.addVehicle(activity, getCurrentUserId(), personalUser.getMobile(),
                        recognizedVin, "", 1, btnAdd);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 10011) {
            if (ocrImageFile == null) {
                return;
            }

            // This dialog is closed only by the handler, and each branch below sends it a message:
            // a null compressed file, a compression error, a recognition error and a recognition
            // result.
            showLoading("识别中...");
            ImageCompressor.compressImageWithCallback(activity, ocrImageFile, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    if (file == null) {
                        handler.sendEmptyMessage(1);

                    } else {
                        LogUtils.logError("压缩后文件路径: " + file.getAbsolutePath());

                        // 通用文字识别
                        FileTransferHelper.recognizeGeneralBasic(activity.getApplicationContext()
                                , file.getAbsolutePath(), new OnResultListener<GeneralResult>() {
                                    @Override
                                    public void onError(OCRError error) {
                                        handler.sendEmptyMessage(1);
                                    }

                                    @Override
                                    public void onResult(GeneralResult generalOcrResult) {
                                        // 识别成功回调，通用文字识别
                                        StringBuilder builder = new StringBuilder();
                                        // Words are joined with no separator. For example, lines
                                        // "LFV" and "2A21K" become "LFV2A21K".
                                        for (WordSimple word : generalOcrResult.getWordList()) {
                                            builder.append(word.getWords());
                                        }
                                        String officer = builder.toString();
                                        LogUtils.logError("通用文字识别：" + officer);

                                        // An empty result leaves recognizedVin as it was, so the
                                        // handler may put back a value from an earlier scan or
                                        // add.
                                        if (!TextUtils.isEmpty(officer)) {
                                            recognizedVin = officer;
                                        }

                                        handler.sendEmptyMessage(1);
                                    }
                                });
                    }
                }

                @Override
                public void onError(Throwable error) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // 释放内存资源
            OCR.getInstance(getApplicationContext()).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showConfirmResult() {
        // 发送车辆更新事件
        VehicleUpdateEvent event = new VehicleUpdateEvent();
        // The event is posted before the result is set and the screen finishes.
        EventBusUtils.post(event);

        // 返回结果
        setResult(10001, new Intent());
        finish();
    }
}
