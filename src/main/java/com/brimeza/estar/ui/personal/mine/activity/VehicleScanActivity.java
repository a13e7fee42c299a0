/*
 * Runs a camera QR scan for a vehicle terminal code, or decodes an image picked from the gallery,
 * and sends a valid result on to VehicleScanResultActivity. Both paths end in handleScanResult,
 * which needs a non-empty "sn" parameter. On success it opens the result screen and finishes;
 * otherwise it swaps the scan area for the failure panel. The camera runs between onStart and
 * onStop, and every exit path stops spotting before it stops the camera. The beep player is
 * created once in initData and released in onDestroy.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.Gson;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.VehicleQRParamEntity;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.zxing.ZXingView;

import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import app.util.FilePathUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.ThreadPoolManager;

import app.estar.base.qrcode.BitmapQrDecoder;
import app.permission.PermissionCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 扫描二维码*/
public class VehicleScanActivity extends BaseActivity implements QRCodeView.Delegate{
    @BindView(R.id.rl_scan_vehicle_scan)
    RelativeLayout rlScan;
    @BindView(R.id.zxingView_zxing)
    ZXingView zxingView;
    @BindView(R.id.tv_photo_zxing)
    TextView tvScannerPhoto;
    @BindView(R.id.tv_onLight_zxing)
    TextView tvOnLight;
    @BindView(R.id.ll_fail_vehicle_scan)
    LinearLayout llFail;
    @BindView(R.id.btn_retry_vehicle_scan)
    Button btnRetry;

    private final int scanFrameSize = 300;
    /**
     * Request code given to the chooser in openImagePicker and matched in onActivityResult;
     * results for any other code are ignored here.
     */
    private final int pickImageRequestCode = 234;
    /**
     * Tracks the next torch action: true means the light is off, so the next tap in toggleTorch
     * switches it on.
     */
    private boolean torchOn = true;
    /**
     * Null when the beep resource fails to load; playBeepAndVibrate then only vibrates.
     */
    private MediaPlayer beepPlayer;
    /**
     * File path of the picked image, written on the UI thread in onActivityResult and read by the
     * background decoding task.
     */
    private String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vehicle_scan;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("扫描车机二维码");
        zxingView.setDelegate(this);
        // Only codes inside the drawn scan box are decoded, so a code elsewhere in the camera
        // frame is ignored.
        zxingView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
        // Accepts every barcode format the scanner supports.
        zxingView.setType(BarcodeType.ALL, null);
        initBeepPlayer();
    }

    @Override
    public void initListener() {

        // The title back arrow releases the camera before finishing, the same as onBackPressed.
        leftTitleIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (zxingView != null){
                    zxingView.stopSpot();
                    zxingView.stopCamera();
                }
                finish();
            }
        });

        tvScannerPhoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Picking an image needs storage permission; if it is denied, a toast is shown and
                // the live camera scan keeps running.
                PermissionHelper.requestStorage(activity, new PermissionCallback(){
                    @Override
                    public void onGranted(int requestCode) {
                        super.onGranted(requestCode);
                        openImagePicker();
                    }
                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        super.onDenied(requestCode, deniedPermissions);
                        showToastRes(R.string.permissions_storage);
                    }
                });
            }
        });

        tvOnLight.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleTorch();
            }
        });

        // Retry restarts the camera and spotting, which onScanQRCodeSuccess stopped, and switches
        // from the failure panel back to the scan area.
        btnRetry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (zxingView != null){
                    zxingView.startCamera();
                    zxingView.startSpotAndShowRect();
                    rlScan.setVisibility(View.VISIBLE);
                    llFail.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.logError("二维码扫描结果: " + result);
        // Spotting and the camera stop first so no second result arrives while this one is
        // handled; the retry button restarts them.
        zxingView.stopSpot();
        zxingView.stopCamera();
        playBeepAndVibrate();
        // 处理查询结果，验证二维码的业务逻辑
        handleScanResult(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.logError("打开相机异常");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == pickImageRequestCode) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks the content provider for the image's file path through the DATA column.
            Cursor actualimagecursor = this.getContentResolver().query(data.getData(), proj, null, null, null);
            if (actualimagecursor.moveToFirst()) {
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imagePath = actualimagecursor.getString(actual_image_column_index);
                // When the provider has no path in that column, FilePathUtils derives one from the
                // content Uri.
                if (imagePath == null) {
                    imagePath = FilePathUtils.getRealPath(getApplicationContext(), data.getData());
                }
            }
            actualimagecursor.close();
            // Bitmap decoding runs on the shared pool to keep it off the UI thread. The result is
            // posted back to the UI thread because handleScanResult changes views and starts
            // activities.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String result = BitmapQrDecoder.decode(imagePath);
                    runOnUiThread(() -> handleScanResult(result));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (zxingView != null){
            zxingView.stopSpot();
            zxingView.stopCamera();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Full teardown: stop and destroy the scanner view, then release the MediaPlayer and clear
        // the field so later beeps are skipped.
        if (zxingView != null){
            zxingView.stopSpot();
            zxingView.stopCamera();
            zxingView.onDestroy();
        }
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning starts on every onStart, so it resumes after returning from the image picker or
        // another screen.
        if (zxingView != null){
            zxingView.startCamera();
            zxingView.startSpotAndShowRect();
        }
    }

    @Override
    protected void onStop() {
        // Matches onStart, so the camera is not held while the activity is hidden.
        if (zxingView != null){
            zxingView.stopSpot();
            zxingView.stopCamera();
        }
        super.onStop();
    }

    private void initBeepPlayer() {
        if (beepPlayer == null) {
            // The hardware volume keys then adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // when the beep has finished playing, rewind to queue up another one
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            // The raw resource is read by its offset and length inside the packaged file. The
            // descriptor is closed once the player has its data source.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // The beep plays at 10% volume on both channels.
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, which turns off the beep but does not fail the
                // scan.
                beepPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start() plays the beep from its beginning.
            mediaPlayer.seekTo(0);
        }
    };

    public void toggleTorch() {
        if (torchOn) {
            torchOn = false;
            zxingView.openFlashlight();
            tvOnLight.setText("轻触关闭");
            tvOnLight.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            torchOn = true;
            zxingView.closeFlashlight();
            tvOnLight.setText("轻触照亮");
            tvOnLight.setTextColor(activity.getResources().getColor(R.color.theme_color));
        }
    }

    private void handleScanResult(String result) {
        // The decoded text must yield a parameter map with a non-empty "sn" value; null text or
        // text without it falls through to the failure panel.
        Map<String, String> args = CommonUtils.parseUrlParams(result);
        if (args != null && args.size() > 0 && !TextUtils.isEmpty(args.get("sn"))){
            Gson gson = new Gson();
            LogUtils.logError("参数json：" + gson.toJson(args));
            // The map makes a round trip through JSON so Gson can fill the VehicleQRParamEntity
            // fields whose names match the keys. For example, the map {sn=X} becomes {"sn":"X"}
            // and then fills whichever field Gson's default naming matches to "sn".
            VehicleQRParamEntity entity = gson.fromJson(gson.toJson(args), VehicleQRParamEntity.class);
            if (entity != null){
                // The entity goes to the result screen under "dataKey", the key
                // VehicleScanResultActivity reads. This screen then finishes, so pressing back
                // does not return to the scanner.
                gotoActivityWithExtra(VehicleScanResultActivity.class, "dataKey", entity);
                finish();
                return;
            }
        }

        // On failure, hide the camera area and show the retry panel.
        llFail.setVisibility(View.VISIBLE);
        rlScan.setVisibility(View.GONE);
        showToast("识别失败，未扫描到车机二维码");

    }

    /**
     * 选择系统图片并解析
     */
    private void openImagePicker() {
        Intent innerIntent = new Intent();
        // Below KitKat the intent uses GET_CONTENT; from KitKat on it uses OPEN_DOCUMENT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
        startActivityForResult(wrapperIntent, pickImageRequestCode);
    }

    @SuppressLint("MissingPermission")
    private void playBeepAndVibrate() {
        if (beepPlayer != null) {
            beepPlayer.start();
        }

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms as scan feedback, right after the beep starts.
        vibrator.vibrate(200);
    }

}
