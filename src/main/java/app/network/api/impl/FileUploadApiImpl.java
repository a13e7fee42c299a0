/*
 * Uploads a picture by putting its file's absolute path into a map under the key "file" and
 * handing that, with the caller's parameters, to the shared AppApi upload call.
 */
package app.network.api.impl;

import android.app.Activity;

import com.google.gson.Gson;
import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.network.api.FileUploadApi;
import app.util.LogUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploadApiImpl implements FileUploadApi {
    @Override
    public Observable<BaseResponse<UploadFileEntity>> uploadPicture(Activity activity, Map<String,String> params, PicEntity picEntity) {
        // A missing picture or a missing file yields null rather than an Observable, so callers
        // must test the result before subscribing.
        if(picEntity == null){
            return null;
        }
        final File imageFile = picEntity.getPicFile();
        if(imageFile == null){
            return null;
        }

        Map<String, String> fileInfoMap = new HashMap<>();
        // The map holds the path string, not the file's bytes.
        fileInfoMap.put("file", imageFile.getAbsolutePath());
        LogUtils.logError("文件上传路径: " + imageFile.getAbsolutePath());
        LogUtils.logError("文件上传参数："+new Gson().toJson(params));
        return AppApi.getInstance().uploadFile(params, fileInfoMap);
    }
}
