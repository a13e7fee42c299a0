/*
 * Builds the store-list request and adds the optional city and position keys only when they hold
 * usable values. The map then goes through ParamsEncryptor.encryptLoginParams to the star API
 * queryStoreList call.
 */
package personal.service.impl;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service.StoreService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店服务实现类
 */
public class StoreServiceImpl implements StoreService {
    
    @Override
    public Observable<BaseResponse<List<StoreEntity>>> queryStores(String userId, String city, double lat, double lon) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        if (!TextUtils.isEmpty(city)){
            params.put("city", city);
        }
        // Both coordinates must be above zero, so lat 31.2 with lon 0.0 sends neither of them.
        if (lat>0&&lon>0){
            params.put("lat", lat);
            params.put("lon", lon);
        }

        return AppApi.getInstance().getStarApi().queryStoreList(ParamsEncryptor.encryptLoginParams(params));
    }
}
