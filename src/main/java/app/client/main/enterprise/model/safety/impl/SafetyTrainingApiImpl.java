/*
 * Maps the safety training calls onto the star api from AppApi.getInstance(). Each method puts its
 * arguments into a new HashMap under keys named like the arguments, wraps the map with
 * ParamsEncryptor.encryptLoginParams and returns the Observable of the matching star api call.
 */
package app.client.main.enterprise.model.safety.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.client.main.enterprise.model.safety.SafetyTrainingApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SafetyTrainingApiImpl implements SafetyTrainingApi {

    @Override
    public Observable<BaseResponse<BasePageEntity<SafetyEntity>>> pageTrainingMaterials(int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryTrainingMaterials(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> submitTrainingRecord(String nickname, String phone, String trainingMaterialId, String duration, String watchTime) {
        // All five values, duration and watchTime included, are sent as strings exactly as given,
        // with no check for null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("phone", phone);
        params.put("trainingMaterialId", trainingMaterialId);
        params.put("duration", duration);
        params.put("watchTime", watchTime);
        return AppApi.getInstance().getStarApi().saveTrainingRecord(ParamsEncryptor.encryptLoginParams(params));
    }

}
