/*
 * Lets the user verify a vehicle license by photo, with OCR prefilling the form, and then submits
 * it through a chain of presenter callbacks. initData starts an asynchronous OCR token request,
 * and recognition refuses to run until that token is stored. A camera or album image is compressed
 * in onActivityResult, shown in the image view, and passed to recognizeDrivingLicense. That method
 * writes the recognized values into the string fields and posts a message to the handler, which
 * copies the non-empty ones into the views. Submitting validates every field, disables the button
 * and uploads the photo. Each presenter callback then starts the next request, until
 * showDeviceBound posts an update event and opens the success screen.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.sdk.exception.OCRError;
import com.google.gson.Gson;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.event.VehicleUpdateEvent;
import com.brimeza.estar.entity.personal.OcrDrivingEntity;
import com.brimeza.estar.entity.personal.PicEntity;
import com.brimeza.estar.entity.personal.VehicleQRParamEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.DateDialog;
import com.brimeza.library.widget.dialog.PhotoDialog;

import app.estar.base.listener.DebouncedClickListener;
import app.util.DateUtils;
import app.util.EventBusUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.PhotoPicker;
import app.filetransfer.FileTransferHelper;
import app.mall.presenter.VehiclePresenter;
import app.mall.order.ProofUploadView;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.util.Date;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * 功能：行驶证认证
 */
public class VerifyDrivingActivity extends BaseMvpActivity<VehiclePresenter> implements ProofUploadView {
    /**
     * Tapping it opens the photo source dialog, and after compression it displays the chosen image
     * with the photo_add drawable as fallback.
     */
    @BindView(R.id.iv_license_verify_driving) public ImageView ivLicense;
    @BindView(R.id.et_plate_verify_driving) public ClearEditText etPlate;
    @BindView(R.id.et_type_verify_driving) public ClearEditText etType;
    @BindView(R.id.et_owner_verify_driving) public ClearEditText etOwner;
    @BindView(R.id.et_address_verify_driving) public ClearEditText etAddress;
    @BindView(R.id.et_useFor_verify_driving) public ClearEditText etUseFor;
    @BindView(R.id.et_brand_verify_driving) public ClearEditText etBrand;
    @BindView(R.id.et_vin_verify_driving) public ClearEditText etVin;
    @BindView(R.id.et_engine_verify_driving) public ClearEditText etEngine;
    @BindView(R.id.tv_register_verify_driving) public TextView tvRegister;
    @BindView(R.id.tv_issue_verify_driving) public TextView tvIssue;
    @BindView(R.id.btn_confirm_verify_driving) public Button btnSubmit;

    /**
     * Read once in initView; only its mobile number is used, when the vehicle is recognized after
     * registration.
     */
    public PersonalUserEntity userEntity;
    /**
     * Taken from the "dataKey" intent extra and may be null, in which case vehicleSn stays null
     * and is still passed to the register and recognize calls.
     */
    public VehicleQRParamEntity qrParam;
    // 扫码参数中的sn
    public String vehicleSn;
    /**
     * Points to the camera target before capture, is replaced by the compressed file on success,
     * and is set to null when compression fails, so submit then asks for a new photo.
     */
    public File photoFile;
    /**
     * 所有人
     */
    public String owner;
    /**
     * 车牌号码
     */
    public String plate;
    /**
     * 车辆类型
     */
    public String type;
    /**
     * 住址
     */
    public String address;
    /**
     * 使用性质
     */
    public String useFor;
    /**
     * 品牌型号
     */
    public String brand;
    /**
     * vin值
     */
    public String vin;
    /**
     * 发动机
     */
    public String engine;
    /**
     * 注册日期，格式：yyyy-MM-dd
     */
    public String registerDate;
    /**
     * 发证日期，格式：yyyy-MM-dd
     */
    public String issueDate;
    /*
     * OCR接口的access token
     */
    public String accessToken;
    // 行驶证上传成功返回图片地址
    public String uploadUrl;

    /**
     * Layout holding the photo, text fields and date views bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_driving;
    }

    @Override
    public void initView() {
        // Only the user's mobile number is read later.
        userEntity = getPersonalUser();
        qrParam = (VehicleQRParamEntity) getIntent().getSerializableExtra("dataKey");
        if (qrParam != null) {
            vehicleSn = qrParam.getSn();
        }
    }

    @Override
    public void onPresenterReady() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("行驶证");
        // The token arrives asynchronously, so an image picked before it returns is rejected by
        // recognizeDrivingLicense's empty-token check.
        initOcrToken();
    }

    @Override
    public void initListener() {
        // 行驶证照片--启动系统相册或相机
        ivLicense.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new PhotoDialog.PhotoDialogBuilder(activity)
                        .setPhotoListener(new PhotoDialog.PhotoSelectListener() {
                            @Override
                            public void onAlbumSelected() {
                                PhotoPicker.openGallery(activity);
                            }

                            @Override
                            public void onCameraSelected() {
                                // The file is created before the camera starts so the camera
                                // result handler can compress this same file.
                                photoFile = FileUtils.createFile(FileUtils.getPicDir(), FileUtils.generateFileName() + ".jpg");
                                LogUtils.logError("拍照file: " + photoFile);
                                PhotoPicker.takePhotoToFile(activity, photoFile);
                            }

                            @Override
                            public void onCancelled() {
                            }
                        })
                        .show();
            }
        });
        // 行驶证注册日期
        tvRegister.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Capping the picker at today prevents choosing a future registration date.
                new DateDialog.DateDialogBuilder(activity)
                        .setMaxDate(new Date())
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int dayOfMonth) {
                                // %02d pads month and day, so month 3 and day 7 become "03" and
                                // "07", giving the same yyyy-MM-dd shape the OCR dates are
                                // converted to.
                                registerDate = String.format("%d-%02d-%02d", year, month, dayOfMonth);
                                tvRegister.setText(registerDate);
                            }
                        })
                        .show();
            }
        });
        // 行驶证发证日期
        tvIssue.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Same picker setup as the registration date, also capped at today.
                new DateDialog.DateDialogBuilder(activity)
                        .setMaxDate(new Date())
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int dayOfMonth) {
                                issueDate = String.format("%d-%02d-%02d", year, month, dayOfMonth);
                                tvIssue.setText(issueDate);
                            }
                        })
                        .show();
            }
        });
        // 提交认证
        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The photo is checked before any text field, so a missing image is reported first
                // even when the form is empty.
                if (!FileUtils.fileExists(photoFile)) {
                    showToast("请上传行驶证图片");
                    return;
                }
                // Plate, owner and address are trimmed before the empty check, while type, useFor,
                // brand, vin and engine are not, so whitespace-only values pass for those five.
                plate = etPlate.getText().toString().trim();
                if (TextUtils.isEmpty(plate)) {
                    showToast("请输入车牌号");
                    return;
                }
                type = etType.getText().toString();
                if (TextUtils.isEmpty(type)) {
                    showToast("请输入车辆类型");
                    return;
                }
                owner = etOwner.getText().toString().trim();
                if (TextUtils.isEmpty(owner)) {
                    showToast("请输入所有人");
                    return;
                }
                address = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入住址");
                    return;
                }
                useFor = etUseFor.getText().toString();
                if (TextUtils.isEmpty(useFor)) {
                    // The toast reuses the field's own hint text as the prompt for this and the
                    // following fields.
                    showToast(etUseFor.getHint().toString());
                    return;
                }
                brand = etBrand.getText().toString();
                if (TextUtils.isEmpty(brand)) {
                    showToast(etBrand.getHint().toString());
                    return;
                }
                vin = etVin.getText().toString();
                if (TextUtils.isEmpty(vin)) {
                    showToast(etVin.getHint().toString());
                    return;
                }
                engine = etEngine.getText().toString();
                if (TextUtils.isEmpty(engine)) {
                    showToast(etEngine.getHint().toString());
                    return;
                }
                // Dates are re-read from the text views, so whatever the dialog or OCR last
                // displayed is what gets submitted.
                registerDate = tvRegister.getText().toString();
                if (TextUtils.isEmpty(registerDate)) {
                    showToast(tvRegister.getHint().toString());
                    return;
                }
                issueDate = tvIssue.getText().toString();
                if (TextUtils.isEmpty(issueDate)) {
                    showToast(tvIssue.getHint().toString());
                    return;
                }

                // 上传行驶证图片
                btnSubmit.setEnabled(false);
                showLoading("提交中...");
                // This is step one of the submit chain. The upload result arrives in
                // showProofImage, which registers the vehicle. That leads to showVehicleRegistered,
                // which binds the device, and then to showDeviceBound, which finishes the flow.
                presenter.uploadPic(activity, getCurrentUserId(), new PicEntity(photoFile, 0));
            }
        });
    }

    /*
     * OCR识别行驶证信息
     */
    public final void recognizeDrivingLicense(String filePath) {
        // Without a token recognition is skipped entirely, and the user can still fill the form by
        // hand.
        if (TextUtils.isEmpty(accessToken)) {
            showToast("OCR未初始化完成，请稍后重试");
            return;
        }
        showLoading("识别中...");
        FileTransferHelper.recognizeVehicleLicense(getApplicationContext(), filePath,
                new OnResultListener<OcrResponseResult>() {
                    @Override
                    public void onResult(OcrResponseResult result) {
                        // The raw JSON is logged before parsing so the recognized text can be
                        // inspected when fields come out empty.
                        LogUtils.logError("ocr识别驾驶证结果: " + result.getJsonRes());
                        if (!TextUtils.isEmpty(result.getJsonRes())) {
                            // Parsing happens only for non-empty JSON; otherwise no field changes
                            // and the handler still refreshes the views.
                            OcrDrivingEntity entity = new Gson().fromJson(result.getJsonRes(), OcrDrivingEntity.class);
                            if (entity != null && entity.getWords_result() != null) {
                                OcrDrivingEntity.WordsResult wordsResult = entity.getWords_result();
                                // Each field is overwritten only when OCR returned that word, so
                                // values from an earlier recognition survive a partial result.
                                if (wordsResult.getOwnerWord() != null) {
                                    owner = wordsResult.getOwnerWord().getWords();
                                }
                                if (wordsResult.getPlateWord() != null) {
                                    plate = wordsResult.getPlateWord().getWords();
                                }
                                if (wordsResult.getTypeWord() != null) {
                                    type = wordsResult.getTypeWord().getWords();
                                }
                                if (wordsResult.getAddressWord() != null) {
                                    address = wordsResult.getAddressWord().getWords();
                                }
                                if (wordsResult.getUseWord() != null) {
                                    useFor = wordsResult.getUseWord().getWords();
                                }
                                if (wordsResult.getBrandWord() != null) {
                                    brand = wordsResult.getBrandWord().getWords();
                                }
                                if (wordsResult.getVinWord() != null) {
                                    vin = wordsResult.getVinWord().getWords();
                                }
                                if (wordsResult.getEngineWord() != null) {
                                    engine = wordsResult.getEngineWord().getWords();
                                }
                                OcrDrivingEntity.WordsResult.Words registerWord = wordsResult.getRegisterWord();
                                if (registerWord != null && !TextUtils.isEmpty(registerWord.getWords())) {
                                    // OCR returns compact yyyyMMdd dates, and converting them to
                                    // yyyy-MM-dd matches the format the date dialogs produce.
                                    registerDate = DateUtils.convertDateFormat(registerWord.getWords(), "yyyyMMdd", "yyyy-MM-dd");
                                }
                                OcrDrivingEntity.WordsResult.Words issueWord = wordsResult.getIssueWord();
                                if (issueWord != null && !TextUtils.isEmpty(issueWord.getWords())) {
                                    issueDate = DateUtils.convertDateFormat(issueWord.getWords(), "yyyyMMdd", "yyyy-MM-dd");
                                }
                            }
                        }
                        // Both success and error post the same message, so the loading dialog is
                        // dismissed either way; the handler ignores the message code.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(OCRError error) {
                        // On error no field changes, but the handler still closes the loading
                        // dialog.
                        handler.sendEmptyMessage(1);
                    }
                }
        );
    }

    /**
     * Requests the OCR access token from the key pair passed as the last two arguments; the result
     * is stored only on success.
     */
    public final void initOcrToken() {
        // 此处使用AK，SK的方式获取token
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // A null result leaves accessToken empty, which keeps recognition disabled.
                if (result == null) {
                    return;
                }
                accessToken = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                // Failure is only logged, so the screen stays usable without OCR.
                error.printStackTrace();
                LogUtils.logError("AK，SK方式获取token失败: " + error.getMessage());
            }
        }, getApplicationContext(),
                "YOUR_OCR_API_KEY",
                "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Created during field initialization on the main thread, so messages posted from the OCR
     * callback run here where views can be changed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the loading dialog shown by recognizeDrivingLicense before applying the
            // results.
            dismissLoadingDialog();
            // Only non-empty values are written, so a field OCR missed keeps any text the user
            // already typed.
            if (!TextUtils.isEmpty(owner)) {
                etOwner.setText(owner, false);
            }
            if (!TextUtils.isEmpty(plate)) {
                etPlate.setText(plate, false);
            }
            if (!TextUtils.isEmpty(type)) {
                etType.setText(type, false);
            }
            if (!TextUtils.isEmpty(address)) {
                etAddress.setText(address, false);
            }
            if (!TextUtils.isEmpty(useFor)) {
                etUseFor.setText(useFor, false);
            }
            if (!TextUtils.isEmpty(brand)) {
                etBrand.setText(brand, false);
            }
            if (!TextUtils.isEmpty(vin)) {
                etVin.setText(vin, false);
            }
            if (!TextUtils.isEmpty(engine)) {
                etEngine.setText(engine, false);
            }
            if (!TextUtils.isEmpty(registerDate)) {
                // Date views take plain setText, unlike the ClearEditText fields above.
                tvRegister.setText(registerDate);
            }
            if (!TextUtils.isEmpty(issueDate)) {
                tvIssue.setText(issueDate);
            }
        }
    };

    /**
     * Called by the presenter for a result outside the success callbacks; it ends the loading
     * state and re-enables submit so the user can retry.
     */
    @Override
    public void onResult(int requestCode, int resultCode, String resultMessage) {
        dismissLoadingDialog();
        btnSubmit.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, and the previous photo and fields stay as
        // they were.
        if (resultCode == RESULT_OK) {
            // 相机返回图片
            if (requestCode == 203) {
                // Compresses the file the camera wrote into, then shows it and runs OCR on the
                // compressed copy.
                ImageCompressor.compressImageWithCallback(activity, photoFile, new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // A null file leaves photoFile pointing at the uncompressed capture, and
                        // no OCR runs.
                        if (file != null) {
                            LogUtils.logError("压缩后文件路径： " + file.getAbsolutePath());
                            ImageLoader2.loadImageSameFallback(file, R.mipmap.photo_add, ivLicense);
                            photoFile = file;
                            // OCR识别
                            recognizeDrivingLicense(file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the file makes submit show the missing-photo toast until a new
                        // image succeeds.
                        photoFile = null;
                    }
                });
            }
            // 相册返回图片
            else if (requestCode == 201) {
                // Only the first path in the "selectItems" list is used; an empty or missing list
                // returns without changes.
                List<String> selectList = data.getStringArrayListExtra("selectItems");
                if (selectList == null || selectList.size() == 0) {
                    return;
                }
                ImageCompressor.compressImageWithCallback(activity, selectList.get(0), new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Unlike the camera branch, this callback does not check the file for null
                        // before using it.
                        LogUtils.logError("压缩后文件路径： " + file.getAbsolutePath());
                        ImageLoader2.loadImageSameFallback(file, R.mipmap.photo_add, ivLicense);
                        // The compressed file, not the album original, becomes the file that is
                        // uploaded.
                        photoFile = file;
                        // OCR识别
                        recognizeDrivingLicense(file.getAbsolutePath());
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        photoFile = null;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放OCR资源
        try {
            // Wrapped in try so a failing release cannot break activity teardown.
            OCR.getInstance(getApplicationContext()).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProofImage(UploadFileEntity entity) {
        // A missing or empty URL ends the chain here and restores the button, since registration
        // needs the uploaded image address.
        if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
            uploadUrl = entity.getUrl();
            // Sends the values captured at submit time, plus vehicleSn, which may be null, and the
            // upload URL just received.
            presenter.registerVehicle(getCurrentUserId(), owner, plate, vehicleSn, type,
                    address, useFor, brand, vin, engine, registerDate, issueDate,
                    uploadUrl);
        } else {
            dismissLoadingDialog();
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void showVehicleRegistered() {
        // Second request of the chain after registration succeeds, using the submitted vin and the
        // user's mobile number.
        presenter.recognizeVehicle(getCurrentUserId(), userEntity.getMobile(), vin, vehicleSn, 3);
    }

    @Override
    public void showDeviceBound() {
        // Posted before leaving so screens listening for VehicleUpdateEvent can refresh; finish
        // removes this screen so back does not return to the filled form.
        EventBusUtils.post(new VehicleUpdateEvent());
        dismissLoadingDialog();
        gotoActivity(VerifySuccessActivity.class);
        finish();
    }
}
