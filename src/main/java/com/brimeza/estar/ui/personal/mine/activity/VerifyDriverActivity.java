/*
 * Collects a driving-licence record: a photo from the gallery or camera is compressed, shown, and
 * sent to OCR, and the recognised fields reach the form through a Handler message. On submit each
 * field is checked in turn. The photo is then uploaded through the presenter, and showAttachment
 * submits every field together with the returned URL. showDetailSubmitted moves on to
 * VerifyDrivingActivity with the same scan parameters, and onResult restores the button. The
 * String fields are shared state: OCR callbacks write them, the handler copies them into the
 * views, and the pickers and the submit check overwrite them. OCR only works after
 * initAccessToken, started from initData, has stored a token, and the OCR instance is released in
 * onDestroy.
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
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.sdk.exception.OCRError;
import com.google.gson.Gson;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.OcrDriverEntity;
import com.brimeza.estar.entity.personal.PicEntity;
import com.brimeza.estar.entity.personal.VehicleQRParamEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.OptionsSingleEntity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.DateDialog;
import com.brimeza.library.widget.dialog.PhotoDialog;
import com.brimeza.library.widget.dialog.SelectSingleDialog;

import app.estar.base.listener.DebouncedClickListener;
import app.filetransfer.FileTransferHelper;
import app.mall.order.AttachmentView;
import app.mall.presenter.VehicleDetailPresenter;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.PhotoPicker;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * Implements AttachmentView so the presenter can call back into showAttachment after the upload
 * and into showDetailSubmitted or onResult after the detail submission.
 */
public class VerifyDriverActivity extends BaseMvpActivity<VehicleDetailPresenter> implements AttachmentView {

    @BindView(R.id.iv_license_verify_driver)
    public ImageView ivPortrait;
    @BindView(R.id.et_name_verify_driver)
    public ClearEditText etName;
    @BindView(R.id.et_idNo_verify_driver)
    public ClearEditText etIdNo;
    @BindView(R.id.et_address_verify_driver)
    public ClearEditText etAddress;
    @BindView(R.id.tv_country_verify_driver)
    public TextView tvCountry;
    @BindView(R.id.tv_sex_verify_driver)
    public TextView tvSex;
    @BindView(R.id.tv_birthday_verify_driver)
    public TextView tvBirthday;
    @BindView(R.id.tv_firstDay_verify_driver)
    public TextView tvFirstDay;
    @BindView(R.id.tv_type_verify_driver)
    public TextView tvType;
    @BindView(R.id.tv_start_verify_driver)
    public TextView tvStart;
    @BindView(R.id.tv_end_verify_driver)
    public TextView tvEnd;
    @BindView(R.id.btn_confirm_verify_driver)
    public Button btnSubmit;

    // 扫码接入车辆参数
    public VehicleQRParamEntity vehicleQRParam;

    // 拍照或相册选择的文件
    public File photoFile = null;

    /**
     * Form values: OCR results write them, the pickers write them, and the submit check reads most
     * of them back from the views, so whatever is on screen at submit time wins.
     */
    public String name;
    public String idNumber;
    public String sex;
    /**
     * The submit check never reads tvCountry back, so this field, either the default or the OCR
     * value, is what gets submitted for country.
     */
    public String country = "中国";
    public String address;
    public String birthday;
    public String firstDay;
    public String licenseType;
    public String startDate;
    public String endDate;
    /**
     * Set only from a successful upload result in showAttachment, just before the detail
     * submission uses it.
     */
    public String imageUrl;

    /**
     * Built lazily on the first tap of the sex view and reused afterwards.
     */
    public List<OptionsSingleEntity> sexOptions;
    /**
     * Filled in initView. It serves both as the licence-type picker options and as the whitelist
     * for OCR licence types.
     */
    public List<OptionsSingleEntity> typeOptions = new ArrayList<>();

    // OCR识别相关
    public String accessToken;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. OCR
     * callbacks therefore post here instead of touching views directly. The message code is
     * ignored: success and error both send 1, so the loading dialog is always dismissed. Empty
     * fields are skipped so a missing OCR value does not blank what is already shown.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name, false);
            }
            if (!TextUtils.isEmpty(idNumber)) {
                etIdNo.setText(idNumber, false);
            }
            if (!TextUtils.isEmpty(sex)) {
                tvSex.setText(sex);
            }
            // country starts non-empty, so every message rewrites tvCountry even when OCR gave no
            // country.
            if (!TextUtils.isEmpty(country)) {
                tvCountry.setText(country);
            }
            if (!TextUtils.isEmpty(address)) {
                etAddress.setText(address, false);
            }
            if (!TextUtils.isEmpty(birthday)) {
                tvBirthday.setText(birthday);
            }
            if (!TextUtils.isEmpty(firstDay)) {
                tvFirstDay.setText(firstDay);
            }
            if (!TextUtils.isEmpty(licenseType)) {
                tvType.setText(licenseType);
            }
            if (!TextUtils.isEmpty(startDate)) {
                tvStart.setText(startDate);
            }
            if (!TextUtils.isEmpty(endDate)) {
                tvEnd.setText(endDate);
            }
        }
    };

    @Override
    public void initView() {
        // May be null if the caller sent no extra. It is never read here, only passed on unchanged
        // to VerifyDrivingActivity in showDetailSubmitted.
        vehicleQRParam = (VehicleQRParamEntity) getIntent().getSerializableExtra("dataKey");
        // Only the names are used later, both by the picker and by the OCR match. The ids "0" to
        // "14" are just distinct keys for the options.
        typeOptions.add(new OptionsSingleEntity("0", "A1"));
        typeOptions.add(new OptionsSingleEntity("1", "A2"));
        typeOptions.add(new OptionsSingleEntity("2", "A3"));
        typeOptions.add(new OptionsSingleEntity("3", "B1"));
        typeOptions.add(new OptionsSingleEntity("4", "B2"));
        typeOptions.add(new OptionsSingleEntity("5", "C1"));
        typeOptions.add(new OptionsSingleEntity("6", "C2"));
        typeOptions.add(new OptionsSingleEntity("7", "C3"));
        typeOptions.add(new OptionsSingleEntity("8", "C4"));
        typeOptions.add(new OptionsSingleEntity("9", "D"));
        typeOptions.add(new OptionsSingleEntity("10", "E"));
        typeOptions.add(new OptionsSingleEntity("11", "F"));
        typeOptions.add(new OptionsSingleEntity("12", "M"));
        typeOptions.add(new OptionsSingleEntity("13", "N"));
        typeOptions.add(new OptionsSingleEntity("14", "P"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_driver;
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both the title and the token request start here. The token arrives asynchronously, so a
        // recognition attempt before it lands is refused with a toast.
        showTitle("驾驶证");

        // 初始化OCR
        initAccessToken();
    }

    @Override
    public void initListener() {
        ivPortrait.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // For the camera choice a new jpg file is created and stored in photoFile before
                // the camera starts, because onActivityResult later compresses that same file.
                new PhotoDialog.PhotoDialogBuilder(activity).setPhotoListener(new PhotoDialog.PhotoSelectListener() {
                    @Override
                    public void onAlbumSelected() {
                        PhotoPicker.openGallery(activity);
                    }

                    @Override
                    public void onCameraSelected() {
                        photoFile = FileUtils.createFile(FileUtils.getPicDir(), FileUtils.generateFileName() + ".jpg");
                        LogUtils.logError("拍照file: " + photoFile);
                        PhotoPicker.takePhotoToFile(activity, photoFile);
                    }

                    @Override
                    public void onCancelled() {

                    }
                }).show();
            }
        });

        tvSex.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Options are created only once; later taps reuse the same list.
                if (sexOptions == null) {
                    sexOptions = new ArrayList<>();
                    sexOptions.add(new OptionsSingleEntity("0", "保密"));
                    sexOptions.add(new OptionsSingleEntity("1", "男"));
                    sexOptions.add(new OptionsSingleEntity("2", "女"));
                }

                new SelectSingleDialog.SelectSingleBuilder(activity).options(sexOptions)
                        .listener(new SelectSingleDialog.OnOptionSelectedListener() {
                            @Override
                            public void onOptionSelected(OptionsSingleEntity item, int position) {
                                sex = item.getName();
                                tvSex.setText(sex);
                            }
                        }).show();
            }
        });

        tvCountry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // There is no picker here; a tap only rewrites the current country value into the
                // view.
                tvCountry.setText(country);
            }
        });

        tvType.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new SelectSingleDialog.SelectSingleBuilder(activity).options(typeOptions)
                        .listener(new SelectSingleDialog.OnOptionSelectedListener() {
                            @Override
                            public void onOptionSelected(OptionsSingleEntity item, int position) {
                                licenseType = item.getName();
                                tvType.setText(licenseType);
                            }
                        }).show();
            }
        });

        tvBirthday.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The birthday picker is capped at today. The validity start and end pickers below
                // set no maximum. The result is padded, so for example 2020, 3, 7 becomes
                // "2020-03-07".
                new DateDialog.DateDialogBuilder(activity).setMaxDate(new Date())
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                birthday = String.format("%d-%02d-%02d", year, month, day);
                                tvBirthday.setText(birthday);
                            }
                        }).show();
            }
        });

        tvFirstDay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The first-issue date is also capped at today and uses the same
                // "yyyy-MM-dd"-style padding as the birthday.
                new DateDialog.DateDialogBuilder(activity).setMaxDate(new Date())
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                firstDay = String.format("%d-%02d-%02d", year, month, day);
                                tvFirstDay.setText(firstDay);
                            }
                        }).show();
            }
        });

        tvStart.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // No maximum date here, so a validity start in the future can be chosen.
                new DateDialog.DateDialogBuilder(activity)
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                startDate = String.format("%d-%02d-%02d", year, month, day);
                                tvStart.setText(startDate);
                            }
                        }).show();
            }
        });

        tvEnd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The end date is only checked against the start date at submit time, not when it
                // is picked.
                new DateDialog.DateDialogBuilder(activity)
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                endDate = String.format("%d-%02d-%02d", year, month, day);
                                tvEnd.setText(endDate);
                            }
                        }).show();
            }
        });

        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 校验
                if (!FileUtils.fileExists(photoFile)) {
                    showToast("请上传驾驶证图片");
                    return;
                }

                // Text fields are trimmed, so input made only of spaces counts as empty. Date and
                // type views are read as shown.
                name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }

                idNumber = etIdNo.getText().toString().trim();
                if (TextUtils.isEmpty(idNumber)) {
                    showToast("请输入驾驶证号码");
                    return;
                }

                address = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入住址");
                    return;
                }

                birthday = tvBirthday.getText().toString();
                if (TextUtils.isEmpty(birthday)) {
                    showToast("请选择出生日期");
                    return;
                }

                firstDay = tvFirstDay.getText().toString();
                if (TextUtils.isEmpty(firstDay)) {
                    showToast("请选择初次领证日期");
                    return;
                }

                licenseType = tvType.getText().toString();
                if (TextUtils.isEmpty(licenseType)) {
                    showToast("请选择准驾车型");
                    return;
                }

                startDate = tvStart.getText().toString();
                if (TextUtils.isEmpty(startDate)) {
                    showToast("请选择有效期限（开始）");
                    return;
                }

                endDate = tvEnd.getText().toString();
                if (TextUtils.isEmpty(endDate)) {
                    showToast("请选择有效期限（截止）");
                    return;
                }

                // Both dates are parsed in the picker's "yyyy-MM-dd" layout. A result of zero or
                // less stops submission: equal dates, such as "2024-01-01" for both, are rejected
                // just like an end before the start.
                long timeDiff = DateUtils.getTimeDiffWithFormat(startDate, "yyyy-MM-dd", endDate, "yyyy-MM-dd");
                if (timeDiff <= 0) {
                    showToast("有效期开始日期不能大于等于截止日期");
                    return;
                }

                // The button stays disabled during the upload and detail submission. It is
                // re-enabled only by onResult or by the empty-URL branch of showAttachment.
                btnSubmit.setEnabled(false);
                showLoading("提交中...");

                // 1、先上传图片
                presenter.uploadVehiclePhoto(activity, getCurrentUserId(), new PicEntity(photoFile, 0));
            }
        });
    }

    /**
     * Final step of the submit chain. It passes the scan parameters on and finishes this screen.
     */
    @Override
    public void showDetailSubmitted() {
        dismissLoadingDialog();
        gotoActivityWithExtra(VerifyDrivingActivity.class, "dataKey", vehicleQRParam);
        finish();
    }

    /**
     * The arguments are ignored; every call only dismisses the dialog and re-enables the submit
     * button.
     */
    @Override
    public void onResult(int requestCode, int resultCode, String arg) {
        dismissLoadingDialog();
        btnSubmit.setEnabled(true);
    }

    /**
     * 识别图片
     * @param filePath 图片路径
     */
    public final void recognizeDriverImage(String filePath) {
        // accessToken is set only by initAccessToken's success callback. Until then, or if the
        // token request failed, recognition is refused.
        if (TextUtils.isEmpty(accessToken)) {
            showToast("OCR未初始化完成，请稍后重试");
            return;
        }

        showLoading("识别中...");
        // The callbacks only write fields and post to the handler, so they do not depend on which
        // thread the OCR SDK delivers them on.
        FileTransferHelper.recognizeDrivingLicense(getApplicationContext(), filePath, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onError(OCRError error) {
                // On an error no field changes; the message only dismisses the loading dialog and
                // re-applies the current values.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResult(OcrResponseResult result) {

                LogUtils.logError("ocr识别驾驶证结果: " + result.getJsonRes());
                if (!TextUtils.isEmpty(result.getJsonRes())) {
                    Gson gson = new Gson();
                    // Each field is taken only when its recognised word object is present. Missing
                    // words keep the earlier value, or the default in the case of country.
                    OcrDriverEntity ocrDriverEntity = gson.fromJson(result.getJsonRes(), OcrDriverEntity.class);
                    if (ocrDriverEntity != null && ocrDriverEntity.getWords_result() != null) {
                        OcrDriverEntity.WordsResult wordsResult = ocrDriverEntity.getWords_result();
                        if (wordsResult.getNameWord() != null) {
                            name = wordsResult.getNameWord().getWords();
                        }
                        if (wordsResult.getNoWord() != null) {
                            idNumber = wordsResult.getNoWord().getWords();
                        }
                        if (wordsResult.getSexWord() != null) {
                            sex = wordsResult.getSexWord().getWords();
                        }
                        if (wordsResult.getCountryWord() != null) {
                            country = wordsResult.getCountryWord().getWords();
                        }
                        if (wordsResult.getAddressWord() != null) {
                            address = wordsResult.getAddressWord().getWords();
                        }
                        if (wordsResult.getTypeWord() != null) {
                            String tempWord = wordsResult.getTypeWord().getWords();
                            // 只接受准驾车型列表中已有的值
                            if (!TextUtils.isEmpty(tempWord) && typeOptions.size() > 0) {
                                // The match is exact and case-sensitive. For example, "B2" is
                                // accepted, while a word that matches no option name leaves
                                // licenseType unchanged.
                                for (OptionsSingleEntity item : typeOptions) {
                                    if (tempWord.equals(item.getName())) {
                                        licenseType = tempWord;
                                        break;
                                    }
                                }
                            }
                        }
                        OcrDriverEntity.WordsResult.Words birthdayWord = wordsResult.getBirthdayWord();
                        if (birthdayWord != null && !TextUtils.isEmpty(birthdayWord.getWords())) {
                            // OCR dates are compact. For example, "19900215" becomes "1990-02-15",
                            // which matches what the pickers produce and what the submit check
                            // parses.
                            birthday = DateUtils.convertDateFormat(birthdayWord.getWords(), "yyyyMMdd", "yyyy-MM-dd");
                        }
                        OcrDriverEntity.WordsResult.Words firstWord = wordsResult.getFirstWord();
                        if (firstWord != null && !TextUtils.isEmpty(firstWord.getWords())) {
                            firstDay = DateUtils.convertDateFormat(firstWord.getWords(), "yyyyMMdd", "yyyy-MM-dd");
                        }
                        OcrDriverEntity.WordsResult.Words startWord = wordsResult.getStartWord();
                        if (startWord != null && !TextUtils.isEmpty(startWord.getWords())) {
                            startDate = DateUtils.convertDateFormat(startWord.getWords(), "yyyyMMdd", "yyyy-MM-dd");
                        }
                        OcrDriverEntity.WordsResult.Words endWord = wordsResult.getEndWord();
                        if (endWord != null && !TextUtils.isEmpty(endWord.getWords())) {
                            endDate = DateUtils.convertDateFormat(endWord.getWords(), "yyyyMMdd", "yyyy-MM-dd");
                        }

                    }
                }

                // Sent once the JSON has been handled, whether or not any field was recognised, so
                // the loading dialog closes.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Requests an OCR token with the key pair below and keeps it in accessToken. A null result is
     * ignored, and an error is only logged, so recognition stays blocked.
     */
    public final void initAccessToken() {
        com.baidu.ocr.sdk.OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<com.baidu.ocr.sdk.model.AccessToken>() {
            @Override
            public void onResult(com.baidu.ocr.sdk.model.AccessToken result) {
                if (result == null) {
                    return;
                }
                accessToken = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.logError("AK，SK方式获取token失败: " + error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. In particular, photoFile keeps whatever the camera
        // branch assigned before launching.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201) { // 相册选择
                // Only the first selected path is used; an empty or missing list returns without
                // touching photoFile.
                List<String> photos = data.getStringArrayListExtra("selectItems");
                if (photos == null || photos.size() == 0) {
                    return;
                }
                ImageCompressor.compressImageWithCallback(activity, photos.get(0), new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        LogUtils.logError("压缩后文件路径： " + compressFile.getAbsolutePath());
                        ImageLoader2.loadImageSameFallback(compressFile,
                                R.mipmap.photo_add, ivPortrait);
                        // photoFile now points to the compressed copy, so the later upload sends
                        // the compressed image rather than the picked original.
                        photoFile = compressFile;
                        recognizeDriverImage(photoFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing photoFile makes the submit check ask for a new image.
                        photoFile = null;
                    }
                });
            } else if (requestCode == 203) { // 拍照选择
                // Compresses the file that the camera choice created before the camera was
                // launched.
                ImageCompressor.compressImageWithCallback(activity, photoFile, new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressFile) {
                        // Only a non-null compressed file replaces photoFile and triggers
                        // recognition; otherwise the earlier file stays.
                        if (compressFile != null) {
                            LogUtils.logError("压缩后文件路径： " + compressFile.getAbsolutePath());
                            ImageLoader2.loadImageSameFallback(compressFile,
                                    R.mipmap.photo_add, ivPortrait);
                            photoFile = compressFile;
                            recognizeDriverImage(photoFile.getAbsolutePath());
                        }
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
        // release is wrapped so that any exception is printed and the rest of teardown still goes
        // ahead.
        try {
            com.baidu.ocr.sdk.OCR.getInstance(getApplicationContext()).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAttachment(UploadFileEntity uploadFile) {
        // A missing result or empty URL is handled like a failed upload: the dialog closes and the
        // button comes back.
        if (uploadFile == null || TextUtils.isEmpty(uploadFile.getUrl())) {
            dismissLoadingDialog();
            btnSubmit.setEnabled(true);
            return;
        }

        imageUrl = uploadFile.getUrl(); // 照片url
        // Sends every field as it was read at submit time. sex and country come from the fields
        // themselves, since the submit check never reads their views.
        presenter.submitVehicleDetail(getCurrentUserId(), name, idNumber, sex, country, address, birthday, firstDay, startDate, endDate, imageUrl, licenseType);
    }

}
