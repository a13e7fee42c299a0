/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): one recognised line of text.
 */
package com.baidu.ocr.sdk.model;

public class WordSimple {

    private String words;

    public WordSimple() {
    }

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
