/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): answer of a general text recognition.
 */
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult extends ResponseResult {

    private int direction = -1;
    private int wordsResultNumber;
    private List<WordSimple> wordList = new ArrayList<>();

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

    public List<WordSimple> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordSimple> wordList) {
        this.wordList = wordList;
    }
}
