/*
 * Builds the historical trace request for one callLetter between startTime and endTime and passes
 * it, wrapped with ParamsEncryptor.encryptLoginParams, to getHistoricalTraces of the star api from
 * AppApi.getInstance().
 */
package app.client.main.enterprise.model.vehicle.impl;

import android.text.TextUtils;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.enterprise.TrajectoryEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.client.main.enterprise.model.vehicle.TrajectoryApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TrajectoryApiImpl implements TrajectoryApi {

    @Override
    public Observable<BaseResponse<TrajectoryEntity>> getTrajectory(int userId, String callLetter, boolean filterUnpositioned, boolean filterAbnormal, String minStopTime, String interval, String startTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("callLetter", callLetter);
        // Both filter flags are always sent as Boolean values, true or false.
        params.put("filterUnpositioned", filterUnpositioned);
        params.put("filterAbnormal", filterAbnormal);
        // minStopTime and interval are left out when null or empty, so an empty interval sends no
        // interval key at all.
        if (!TextUtils.isEmpty(minStopTime)) {
            params.put("minStopTime", minStopTime);
        }
        if (!TextUtils.isEmpty(interval)) {
            params.put("interval", interval);
        }
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // userType is always sent as 1; the userId argument is not used
        params.put("userType", 1);
        return AppApi.getInstance().getStarApi().getHistoricalTraces(ParamsEncryptor.encryptLoginParams(params));
    }


}
