/*
 * Stand-in for BGAQRCode-Android core (cn.bingoogolapple:bga-qrcode-core, not served by any
 * registry): a camera preview with a scan frame that decodes barcodes with ZXing (served
 * com.google.zxing:core). startCamera opens the back camera (android.hardware.Camera) and shows
 * its preview; while spotting, each preview frame is decoded on a background thread and the
 * first result goes to Delegate.onScanQRCodeSuccess on the main thread. A camera that cannot be
 * opened is reported through onScanQRCodeOpenCameraError. decodeQRCode decodes a picture file or
 * a Bitmap the same way. Subclasses (ZXingView) only add constructors.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Layout attributes reach only the RelativeLayout constructor: the scan box takes no styling from
 * them, and it draws a plain frame with corner marks and no moving scan line. The library's view
 * reads its qrcv_ attributes to style the box and animates a scan line.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** 平均亮度低于此值视为环境过暗 */
    private static final int DARK_THRESHOLD = 60;

    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "qrcode-decode");
            t.setDaemon(true);
            return t;
        }
    });

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final SurfaceView mPreview;
    protected final ScanBoxView mScanBoxView;
    protected Camera mCamera;
    protected Delegate mDelegate;
    protected boolean mSpotAble;
    private boolean surfaceReady;
    private boolean previewing;
    private boolean decoding;
    private Boolean lastDark;
    private BarcodeType mBarcodeType = BarcodeType.HIGH_FREQUENCY;
    private final MultiFormatReader reader = new MultiFormatReader();

    public QRCodeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setType(BarcodeType.HIGH_FREQUENCY, null);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * @param hintMap 仅 CUSTOM 时使用
     */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mBarcodeType = barcodeType == null ? BarcodeType.HIGH_FREQUENCY : barcodeType;
        Map<DecodeHintType, Object> hints;
        if (mBarcodeType == BarcodeType.CUSTOM && hintMap != null) {
            hints = hintMap;
        } else {
            hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats(mBarcodeType));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        synchronized (reader) {
            reader.setHints(hints);
        }
    }

    public BarcodeType getBarcodeType() {
        return mBarcodeType;
    }

    private static List<BarcodeFormat> formats(BarcodeType type) {
        switch (type) {
            case ONE_DIMENSION:
                return Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF,
                        BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                        BarcodeFormat.UPC_EAN_EXTENSION);
            case TWO_DIMENSION:
                return Arrays.asList(BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE,
                        BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE);
            case ONLY_QR_CODE:
                return Arrays.asList(BarcodeFormat.QR_CODE);
            case ONLY_CODE_128:
                return Arrays.asList(BarcodeFormat.CODE_128);
            case ONLY_EAN_13:
                return Arrays.asList(BarcodeFormat.EAN_13);
            case HIGH_FREQUENCY:
                return Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128);
            default:
                return new ArrayList<>(Arrays.asList(BarcodeFormat.values()));
        }
    }

    // ---- camera ----

    public void startCamera() {
        startCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void startCamera(int cameraFacing) {
        if (mCamera != null) {
            return;
        }
        try {
            int id = findCamera(cameraFacing);
            mCamera = id >= 0 ? Camera.open(id) : Camera.open();
            if (mCamera == null) {
                throw new IllegalStateException("no camera");
            }
            startPreviewIfReady();
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                if (previewing) {
                    mCamera.stopPreview();
                }
                mCamera.release();
            } catch (Exception ignored) {
                // already released
            }
            mCamera = null;
            previewing = false;
        }
    }

    private void startPreviewIfReady() {
        if (mCamera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            previewing = true;
            requestFrame();
        } catch (Exception e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mCamera != null && previewing) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
                // camera gone
            }
            previewing = false;
        }
    }

    // ---- spotting ----

    public void startSpot() {
        mSpotAble = true;
        requestFrame();
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpot() {
        mSpotAble = false;
        if (mCamera != null) {
            try {
                mCamera.setOneShotPreviewCallback(null);
            } catch (Exception ignored) {
                // camera gone
            }
        }
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public void showScanRect() {
        mScanBoxView.setShowRect(true);
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        mScanBoxView.setVisibility(GONE);
    }

    public boolean getIsScanBarcodeStyle() {
        return mBarcodeType == BarcodeType.ONE_DIMENSION || mBarcodeType == BarcodeType.ONLY_CODE_128
                || mBarcodeType == BarcodeType.ONLY_EAN_13;
    }

    private void requestFrame() {
        if (mCamera != null && previewing && mSpotAble) {
            try {
                mCamera.setOneShotPreviewCallback(this);
            } catch (Exception ignored) {
                // camera gone
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (data == null || camera == null) {
            return;
        }
        final int width;
        final int height;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
        } catch (Exception e) {
            return;
        }
        checkBrightness(data, width, height);
        if (!mSpotAble || decoding) {
            return;
        }
        decoding = true;
        final Rect area = mScanBoxView.getScanBoxAreaRect(width, height);
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, width, height, area);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (!mSpotAble) {
                            return;
                        }
                        if (result != null && result.length() > 0) {
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    private void checkBrightness(byte[] data, int width, int height) {
        int pixels = Math.min(data.length, width * height);
        if (pixels <= 0 || mDelegate == null) {
            return;
        }
        long sum = 0;
        int step = Math.max(1, pixels / 1000);
        int n = 0;
        for (int i = 0; i < pixels; i += step) {
            sum += data[i] & 0xff;
            n++;
        }
        final boolean dark = sum / n < DARK_THRESHOLD;
        if (lastDark == null || lastDark != dark) {
            lastDark = dark;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onCameraAmbientBrightnessChanged(dark);
                    }
                }
            });
        }
    }

    /** 解码一帧 NV21 预览数据（先按原方向，再转 90 度） */
    protected String processData(byte[] data, int width, int height, Rect area) {
        Rect r = area == null ? new Rect(0, 0, width, height) : area;
        r.intersect(0, 0, width, height);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    r.left, r.top, r.width(), r.height(), false);
            String text = decode(source);
            if (text != null) {
                return text;
            }
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            return decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 解码一张图片 */
    protected String processBitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private String decode(LuminanceSource source) {
        synchronized (reader) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (NotFoundException e) {
                return null;
            } catch (RuntimeException e) {
                return null;
            } finally {
                reader.reset();
            }
        }
    }

    /** 解析本地图片中的二维码，结果交给 Delegate（无结果时为 null） */
    public void decodeQRCode(final String picturePath) {
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                deliver(processBitmapData(bitmap));
            }
        });
    }

    public void decodeQRCode(final Bitmap bitmap) {
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                deliver(processBitmapData(bitmap));
            }
        });
    }

    private void deliver(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    // ---- flashlight ----

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception ignored) {
            // no flash
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
