/*
 * Declares calls for a user's followed vehicles: a paged list, and adding or removing one vehicle
 * by userId and vehicleId, each as an Observable of the response.
 */
package app.client.main.enterprise.model.vehicle;

import com.brimeza.estar.entity.enterprise.AttentionEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public interface AttentionApi {

    Observable<BaseResponse<List<AttentionEntity>>> pageAttentions(String userId, int current, int size);

    Observable<BaseResponse<Object>> addAttention(String userId, String vehicleId);

    Observable<BaseResponse<Object>> removeAttention(String userId, String vehicleId);

}
