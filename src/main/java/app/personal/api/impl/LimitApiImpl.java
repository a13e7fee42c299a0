/*
 * Wraps the city in a single-entry map and encrypts it as login parameters. It then forwards the
 * map to the shared star API's vehicle-limit call and returns that Observable directly.
 */
package app.personal.api.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.personal.api.LimitApi;

import com.brimeza.estar.entity.personal.LimitEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LimitApiImpl implements LimitApi {
    @Override
    public Observable<BaseResponse<LimitEntity>> getLimit(String city) {
        Map<String, Object> params = new HashMap<>();
        params.put("city", city);
        return AppApi.getInstance().getStarApi().getVehicleLimit(ParamsEncryptor.encryptLoginParams(params));
    }
}
