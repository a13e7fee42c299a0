/*
 * Turns coupon-page and city lookups into calls on the star API held by the AppApi singleton. Each
 * method packs its arguments into a new HashMap under fixed keys, passes the map through
 * ParamsEncryptor.encryptLoginParams, and returns the resulting Observable without subscribing to
 * it, so the caller decides when the request runs.
 */
package personal.service.impl;

import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service.CouponService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券服务实现类
 */
public class CouponServiceImpl implements CouponService {
    
    @Override
    public Observable<BaseResponse<BasePageEntity<CouponEntity>>> queryCouponPage(String userId, String mobile, String vin,
                                                                             String reservationTime, int current, int size) {
        // All six keys are put even when an argument is null, because HashMap accepts null values
        // and nothing here filters them.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("vin", vin);
        params.put("reservationTime", reservationTime);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryVehicleCoupons(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<List<String>>> queryCities(String cityName) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        return AppApi.getInstance().getStarApi().getServiceAreas(ParamsEncryptor.encryptLoginParams(params));
    }
}
