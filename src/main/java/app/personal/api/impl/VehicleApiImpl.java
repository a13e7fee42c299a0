/*
 * Implements the vehicle requests with one pattern: a new HashMap of the call's inputs, with
 * optional keys added only when their guard passes. The map is then encrypted by the login-params
 * encryptor and sent to one star API method on the AppApi singleton. The Observables are returned
 * unchanged, so subscribing and response handling stay with the caller. Optional strings checked
 * with TextUtils.isEmpty are dropped when null or empty rather than sent blank.
 */
package app.personal.api.impl;

import android.text.TextUtils;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.personal.api.VehicleApi;

import com.brimeza.estar.entity.personal.VehicleDataEntity;
import com.brimeza.estar.entity.personal.VehicleUnbindEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleApiImpl implements VehicleApi {

    /**
     * Sends the user id and vin to the star API's vehicle detail call, which supplies the list of
     * unbind entities.
     */
    @Override
    public Observable<BaseResponse<List<VehicleUnbindEntity>>> getUnbindVehicles(String userId, String vin) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        return AppApi.getInstance().getStarApi().getVehicleDetailInfo(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<VehicleDefaultEntity>> getVehicleByMobile(String userId, String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobile", mobile);
        return AppApi.getInstance().getStarApi().getDefaultVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

    /**
     * type selects the extra field. Type 1 adds status 0, type 2 adds the nickname only if it is
     * non-empty, and any other type sends just the four base keys. For example, type 2 with
     * nickname "" sends only userId, vin, deviceType and type.
     */
    @Override
    public Observable<BaseResponse<Object>> updateDeviceInfo(String userId, String vin, int deviceType, int type, String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        params.put("deviceType", deviceType);
        params.put("type", type);
        if (type == 1) {
            params.put("status", 0);
        } else if (type == 2) {
            if (!TextUtils.isEmpty(nickname)) {
                params.put("nickname", nickname);
            }
        }
        return AppApi.getInstance().getStarApi().editVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> bindDevice(String userId, String mobile, String vin, String sn, int deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("vin", vin);
        // An empty or null serial number is left out instead of being sent, so the key appears
        // only when it has a value.
        if (!TextUtils.isEmpty(sn)) {
            params.put("sn", sn);
        }
        params.put("deviceType", deviceType);
        return AppApi.getInstance().getStarApi().submitVehicleBind(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> verifyDevice(String userId, String vin, String sn, String mobile, String verificationCode, int deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        params.put("mobile", mobile);
        params.put("verificationCode", verificationCode);
        params.put("deviceType", deviceType);
        // The serial number is included only for device types 3 and 4. Unlike in bindDevice, it is
        // not checked for emptiness, so a null sn is put into the map as a null value.
        if (deviceType == 3 || deviceType == 4) {
            params.put("sn", sn);
        }
        return AppApi.getInstance().getStarApi().deleteVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<VehicleDataEntity>> addVehicle(String userId, String vin, String plateNumber, String modelId, String sn, int deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        params.put("plateNumber", plateNumber);
        params.put("modelId", modelId);
        if (!TextUtils.isEmpty(sn)) {
            params.put("sn", sn);
        }
        // A value of -1 means the device type is absent; any other value, including 0, is sent.
        if(deviceType != -1){
            params.put("deviceType", deviceType);
        }
        return AppApi.getInstance().getStarApi().getVehicleData(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> unbindVehicle(String userId, String vin) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        return AppApi.getInstance().getStarApi().unbindVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

    /**
     * Only the user id is sent, and the response carries the list of default vehicles.
     */
    @Override
    public Observable<BaseResponse<List<VehicleDefaultEntity.DefaultVehicle>>> getDefaultVehicles(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return AppApi.getInstance().getStarApi().getUserVehicles(ParamsEncryptor.encryptLoginParams(params));
    }
}
