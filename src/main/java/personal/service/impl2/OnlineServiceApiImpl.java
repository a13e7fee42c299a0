/*
 * Fetches the online-service list and updates the user's profile through the star API. Each
 * request map is passed through ParamsEncryptor.encryptLoginParams before the call.
 */
package personal.service.impl2;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service2.OnlineServiceApi;

import java.util.HashMap;
import java.util.Map;

public class OnlineServiceApiImpl implements OnlineServiceApi {
    @Override
    public io.reactivex.Observable<BaseResponse<BasePageEntity<OnlineServiceEntity>>> getOnlineServices(String userId, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        return AppApi.getInstance()
                .getStarApi()
                .queryOnlineServices(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> updateUserInfo(String userId, String nickName, String name, String sex) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // Each profile field is optional, because TextUtils.isEmpty is true for both null and "".
        // For example, nickName "Tom" with an empty name and sex sends only userId and userName.
        // The nickname travels as "userName" and the name as "realName".
        if (!TextUtils.isEmpty(nickName)) {
            paramsMap.put("userName", nickName);
        }
        if (!TextUtils.isEmpty(name)) {
            paramsMap.put("realName", name);
        }
        if (!TextUtils.isEmpty(sex)) {
            paramsMap.put("sex", sex);
        }
        return AppApi.getInstance()
                .getStarApi()
                .modifyStarUser(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

}
