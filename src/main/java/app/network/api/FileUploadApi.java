package app.network.api;

import android.app.Activity;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import f.a.g_2;

import java.util.Map;

/**
 * Uploads a picture; the implementation returns null when there is no file.
 */
public interface FileUploadApi {

    /**
     * 上传图片
     */
    g_2<BaseResponse<UploadFileEntity>> uploadPicture(Activity activity, Map<String, String> params, PicEntity picEntity);
}
