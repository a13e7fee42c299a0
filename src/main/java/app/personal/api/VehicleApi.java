/*
 * Declares a user's vehicle and device requests: listing, lookup by mobile, binding, verification,
 * adding, editing, unbinding and listing default vehicles. Each method returns an Observable of a
 * base response, and the methods typed with Object carry no typed payload.
 */
package app.personal.api;

import com.brimeza.estar.entity.personal.VehicleDataEntity;
import com.brimeza.estar.entity.personal.VehicleUnbindEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public interface VehicleApi {

    Observable<BaseResponse<List<VehicleUnbindEntity>>> getUnbindVehicles(String userId, String vin);

    Observable<BaseResponse<VehicleDefaultEntity>> getVehicleByMobile(String userId, String mobile);

    Observable<BaseResponse<Object>> updateDeviceInfo(String userId, String vin, int deviceType, int type, String nickname);

    Observable<BaseResponse<Object>> bindDevice(String userId, String mobile, String vin, String sn, int deviceType);

    Observable<BaseResponse<Object>> verifyDevice(String userId, String vin, String sn, String mobile, String verificationCode, int deviceType);

    /**
     * Unlike the other write calls, adding a vehicle returns a vehicle data entity.
     */
    Observable<BaseResponse<VehicleDataEntity>> addVehicle(String userId, String vin, String plateNumber, String modelId, String sn, int deviceType);

    Observable<BaseResponse<Object>> unbindVehicle(String userId, String vin);

    Observable<BaseResponse<List<VehicleDefaultEntity.DefaultVehicle>>> getDefaultVehicles(String userId);
}
