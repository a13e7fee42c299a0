/*
 * Saves a named address with coordinates, lists a user's saved addresses and looks up a vehicle by
 * an identify code, all through the star API. The maps are passed as built to the API object from
 * AppApi.getInstance(), with no encryption step and no logging.
 */
package personal.service.impl2;

import com.brimeza.estar.entity.personal.SynchronizeEntity;
import com.brimeza.estar.entity.personal.VehicleScanEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import personal.service2.VehicleApi;

import java.util.HashMap;
import java.util.Map;

public class VehicleApiImpl implements VehicleApi {

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> addLocation(String userId, String name, String address,
                                                  String province, String city,
                                                  String county, String detail,
                                                  double lat, double lng) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("addrName", name);
        paramsMap.put("address", address);
        paramsMap.put("province", province);
        paramsMap.put("city", city);
        paramsMap.put("county", county);
        paramsMap.put("detail", detail);
        // Coordinates are scaled by one million but not rounded or cast, so they are sent as
        // Doubles. A latitude of 31.5 becomes 3.15E7, and a longitude of 121.25 becomes 1.2125E8.
        paramsMap.put("latitude", lat * 1000000);
        paramsMap.put("longitude", lng * 1000000);
        return AppApi.getInstance()
                .getStarApi()
                .saveMemAddress(paramsMap);
    }

    @Override
    public io.reactivex.Observable<BaseResponse<java.util.List<SynchronizeEntity>>> getSynchronizeList(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        return AppApi.getInstance()
                .getStarApi()
                .queryMemAddress(paramsMap);
    }

    @Override
    public io.reactivex.Observable<BaseResponse<VehicleScanEntity>> scanVehicle(String userId, String identifyCode) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // The identify code is sent under the key "unitSn", the same key that submitVehicleLicense
        // uses.
        paramsMap.put("unitSn", identifyCode);
        return AppApi.getInstance()
                .getStarApi()
                .certifyVehicleScan(paramsMap);
    }
}
