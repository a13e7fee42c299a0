/*
 * Collects both photos of an ID card and its text fields, prefills the fields with OCR, then
 * submits everything as a chain of uploads. Each photo picked is compressed, stored in
 * portraitFile or nationalFile, shown, and sent to OCR. The OCR callback stages recognized values
 * in the name through endDate fields. It then messages handler, which copies them into the form on
 * the main thread. On submit the form is read back into those fields, the portrait is uploaded,
 * the national side is uploaded next, and submitCert runs last. showUploadProgress then moves on
 * to the driver step.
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

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.common.UploadFileEntity;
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
import app.mall.order.UploadView;
import app.mall.presenter.CertificatePresenter;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.ImageLoader2;
import app.util.LogUtils;
import app.util.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * 身份证认证（实名认证）
 * <p>扫码绑定流程：VehicleScanResultActivity -> 本页 -> VerifyDriverActivity -> VerifyDrivingActivity</p>
 * <p>选择图片后用OCR识别身份证（人像面：姓名、性别、出生、住址、公民身份号码；国徽面：签发机关、有效期限）填入表单，
 * 用户可修改。提交时先上传人像面，再上传国徽面，两张图片都上传成功后提交身份证信息，提交成功后进入驾驶证认证。</p>
 */
public class VerifyIdCardActivity extends BaseMvpActivity<CertificatePresenter> implements UploadView {

    @BindView(R.id.iv_portrait_verify_idCard)
    public ImageView ivPortrait;
    @BindView(R.id.iv_national_verify_idCard)
    public ImageView ivNational;
    @BindView(R.id.et_name_verify_idCard)
    public ClearEditText etName;
    @BindView(R.id.et_idNo_verify_idCard)
    public ClearEditText etIdNo;
    @BindView(R.id.tv_sex_verify_idCard)
    public TextView tvSex;
    @BindView(R.id.et_address_verify_idCard)
    public ClearEditText etAddress;
    @BindView(R.id.tv_birthday_verify_idCard)
    public TextView tvBirthday;
    @BindView(R.id.tv_start_verify_idCard)
    public TextView tvStart;
    @BindView(R.id.tv_end_verify_idCard)
    public TextView tvEnd;
    @BindView(R.id.btn_confirm_verify_idCard)
    public Button btnSubmit;

    // 扫码接入车辆参数，认证完成后传给驾驶证认证页面
    public VehicleQRParamEntity vehicleQRParam;

    /**
     * 当前选择的是否为人像面；相册和相机的结果回来时据此放入对应的图片
     */
    public boolean selectingPortrait = true;

    // 拍照时创建的文件
    public File cameraFile = null;
    // 身份证人像面
    public File portraitFile = null;
    // 身份证国徽面
    public File nationalFile = null;

    /**
     * name through endDate are used twice. OCR callbacks stage values here for the handler, which
     * clears them once the form is filled. Submit then reloads them from the form just before
     * uploading, so submitCert sends exactly what the form shows.
     */
    public String name;
    public String idNumber;
    public String sex;
    /**
     * 身份证认证页没有国籍选项，按居民身份证提交
     */
    public String country = "中国";
    public String address;
    public String birthday;
    public String startDate;
    /**
     * Stays null when the expiry OCR reads is not eight digits, leaving the user to pick it.
     */
    public String endDate;
    /**
     * 签发机关，本页没有输入项，只由国徽面OCR识别得到，识别不到时提交为空
     */
    public String issueOrg = "";
    // 人像面图片url
    public String portraitUrl;
    // 国徽面图片url
    public String nationalUrl;

    /**
     * Built on the first tap of the sex field. Only the option's name text is used, never its id.
     */
    public List<OptionsSingleEntity> sexOptions;

    // OCR识别相关
    public String accessToken;
    /**
     * OCR每次回调（成功或失败）最后都发送消息1，在主线程关闭加载框并把识别到的非空字段填入表单，
     * 识别不到的字段保留用户已填写的内容
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every OCR callback, success or error, ends here, so the dialog opened in
            // recognizeIdCard always closes.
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
            if (!TextUtils.isEmpty(address)) {
                etAddress.setText(address, false);
            }
            // The callback has already converted birthday and the validity dates to yyyy-MM-dd,
            // the same shape the date pickers produce.
            if (!TextUtils.isEmpty(birthday)) {
                tvBirthday.setText(birthday);
            }
            if (!TextUtils.isEmpty(startDate)) {
                tvStart.setText(startDate);
            }
            if (!TextUtils.isEmpty(endDate)) {
                tvEnd.setText(endDate);
            }
            // 已填入表单，清空识别值，避免识别另一面时覆盖用户修改的内容；提交时从表单重新读取
            name = idNumber = sex = address = birthday = startDate = endDate = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_id_card;
    }

    @Override
    public void initView() {
        // Null when the page starts without the extra. It is passed on to VerifyDriverActivity
        // unchanged.
        vehicleQRParam = (VehicleQRParamEntity) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("身份证");

        // 初始化OCR
        initAccessToken();
    }

    /**
     * 用AK、SK获取OCR的token；失败时token为空，识别时提示稍后重试
     */
    public final void initAccessToken() {
        // The token arrives asynchronously. Until onResult stores it, recognizeIdCard refuses to
        // run, so a photo picked very early is kept but not recognized.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // A null result leaves accessToken null, just as an error does.
                if (result == null) {
                    return;
                }
                accessToken = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                // The error is only logged. The page stays usable and every field can still be
                // filled in by hand.
                LogUtils.logError("AK，SK方式获取token失败: " + error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * 识别身份证图片
     *
     * @param isPortrait true=人像面 false=国徽面
     * @param filePath   图片路径
     */
    public final void recognizeIdCard(final boolean isPortrait, String filePath) {
        // The photo has already been stored and shown by compressPhoto, so only the prefill is
        // skipped.
        if (TextUtils.isEmpty(accessToken)) {
            showToast("OCR未初始化完成，请稍后重试");
            return;
        }

        // The handler closes this dialog after either callback.
        showLoading("识别中...");
        // The side constant tells the OCR which face to read. One listener serves both faces and
        // branches on the captured isPortrait.
        FileTransferHelper.recognizeIdCard(getApplicationContext(),
                isPortrait ? IDCardParams.ID_CARD_SIDE_FRONT : IDCardParams.ID_CARD_SIDE_BACK,
                filePath, new OnResultListener<IDCardResult>() {
                    @Override
                    public void onResult(IDCardResult result) {
                        // A null result or empty JSON yields no words, so nothing is staged, but
                        // the handler still runs to close the dialog.
                        String json = result == null ? null : result.getJsonRes();
                        LogUtils.logError("ocr识别身份证结果: " + json);
                        JsonObject words = getWordsResult(json);
                        if (words != null) {
                            // Each value is staged only when non-empty, so an item the OCR misses
                            // does not clear an earlier value.
                            if (isPortrait) {
                                String value = getWords(words, "姓名");
                                if (!TextUtils.isEmpty(value)) name = value;
                                value = getWords(words, "公民身份号码");
                                if (!TextUtils.isEmpty(value)) idNumber = value;
                                value = getWords(words, "性别");
                                if (!TextUtils.isEmpty(value)) sex = value;
                                value = getWords(words, "住址");
                                if (!TextUtils.isEmpty(value)) address = value;
                                // 出生日期识别结果为yyyyMMdd，转为与日期选择一致的yyyy-MM-dd
                                value = getWords(words, "出生");
                                if (!TextUtils.isEmpty(value)) {
                                    // For example, "19900101" becomes "1990-01-01", matching the
                                    // picker's format so the submit checks compare like with like.
                                    birthday = DateUtils.convertDateFormat(value, "yyyyMMdd", "yyyy-MM-dd");
                                }
                            } else {
                                String value = getWords(words, "签发机关");
                                // issueOrg is stored directly rather than through the handler,
                                // because the form has no input for it. A later scan replaces it
                                // only with a non-empty value.
                                if (!TextUtils.isEmpty(value)) issueOrg = value;
                                value = getWords(words, "签发日期");
                                if (!TextUtils.isEmpty(value)) {
                                    startDate = DateUtils.convertDateFormat(value, "yyyyMMdd", "yyyy-MM-dd");
                                }
                                // 长期有效的身份证失效日期不是日期，保留让用户选择
                                value = getWords(words, "失效日期");
                                // Only eight digits count as a date. Any other text leaves endDate
                                // null, so the handler keeps the end date already on the form.
                                if (!TextUtils.isEmpty(value) && value.matches("\\d{8}")) {
                                    endDate = DateUtils.convertDateFormat(value, "yyyyMMdd", "yyyy-MM-dd");
                                }
                            }
                        }
                        // Posting to the handler moves the view updates onto the main thread,
                        // where the handler was created, instead of running them in the callback's
                        // thread.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(OCRError error) {
                        LogUtils.logError("ocr识别身份证失败: " + error.getMessage());
                        // Errors post the same message, so the dialog closes and the form keeps
                        // its current values.
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * 取识别结果中的words_result；结果为空或无法解析时返回null
     */
    public static JsonObject getWordsResult(String json) {
        // Expects a root object whose words_result maps each item name to an object with a words
        // string. Any other shape returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A parse exception is caught below, logged, and turned into null.
            JsonElement root = new JsonParser().parse(json);
            if (root != null && root.isJsonObject()) {
                JsonElement words = root.getAsJsonObject().get("words_result");
                if (words != null && words.isJsonObject()) {
                    return words.getAsJsonObject();
                }
            }
        } catch (Exception e) {
            LogUtils.logError("身份证识别结果解析出错: " + e);
        }
        return null;
    }

    /**
     * 取某一项的识别文字，没有时返回null
     */
    public static String getWords(JsonObject wordsResult, String key) {
        // A missing item, or one that is not an object, yields null, so callers treat it as not
        // recognized.
        JsonElement item = wordsResult.get(key);
        if (item == null || !item.isJsonObject()) {
            return null;
        }
        // The words value is returned trimmed, which lets the eight-digit check on the expiry date
        // match.
        JsonElement words = item.getAsJsonObject().get("words");
        if (words == null || words.isJsonNull()) {
            return null;
        }
        return words.getAsString().trim();
    }

    /**
     * Nothing loads up front. The presenter is used only on submit.
     */
    @Override
    public void onPresenterReady() {

    }

    @Override
    public void initListener() {
        // Both photo tiles go through selectPhoto, whose flag tells onActivityResult which side
        // the result belongs to.
        ivPortrait.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectPhoto(true);
            }
        });

        ivNational.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                selectPhoto(false);
            }
        });

        tvSex.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (sexOptions == null) {
                    sexOptions = new ArrayList<>();
                    sexOptions.add(new OptionsSingleEntity("1", "男"));
                    sexOptions.add(new OptionsSingleEntity("2", "女"));
                }

                new SelectSingleDialog.SelectSingleBuilder(activity).options(sexOptions)
                        .listener(new SelectSingleDialog.OnOptionSelectedListener() {
                            @Override
                            public void onOptionSelected(OptionsSingleEntity item, int position) {
                                // Only the display name is kept, and submit reads that text back
                                // from tvSex.
                                sex = item.getName();
                                tvSex.setText(sex);
                            }
                        }).show();
            }
        });

        tvBirthday.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 出生日期不能晚于今天
                new DateDialog.DateDialogBuilder(activity).setMaxDate(new Date())
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // Zero-pads to yyyy-MM-dd, so year 2020, month 3, day 5 gives
                                // "2020-03-05".
                                birthday = String.format("%d-%02d-%02d", year, month, day);
                                tvBirthday.setText(birthday);
                            }
                        }).show();
            }
        });

        tvStart.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 有效期开始日期（签发日期）不能晚于今天
                new DateDialog.DateDialogBuilder(activity).setMaxDate(new Date())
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
                // 有效期截止日期在将来，不设最大日期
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
                if (!FileUtils.fileExists(portraitFile)) {
                    showToast("请上传身份证人像面图片");
                    return;
                }

                if (!FileUtils.fileExists(nationalFile)) {
                    showToast("请上传身份证国徽面图片");
                    return;
                }

                // From here each value is read back from the form into the fields OCR staged into,
                // so user edits are what get submitted.
                name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }

                idNumber = etIdNo.getText().toString().trim();
                if (TextUtils.isEmpty(idNumber)) {
                    showToast("请输入身份证号码");
                    return;
                }

                // Not trimmed, but it only ever holds text set by the picker or by OCR.
                sex = tvSex.getText().toString();
                if (TextUtils.isEmpty(sex)) {
                    showToast("请选择性别");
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

                // Both dates are yyyy-MM-dd. A difference of zero or less rejects an end date
                // equal to, or earlier than, the start.
                long timeDiff = DateUtils.getTimeDiffWithFormat(startDate, "yyyy-MM-dd", endDate, "yyyy-MM-dd");
                if (timeDiff <= 0) {
                    showToast("有效期开始日期不能大于等于截止日期");
                    return;
                }

                // 提交过程中按钮不可用，onResult 或上传结果为空时恢复
                btnSubmit.setEnabled(false);
                // The dialog stays up across both uploads and the final submit.
                // showUploadProgress, onResult or a failed upload closes it.
                showLoading("提交中...");

                // 1、先上传人像面，成功后在 showUploadResult 中上传国徽面
                portraitUrl = null;
                // Both URLs are cleared so a retry after a failure cannot reuse a URL from the
                // earlier attempt.
                nationalUrl = null;
                // Only the portrait upload starts here. Each later step starts from the result of
                // the one before.
                presenter.uploadPic(activity, getCurrentUserId(), true, new PicEntity(portraitFile, 0));
            }
        });
    }

    /**
     * 选择身份证图片（相册或拍照）
     *
     * @param isPortrait true=人像面 false=国徽面
     */
    public final void selectPhoto(boolean isPortrait) {
        // The side is remembered because gallery and camera results come back through
        // onActivityResult, which carries no side of its own.
        selectingPortrait = isPortrait;
        new PhotoDialog.PhotoDialogBuilder(activity).setPhotoListener(new PhotoDialog.PhotoSelectListener() {
            @Override
            public void onAlbumSelected() {
                PhotoPicker.openGallery(activity);
            }

            @Override
            public void onCameraSelected() {
                // Each camera shot gets a fresh file, which onActivityResult checks exists before
                // compressing.
                cameraFile = FileUtils.createFile(FileUtils.getPicDir(), FileUtils.generateFileName() + ".jpg");
                LogUtils.logError("拍照file: " + cameraFile);
                PhotoPicker.takePhotoToFile(activity, cameraFile);
            }

            @Override
            public void onCancelled() {

            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without touching the stored files, so the earlier photo
        // for that side stays.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 结果回来时记下当前选择的是哪一面，压缩完成后放入对应的位置
        final boolean isPortrait = selectingPortrait;
        if (requestCode == 201) { // 相册选择
            List<String> photos = data == null ? null : data.getStringArrayListExtra("selectItems");
            if (photos == null || photos.size() == 0) {
                return;
            }
            // Only the first selected image is used.
            compressPhoto(photos.get(0), isPortrait);
        } else if (requestCode == 203) { // 拍照选择
            // If the camera wrote no file, nothing changes.
            if (!FileUtils.fileExists(cameraFile)) {
                return;
            }
            compressPhoto(cameraFile, isPortrait);
        }
    }

    /**
     * 压缩图片后显示并记录到对应的一面
     */
    public final <T> void compressPhoto(T source, final boolean isPortrait) {
        // The generic parameter lets a gallery path string and a camera File share the same
        // compressor call.
        ImageCompressor.compressImageWithCallback(activity, source, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File compressFile) {
                // A null result leaves the earlier photo for that side in place.
                if (compressFile == null) {
                    return;
                }
                LogUtils.logError("压缩后文件路径： " + compressFile.getAbsolutePath());
                if (isPortrait) {
                    portraitFile = compressFile;
                    ImageLoader2.loadImageSameFallback(compressFile, R.mipmap.photo_add, ivPortrait);
                } else {
                    nationalFile = compressFile;
                    ImageLoader2.loadImageSameFallback(compressFile, R.mipmap.photo_add, ivNational);
                }
                // 识别用压缩后的图片，提交时上传的也是这张
                recognizeIdCard(isPortrait, compressFile.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // 压缩失败时清空对应的一面，提交时会提示重新上传
                if (isPortrait) {
                    portraitFile = null;
                } else {
                    nationalFile = null;
                }
            }
        });
    }

    /**
     * 图片上传结果
     *
     * @param isFront    true=人像面 false=国徽面
     * @param uploadFile 上传结果
     */
    @Override
    public void showUploadResult(boolean isFront, UploadFileEntity uploadFile) {
        // A failed upload on either side ends the chain: the dialog closes, the button is
        // re-enabled, and the next submit starts again from the portrait.
        if (uploadFile == null || TextUtils.isEmpty(uploadFile.getUrl())) {
            dismissLoadingDialog();
            btnSubmit.setEnabled(true);
            showToast("图片上传失败，请重试");
            return;
        }

        // The national side is uploaded only after the portrait result arrives, so the two uploads
        // never run at the same time.
        if (isFront) {
            portraitUrl = uploadFile.getUrl();
            // 2、再上传国徽面
            presenter.uploadPic(activity, getCurrentUserId(), false, new PicEntity(nationalFile, 0));
        } else {
            // By now portraitUrl holds the earlier portrait result. The text fields hold the form
            // values read at submit.
            nationalUrl = uploadFile.getUrl();
            // 3、两面都上传成功后提交身份证信息
            presenter.submitCert(getCurrentUserId(), name, idNumber, sex, country, address, birthday,
                    startDate, endDate, issueOrg, portraitUrl, nationalUrl);
        }
    }

    /**
     * 身份证信息提交成功，进入驾驶证认证
     */
    @Override
    public void showUploadProgress() {
        // The scan parameters go on to the driver step, and finish removes this page so that back
        // skips it.
        dismissLoadingDialog();
        gotoActivityWithExtra(VerifyDriverActivity.class, "dataKey", vehicleQRParam);
        finish();
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {
        // Any presenter failure releases the dialog and the button. No message is shown here.
        dismissLoadingDialog();
        btnSubmit.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放OCR资源；出错只打印，不影响页面销毁
        try {
            OCR.getInstance(getApplicationContext()).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
