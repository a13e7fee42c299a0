package personal.service;

import com.brimeza.estar.entity.personal.EvaluateEntity;
import com.brimeza.estar.entity.personal.EvaluateInfoEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

/**
 * 评估服务接口
 */
public interface EvaluateService {
    
    /**
     * 获取评估信息
     * @param userId 用户ID
     * @param plateNumber 车牌号
     * @return 评估信息
     */
    Observable<BaseResponse<EvaluateInfoEntity>> getEvaluateInfo(String userId, String plateNumber);

    /**
     * 提交预估
     * @param userId 用户ID
     * @param plateNumber 车牌号
     * @param modelId 车款ID
     * @param registerTime 上牌时间
     * @param mileage 行驶里程
     * @return 预估结果
     */
    Observable<BaseResponse<EvaluateEntity>> submitEvaluate(String userId, String plateNumber, String modelId, 
                                                      String registerTime, String mileage);
}
