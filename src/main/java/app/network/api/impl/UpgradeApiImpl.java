/*
 * Builds the upgrade check request from the user id, the name and a constant type, encrypts it and
 * sends it through AppApi. A download passes its URL straight to the auth API's downloadFile.
 */
package app.network.api.impl;

import android.app.Activity;

import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.network.api.UpgradeApi;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class UpgradeApiImpl implements UpgradeApi {

    @Override
    public Observable<BaseResponse<UpgradeEntity>> checkUpgrade(String userId, String name, boolean interested) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name", name);
        // 固定 type=1
        params.put("type", 1);
        return AppApi.getInstance().getStarApi().getLastVersion(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<ResponseBody> downloadUpgradePackage(Activity activity, String downLoadUrl) {
        // Returns the raw OkHttp ResponseBody, which the caller reads and must close.
        return AppApi.getInstance().getAuthApi().downloadFile(downLoadUrl);
    }

}
