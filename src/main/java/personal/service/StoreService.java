package personal.service;

import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 门店服务接口
 */
public interface StoreService {
    
    /**
     * 获取门店列表
     * @param userId 用户ID
     * @param city 城市（为空时不提交）
     * @param lat 当前位置纬度（经纬度均大于0时才提交）
     * @param lon 当前位置经度（经纬度均大于0时才提交）
     * @return 门店列表
     */
    Observable<BaseResponse<List<StoreEntity>>> queryStores(String userId, String city, double lat, double lon);
}
