package app.filetransfer;

import android.content.Context;

import ocr.sdk.OcrCallback;
import ocr.sdk.OcrClient;
import ocr.sdk.model.AudioUploadRequest;
import ocr.sdk.model.AudioUploadResult;
import ocr.sdk.model.FileUploadRequest;
import ocr.sdk.model.FileUploadResult;
import ocr.sdk.model.GeneralOcrResult;
import ocr.sdk.model.VideoUploadRequest;

import java.io.File;

public class FileTransferHelper {


    /**
     * 文件上传接口调用示例
     */
    public static void uploadFile(Context context,String filePath, OcrCallback<FileUploadResult> callback) {
        FileUploadRequest request = new FileUploadRequest();
        // 设置上传文件
        File file = new File(filePath);
        request.setFile(file);
        OcrClient.getInstance(context).uploadFile(request, callback);
    }

    public static void uploadVideo(Context context, String filePath, OcrCallback<GeneralOcrResult> callback){
        VideoUploadRequest request= new VideoUploadRequest();
        request.setClearServerFile(true);
        // 设置上传视频文件
        File file = new File(filePath);
        request.setFile(file);
        OcrClient.getInstance(context).uploadVideo(request,callback);
    }


    /**
     * 音频上传接口调用示例
     */
    public static void uploadAudio(Context context, String fileName, String filePath, OcrCallback<AudioUploadResult> callback){

        AudioUploadRequest request= new AudioUploadRequest();

        File file = new File(filePath);
        request.setFile(file);
        request.setFileName(fileName);
        request.setClearServerFile(true);
        request.setCutSeconds(20);

        OcrClient.getInstance(context).uploadAudio(request,callback);
    }


    /**
     * 重新上传文件接口调用示例
     */
    public static void uploadFileRetry(Context context, String filePath, OcrCallback<FileUploadResult> callback) {
        FileUploadRequest request = new FileUploadRequest();
        // 设置上传文件
        File file = new File(filePath);
        request.setFile(file);
        OcrClient.getInstance(context).reuploadFile(request, callback);
    }




}
