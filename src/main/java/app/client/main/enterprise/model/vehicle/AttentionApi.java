package app.client.main.enterprise.model.vehicle;

import com.brimeza.estar.entity.enterprise.AttentionEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import f.a.g_2;

import java.util.List;

/**
 * Attentions are tied to a user and a vehicle; the paged list returns a plain List with no page
 * wrapper.
 */
public interface AttentionApi {

    g_2<BaseResponse<List<AttentionEntity>>> pageAttentions(String userId, int current, int size);

    g_2<BaseResponse<Object>> addAttention(String userId, String vehicleId);

    g_2<BaseResponse<Object>> removeAttention(String userId, String vehicleId);

}
