/*
 * Stand-in for BGAQRCode-Android core (cn.bingoogolapple:bga-qrcode-core, not served by any
 * registry): which barcode formats the scanner decodes.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** 所有格式 */
    ALL,
    /** 所有一维条码格式 */
    ONE_DIMENSION,
    /** 所有二维条码格式 */
    TWO_DIMENSION,
    /** 仅 QR_CODE */
    ONLY_QR_CODE,
    /** 仅 CODE_128 */
    ONLY_CODE_128,
    /** 仅 EAN_13 */
    ONLY_EAN_13,
    /** 高频格式：QR_CODE、UPC_A、EAN_13、CODE_128 */
    HIGH_FREQUENCY,
    /** 自定义格式（由 setType 的 hintMap 给出） */
    CUSTOM
}
