/*
 * Builds request maps for reading a vehicle's evaluation info and for submitting a valuation. Each
 * map goes through ParamsEncryptor.encryptLoginParams to the star API via the AppApi singleton. No
 * state is kept between calls, and each returned Observable is left for the caller to subscribe.
 */
package personal.service.impl;

import com.brimeza.estar.entity.personal.EvaluateEntity;
import com.brimeza.estar.entity.personal.EvaluateInfoEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service.EvaluateService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 评估服务实现类
 */
public class EvaluateServiceImpl implements EvaluateService {
    
    @Override
    public Observable<BaseResponse<EvaluateInfoEntity>> getEvaluateInfo(String userId, String plateNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        return AppApi.getInstance().getStarApi().getVehicleEvaluation(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<EvaluateEntity>> submitEvaluate(String userId, String plateNumber, String modelId,
                                                             String registerTime, String mileage) {
        // All five fields, including mileage and registerTime, are sent as the strings passed in,
        // so any number or date formatting is up to the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        params.put("modelId", modelId);
        params.put("registerTime", registerTime);
        params.put("mileage", mileage);
        return AppApi.getInstance().getStarApi().getQualityValuation(ParamsEncryptor.encryptLoginParams(params));
    }
}
