/*
 * Declares an asynchronous lookup of checking information for a plate number and user, returned
 * wrapped in a base response.
 */
package app.personal.api;

import com.brimeza.estar.entity.personal.CheckingEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

public interface CheckingApi {

    Observable<BaseResponse<CheckingEntity>> getCheckingInfo(String plateNumber, String userId);
}
