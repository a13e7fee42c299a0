/*
 * Sends a violation query for one plate: userId and plateNumber go into a new map, through
 * ParamsEncryptor.encryptLoginParams, and on to the star API getVehicleViolation call, whose
 * Observable is returned unsubscribed.
 */
package personal.service.impl;

import com.brimeza.estar.entity.personal.ViolateEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service.ViolationService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 违章查询服务实现类
 */
public class ViolationServiceImpl implements ViolationService {
    
    @Override
    public Observable<BaseResponse<ViolateEntity>> queryViolations(String userId, String plateNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        return AppApi.getInstance().getStarApi().getVehicleViolation(ParamsEncryptor.encryptLoginParams(params));
    }
}
