/*
 * Declares the safety training calls: a paged list of training materials and the submission of one
 * training record built from five string values, each returned as an Observable of the server
 * response.
 */
package app.client.main.enterprise.model.safety;

import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

public interface SafetyTrainingApi {

    Observable<BaseResponse<BasePageEntity<SafetyEntity>>> pageTrainingMaterials(int current, int size);

    Observable<BaseResponse<Object>> submitTrainingRecord(String nickname, String phone, String trainingMaterialId, String duration, String watchTime);
}
