/*
 * Builds the request map from the plate number and user id and encrypts it with the login-params
 * encryptor. It then hands the map to the shared star API's checkQuality call and returns that
 * Observable unchanged.
 */
package app.personal.api.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.personal.api.CheckingApi;

import com.brimeza.estar.entity.personal.CheckingEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CheckingApiImpl implements CheckingApi {
    @Override
    public Observable<BaseResponse<CheckingEntity>> getCheckingInfo(String plateNumber, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("plateNumber", plateNumber);
        params.put("userId", userId);
        return AppApi.getInstance().getStarApi().checkQuality(ParamsEncryptor.encryptLoginParams(params));
    }
}
