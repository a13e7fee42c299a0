/*
 * Sends a user's followed-vehicle requests to the star api held by AppApi.getInstance(). Each
 * method fills a new HashMap, wraps it with ParamsEncryptor.encryptLoginParams and returns the
 * Observable from the getFocusVehicles, addFocusVehicle or deleteFocusVehicle call.
 */
package app.client.main.enterprise.model.vehicle.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.enterprise.AttentionEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.client.main.enterprise.model.vehicle.AttentionApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionApiImpl implements AttentionApi {

    @Override
    public Observable<BaseResponse<List<AttentionEntity>>> pageAttentions(String userId, int current, int size) {
        // current and size are always put, with no range check, unlike the home vehicle list,
        // which drops them when size is not positive.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().getFocusVehicles(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> addAttention(String userId, String vehicleId) {
        // Adding and removing use the same two keys and differ only in which star api call
        // receives the map.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vehicleId", vehicleId);
        return AppApi.getInstance().getStarApi().addFocusVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> removeAttention(String userId, String vehicleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vehicleId", vehicleId);
        return AppApi.getInstance().getStarApi().deleteFocusVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

}
