/*
 * Declares a single request for a tram's data record, keyed by user, VIN, plate number and sn.
 */
package app.tram.api;

import com.brimeza.estar.entity.tram.TramDataEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

public interface TramDataApi {

    Observable<BaseResponse<TramDataEntity>> queryTramData(String userId,String vin, String plateNo, String sn);
}
