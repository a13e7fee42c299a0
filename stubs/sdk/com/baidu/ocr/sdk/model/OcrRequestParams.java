/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): parameters of a card/licence recognition: the image file and extra form fields.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OcrRequestParams {

    private File imageFile;
    private final Map<String, String> params = new HashMap<>();

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    /**
     * OCR here ignores these; the SDK sends them.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void putParam(String key, boolean value) {
        params.put(key, value ? "true" : "false");
    }

    public Map<String, String> getStringParams() {
        return params;
    }
}
