/*
 * Puts the user id and plate number into a fresh map and encrypts it as login parameters. It then
 * forwards the map to the star API's vehicle-unit call and returns the resulting Observable
 * unchanged.
 */
package app.personal.api.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.personal.api.VehicleUnitApi;

import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class VehicleUnitApiImpl implements VehicleUnitApi {
    @Override
    public Observable<BaseResponse<VehicleDefaultEntity.VehicleUnit>> getVehicleUnit(String userId, String plateNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        return AppApi.getInstance().getStarApi().getVehicleUnitInfo(ParamsEncryptor.encryptLoginParams(params));
    }
}
