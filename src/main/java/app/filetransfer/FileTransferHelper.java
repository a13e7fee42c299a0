/*
 * Wraps Baidu OCR SDK recognition calls so that callers pass only a context, an image path and a
 * listener. Each method wraps that file in a request object, sets options for that document type,
 * and hands the request to the SDK instance obtained from the context. No state is kept here, and
 * results come back only through the supplied listener.
 */
package app.filetransfer;

import android.content.Context;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;

import java.io.File;

public class FileTransferHelper {


    /**
     * 驾驶证识别
     */
    public static void recognizeDrivingLicense(Context context,String filePath, OnResultListener<OcrResponseResult> callback) {
        // Only the image is set on this generic request, so it adds no direction detection, unlike
        // the general and ID card requests.
        OcrRequestParams request = new OcrRequestParams();
        // 设置识别的图片
        File file = new File(filePath);
        // The path is not checked for existence here, so a bad path goes to the SDK as it is.
        request.setImageFile(file);
        OCR.getInstance(context).recognizeDrivingLicense(request, callback);
    }

    public static void recognizeGeneralBasic(Context context, String filePath, OnResultListener<GeneralResult> callback){
        GeneralBasicParams request= new GeneralBasicParams();
        // Direction detection is enabled so that rotated images can still be read.
        request.setDetectDirection(true);
        // 设置识别的图片
        File file = new File(filePath);
        request.setImageFile(file);
        OCR.getInstance(context).recognizeGeneralBasic(request,callback);
    }


    /**
     * 身份证识别
     */
    public static void recognizeIdCard(Context context, String idCardSide, String filePath, OnResultListener<IDCardResult> callback){

        IDCardParams request= new IDCardParams();

        File file = new File(filePath);
        request.setImageFile(file);
        // idCardSide selects which face of the card is read and is passed through unchecked.
        request.setIdCardSide(idCardSide);
        request.setDetectDirection(true);
        request.setImageQuality(20);

        // The listener here receives a typed IDCardResult, while the driving and vehicle license
        // methods receive the raw OcrResponseResult.
        OCR.getInstance(context).recognizeIDCard(request,callback);
    }


    /**
     * 行驶证识别
     */
    public static void recognizeVehicleLicense(Context context, String filePath, OnResultListener<OcrResponseResult> callback) {
        OcrRequestParams request = new OcrRequestParams();
        // 设置识别的图片
        File file = new File(filePath);
        request.setImageFile(file);
        // This method is built the same way as the driving license request, and only the SDK
        // method called is different.
        OCR.getInstance(context).recognizeVehicleLicense(request, callback);
    }




}
