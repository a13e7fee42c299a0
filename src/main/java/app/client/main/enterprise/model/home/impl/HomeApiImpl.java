/*
 * Turns enterprise home requests into parameter maps for the star api: summary info, chart
 * statistics and a paged vehicle list. Every method builds a new HashMap, wraps it with
 * ParamsEncryptor.encryptLoginParams and returns the Observable from
 * AppApi.getInstance().getStarApi(); only the vehicle list leaves out keys, depending on its
 * arguments.
 */
package app.client.main.enterprise.model.home.impl;

import android.text.TextUtils;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.enterprise.EHomeEntity;
import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.entity.enterprise.StatisticalChartEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.client.main.enterprise.model.home.HomeApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class HomeApiImpl implements HomeApi {

    @Override
    public Observable<BaseResponse<EHomeEntity>> getHomeInfo(String userId, String organizationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("organizationId", organizationId);
        return AppApi.getInstance().getStarApi().getEHome(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<StatisticalChartEntity>> getHomeStatistics(String userId, String organizationId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("organizationId", organizationId);
        params.put("type", type);
        return AppApi.getInstance().getStarApi().getStatisticalChart(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<HomeVehicleEntity>>> pageHomeVehicles(String orgPath, String plateNumber, int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgPath", orgPath);
        // TextUtils.isEmpty is true for null and for an empty string, so plateNumber is sent only
        // when it has at least one character.
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        // Paging keys are sent only as a pair: current 0 with size 10 sends both, while size 0 or
        // current -1 sends neither, and the request then carries orgPath and, when given,
        // plateNumber.
        if (current >= 0 && size > 0) {
            params.put("size", size);
            params.put("current", current);
        }
        return AppApi.getInstance().getStarApi().queryVehicleList(ParamsEncryptor.encryptLoginParams(params));
    }

}
