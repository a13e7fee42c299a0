/*
 * Builds the travel-record request map, encrypts it as login parameters and sends it through the
 * star API's driving-data call.
 */
package app.personal.api.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.personal.api.TravelApi;

import com.brimeza.estar.entity.personal.TravelEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TravelApiImpl implements TravelApi {
    @Override
    public Observable<BaseResponse<TravelEntity>> getTravelRecords(String userId, String vin, String type, String date, int deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        params.put("type", type);
        params.put("date", date);//日期查询
        // deviceType is sent only when it equals 5; any other value, such as 3, leaves the key out
        // of the request entirely.
        if (deviceType == 5) {
            params.put("deviceType", deviceType);
        }
        return AppApi.getInstance().getStarApi().getDrivingData(ParamsEncryptor.encryptLoginParams(params));
    }
}
