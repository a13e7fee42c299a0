/*
 * Declares an asynchronous, city-keyed query that returns a limit entity inside a base response.
 */
package app.personal.api;

import com.brimeza.estar.entity.personal.LimitEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

public interface LimitApi {

    Observable<BaseResponse<LimitEntity>> getLimit(String city);
}
