/*
 * Declares an asynchronous lookup of a user's vehicle unit by plate number, wrapped in a base
 * response.
 */
package app.personal.api;

import com.brimeza.library.entity.VehicleDefaultEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

public interface VehicleUnitApi {

    Observable<BaseResponse<VehicleDefaultEntity.VehicleUnit>> getVehicleUnit(String userId, String plateNumber);
}
