/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): answer of a card/licence recognition; its JSON is read by the caller
 * ({"log_id":..,"words_result_num":n,"words_result":{"<field>":{"words":".."}}}).
 */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
}
