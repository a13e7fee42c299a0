/*
 * Contract for uploading one picture with extra form parameters, answering with an Observable of
 * the server's wrapped upload result.
 */
package app.network.api;

import android.app.Activity;

import com.brimeza.estar.entity.common.UploadFileEntity;
import com.brimeza.estar.entity.personal.PicEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface FileUploadApi {

    /**
     * 上传图片
     */
    Observable<BaseResponse<UploadFileEntity>> uploadPicture(Activity activity, Map<String, String> params, PicEntity picEntity);
}
