/*
 * Declares one asynchronous query for a vehicle's travel records for a user, filtered by type and
 * date.
 */
package app.personal.api;

import com.brimeza.estar.entity.personal.TravelEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

public interface TravelApi {

    Observable<BaseResponse<TravelEntity>> getTravelRecords(String userId, String vin, String type, String date, int deviceType);

}
