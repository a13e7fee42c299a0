/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): answer of an ID card recognition; its JSON carries the fields
 * ({"words_result":{"姓名":{"words":".."},...},"words_result_num":n,"direction":..}).
 */
package com.baidu.ocr.sdk.model;

public class IDCardResult extends ResponseResult {

    private String idCardSide;
    private int direction = -1;
    private int wordsResultNumber;

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getWordsResultNumber() {
        return wordsResultNumber;
    }

    public void setWordsResultNumber(int wordsResultNumber) {
        this.wordsResultNumber = wordsResultNumber;
    }
}
