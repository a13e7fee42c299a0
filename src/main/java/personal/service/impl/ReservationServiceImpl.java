/*
 * Maps the reservation, vehicle-binding, car-condition and maintenance-history operations onto
 * star API calls. Every method follows the same path: it copies its arguments into a new HashMap
 * under fixed keys, passes that map to ParamsEncryptor.encryptLoginParams, and returns the
 * Observable from the matching AppApi star API method. The class has no fields, so the methods can
 * be called in any order.
 */
package personal.service.impl;

import com.brimeza.estar.entity.personal.CarConditionEntity;
import com.brimeza.estar.entity.personal.MaintainHistoryEntity;
import com.brimeza.estar.entity.personal.ReserveRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service.ReservationService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约服务实现类
 */
public class ReservationServiceImpl implements ReservationService {
    
    @Override
    public Observable<BaseResponse<BasePageEntity<ReserveRecordEntity>>> queryReserveRecords(String userId, String plateNumber,
                                                                                         int reservationType, int current, int size) {
        // current and size are boxed into the map as Integer values. Their page numbering is
        // whatever the server expects, since this method checks neither.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        params.put("reservationType", reservationType);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryReservationList(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> bindVehicle(String mobile, String vin) {
        // Only mobile and vin are sent, with no userId, and the request goes to
        // allowWashReservation.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("vin", vin);
        return AppApi.getInstance().getStarApi().allowWashReservation(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<CarConditionEntity>> getCarCondition(String userId, String plateNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        return AppApi.getInstance().getStarApi().getCarCondition(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<BasePageEntity<MaintainHistoryEntity>>> queryMaintainHistory(String userId, String plateNumber,
                                                                                           int reservationType, int current, int size) {
        // Uses the same keys and value types as queryReserveRecords. The two differ only in the
        // star API call they reach and the entity type inside the page.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        params.put("reservationType", reservationType);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryMaintainHistory(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Object>> createReservation(String userId, String vin, String plateNumber, String phoneNumber,
                                                         String appointmentTime, String storeId, int reservationType,
                                                         String faultDescription) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vin", vin);
        params.put("plateNumber", plateNumber);
        params.put("phoneNumber", phoneNumber);
        params.put("appointmentTime", appointmentTime);
        params.put("storeId", storeId);
        params.put("reservationType", reservationType);
        // faultDescription is added only when reservationType is 1. For any other type, such as 2,
        // it is left out of the map even if the caller passes non-null text.
        if (reservationType==1){
            params.put("faultDescription", faultDescription);
        }
        return AppApi.getInstance().getStarApi().addMaintenance(ParamsEncryptor.encryptLoginParams(params));
    }
}
