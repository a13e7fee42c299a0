package com.brimeza.library.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * desc : 二维码/条码扫描控件（BGA QRCodeView 的 ZXing 实现，解码由 QRCodeView 用 ZXing 完成）
 */
public class ZXingView extends QRCodeView {

    /**
     * Only inflation constructors exist. The two-argument one delegates with defStyle 0.
     */
    public ZXingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
