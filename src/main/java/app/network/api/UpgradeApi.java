package app.network.api;

import android.app.Activity;

import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Upgrade check and package download, both exposed as Observable streams.
 */
public interface UpgradeApi {

    /**
     * 检查新版本
     *
     * @param name 查询的name标识
     */
    Observable<BaseResponse<UpgradeEntity>> checkUpgrade(String userId, String name, boolean isForcePermit);

    /**
     * 下载升级包
     */
    Observable<ResponseBody> downloadUpgradePackage(Activity activity, String url);
}
