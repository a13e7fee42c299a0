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
     * 文件上传接口调用示例
     */
    public static void uploadFile(Context context,String filePath, OnResultListener<OcrResponseResult> callback) {
        // Sends the image at filePath to OCR driving-licence recognition. The result or error
        // arrives through callback.
        OcrRequestParams request = new OcrRequestParams();
        // 设置上传文件
        File file = new File(filePath);
        request.setImageFile(file);
        OCR.getInstance(context).recognizeDrivingLicense(request, callback);
    }

    public static void uploadVideo(Context context, String filePath, OnResultListener<GeneralResult> callback){
        // Runs OCR general basic text recognition on the file, with text direction detection
        // enabled.
        GeneralBasicParams request= new GeneralBasicParams();
        request.setDetectDirection(true);
        // 设置上传视频文件
        File file = new File(filePath);
        request.setImageFile(file);
        OCR.getInstance(context).recognizeGeneralBasic(request,callback);
    }


    /**
     * 音频上传接口调用示例
     */
    public static void uploadAudio(Context context, String fileName, String filePath, OnResultListener<IDCardResult> callback){

        // Runs OCR ID card recognition; fileName is passed as the card side.
        IDCardParams request= new IDCardParams();

        File file = new File(filePath);
        request.setImageFile(file);
        request.setIdCardSide(fileName);
        request.setDetectDirection(true);
        request.setImageQuality(20);

        OCR.getInstance(context).recognizeIDCard(request,callback);
    }


    /**
     * 重新上传文件接口调用示例
     */
    public static void uploadFileRetry(Context context, String filePath, OnResultListener<OcrResponseResult> callback) {
        // Runs OCR vehicle-licence recognition on the file at filePath.
        OcrRequestParams request = new OcrRequestParams();
        // 设置上传文件
        File file = new File(filePath);
        request.setImageFile(file);
        OCR.getInstance(context).recognizeVehicleLicense(request, callback);
    }




}
