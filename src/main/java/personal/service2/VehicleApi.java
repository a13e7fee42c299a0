/*
 * Declares the vehicle calls: saving an address with latitude and longitude, listing saved
 * addresses as SynchronizeEntity values, and scanning a vehicle identify code.
 */
package personal.service2;

import com.brimeza.estar.entity.personal.SynchronizeEntity;
import com.brimeza.estar.entity.personal.VehicleScanEntity;
import com.brimeza.library.net.http.response.BaseResponse;

/**
 * 车辆接口
 */
public interface VehicleApi {
    /**
     * VehicleApiImpl multiplies lat and lng by one million before sending, so callers pass
     * unscaled values.
     */
    io.reactivex.Observable<BaseResponse<Object>> addLocation(String userId, String name, String address, String province, String city, String county, String detail,
                                           double lat, double lng);

    io.reactivex.Observable<BaseResponse<java.util.List<SynchronizeEntity>>> getSynchronizeList(String userId);

    io.reactivex.Observable<BaseResponse<VehicleScanEntity>> scanVehicle(String userId, String identifyCode);
}
