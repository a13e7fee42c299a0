/*
 * Builds the vehicle monitoring requests: monitor info, live location, live channel, statistics,
 * subscribing and unsubscribing vehicles, and sending a parameter to one device. Six of the seven
 * methods put their arguments into a new HashMap, wrap it with ParamsEncryptor.encryptLoginParams
 * and return the Observable of a star api call from AppApi.getInstance(); sendParam passes its map
 * unwrapped.
 */
package app.client.main.enterprise.model.vehicle.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.enterprise.LiveEntity;
import com.brimeza.estar.entity.enterprise.MonitorEntity;
import com.brimeza.estar.entity.enterprise.StatisticsEntity;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.client.main.enterprise.model.vehicle.VehicleMonitorApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆监控中心
 */
public class VehicleMonitorApiImpl implements VehicleMonitorApi {

    @Override
    public Observable<BaseResponse<MonitorEntity>> getMonitorInfo(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return AppApi.getInstance().getStarApi().getMonitorVehicles(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<VehicleLocationEntity>> getVehicleLocation(String sn, String plateNumber, int attributes) {
        Map<String, Object> params = new HashMap<>();
        // sn, plateNumber and attributes are all put as given; a null plateNumber is stored as a
        // null value, not dropped.
        params.put("sn", sn);
        params.put("plateNumber", plateNumber);
        params.put("attributes", attributes);
        return AppApi.getInstance().getStarApi().getVehicleLocation(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<LiveEntity>> getLiveInfo(String sn) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn);
        return AppApi.getInstance().getStarApi().getLiveChannel(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<StatisticsEntity>> getStatistics(String userId, String orgId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The orgId argument is sent under the key orgPath.
        params.put("orgPath", orgId);
        return AppApi.getInstance().getStarApi().getStatistics(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> subscribeVehicles(String userId, List<String> vehicleIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // vehicleIds goes in as the List itself; subscribe and unsubscribe build identical maps
        // and differ only in the star api call.
        params.put("vehicleIds", vehicleIds);
        return AppApi.getInstance().getStarApi().addMonitorVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> unsubscribeVehicles(String userId, List<String> vehicleIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vehicleIds", vehicleIds);
        return AppApi.getInstance().getStarApi().deleteMonitorVehicle(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> sendParam(String sn, String param) {
        Map<String, Object> params = new HashMap<>();
        // The map holds only param; sn is not put into it but handed to postToUrl as its own first
        // argument, and the map is passed without encryptLoginParams.
        params.put("param", param);
        return AppApi.getInstance().getStarApi().postToUrl(sn, params);
    }
}
