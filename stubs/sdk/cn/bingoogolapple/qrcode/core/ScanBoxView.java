/*
 * Stand-in for BGAQRCode-Android core (cn.bingoogolapple:bga-qrcode-core, not served by any
 * registry): the scan frame drawn over the camera preview; it can limit decoding to its area.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Mask color, corner color and stroke width are fixed here, and no scan line or tip text is drawn.
 * The library's view reads these from qrcv_ attributes.
 */
public class ScanBoxView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private boolean onlyDecodeScanBoxArea;
    private boolean showRect = true;

    public ScanBoxView(Context context) {
        super(context);
        maskPaint.setColor(Color.parseColor("#33FFFFFF"));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean getIsOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }

    void setShowRect(boolean showRect) {
        this.showRect = showRect;
        invalidate();
    }

    /** 扫描框：视图中央、边长为较短边的 70% */
    public Rect getFramingRect() {
        int size = (int) (Math.min(getWidth(), getHeight()) * 0.7f);
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    /**
     * 扫描框在预览帧中的区域（按比例换算）
     */
    public Rect getScanBoxAreaRect(int previewWidth, int previewHeight) {
        if (!onlyDecodeScanBoxArea || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Rect f = getFramingRect();
        float sx = previewWidth / (float) getWidth();
        float sy = previewHeight / (float) getHeight();
        return new Rect((int) (f.left * sx), (int) (f.top * sy), (int) (f.right * sx), (int) (f.bottom * sy));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showRect) {
            return;
        }
        Rect f = getFramingRect();
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, w, h, maskPaint);
        float len = f.width() / 8f;
        canvas.drawLine(f.left, f.top, f.left + len, f.top, cornerPaint);
        canvas.drawLine(f.left, f.top, f.left, f.top + len, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right - len, f.top, cornerPaint);
        canvas.drawLine(f.right, f.top, f.right, f.top + len, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left + len, f.bottom, cornerPaint);
        canvas.drawLine(f.left, f.bottom, f.left, f.bottom - len, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right - len, f.bottom, cornerPaint);
        canvas.drawLine(f.right, f.bottom, f.right, f.bottom - len, cornerPaint);
    }
}
