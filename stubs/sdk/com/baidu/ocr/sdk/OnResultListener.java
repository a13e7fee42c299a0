/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): answer of an asynchronous request, delivered on the main thread.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
