/*
 * Builds the tram data request: the four identifiers go into a map, which
 * ParamsEncryptor.encryptLoginParams processes before it is passed to the star API's
 * electric-vehicle data call. The Observable is returned without subscribing, so scheduling and
 * lifecycle are left to the caller.
 */
package app.tram.api.impl;

import com.brimeza.estar.entity.tram.TramDataEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.tram.api.TramDataApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TramDataApiImpl implements TramDataApi {

    @Override
    public Observable<BaseResponse<TramDataEntity>> queryTramData(String userId, String vin, String plateNo, String sn) {
        Map<String,Object> params=new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        // The plateNo argument is sent under the field name "plateNumber"; the other keys match
        // their parameter names.
        params.put("plateNumber", plateNo);
        params.put("sn", sn);
        return AppApi.getInstance().getStarApi().getElectricVehicleData(ParamsEncryptor.encryptLoginParams(params));
    }
}
