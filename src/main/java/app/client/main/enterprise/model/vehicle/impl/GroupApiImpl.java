/*
 * Builds the vehicle group and vehicle search requests for the star api from AppApi.getInstance().
 * Each method copies its arguments into a new HashMap, wraps it with
 * ParamsEncryptor.encryptLoginParams and returns the Observable of one star api call: getOrgTree,
 * getGroupVehicles, getVehicles or queryVehicles. No method skips a key, so null or empty
 * arguments are put into the map as they are.
 */
package app.client.main.enterprise.model.vehicle.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.enterprise.GroupEntity;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.client.main.enterprise.model.vehicle.GroupApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupApiImpl implements GroupApi {

    @Override
    public Observable<BaseResponse<GroupEntity>> getGroup(String userId, String orgId, int attributes) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orgId", orgId);
        params.put("attributes", attributes);
        return AppApi.getInstance().getStarApi().getOrgTree(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<List<GroupVehicleEntity>>> pageGroupVehicles(String orgPath,
                                                                         String orgId,
                                                                         int attributes,
                                                                         int current,
                                                                         int size) {
        Map<String, Object> params = new HashMap<>();
        // Both orgPath and orgId are sent, together with attributes and the paging values current
        // and size, whatever their range.
        params.put("orgPath", orgPath);
        params.put("orgId", orgId);
        params.put("attributes", attributes);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().getGroupVehicles(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<List<GroupVehicleEntity>>> listGroupVehiclesByPath(String orgPath, String plateNumber,
                                                                               int attributes, int showType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgPath", orgPath);
        // plateNumber is put even when null or empty, unlike pageHomeVehicles in HomeApiImpl,
        // which leaves it out in that case.
        params.put("plateNumber", plateNumber);
        params.put("attributes", attributes);
        params.put("showType", showType);
        return AppApi.getInstance().getStarApi().getVehicles(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<List<GroupVehicleEntity>>> listGroupVehiclesByPlate(String orgId, String plateNumber,
                                                                                int attributes) {
        Map<String, Object> params = new HashMap<>();
        // The orgId argument is sent under the key organizationId here, while getGroup and
        // pageGroupVehicles send it as orgId.
        params.put("organizationId", orgId);
        params.put("plateNumber", plateNumber);
        params.put("attributes", attributes);
        return AppApi.getInstance().getStarApi().queryVehicles(ParamsEncryptor.encryptLoginParams(params));
    }

}
