package personal.service;

import com.brimeza.estar.entity.personal.ViolateEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

/**
 * 违章查询服务接口
 */
public interface ViolationService {
    
    /**
     * 查询违章
     * @param userId 用户ID
     * @param plateNumber 车牌号
     * @return 违章信息
     */
    Observable<BaseResponse<ViolateEntity>> queryViolations(String userId, String plateNumber);
}
