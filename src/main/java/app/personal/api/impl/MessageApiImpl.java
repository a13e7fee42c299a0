/*
 * Implements the message requests by building a fresh parameter map for each call. Each map is
 * encrypted with the login-params encryptor and passed to the matching call on the AppApi
 * singleton's star API. The Observables are returned as they are, with no mapping or error
 * handling added here, and the calls share no state.
 */
package app.personal.api.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import app.personal.api.MessageApi;

import com.brimeza.estar.entity.personal.FinanceEntity;
import com.brimeza.estar.entity.personal.MessageAlarmDetailEntity;
import com.brimeza.estar.entity.personal.MessageAlarmEntity;
import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageApiImpl implements MessageApi {

    /**
     * Sends only the user id to the red-dot push message call, and the list comes back as the
     * response payload.
     */
    @Override
    public Observable<BaseResponse<List<PushMessageEntity>>> getPushMessages(String userId, int pageBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return AppApi.getInstance().getStarApi().getRedDotPushMessages(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<List<FinanceEntity>>> getFinanceList(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return AppApi.getInstance().getStarApi().getStarUserFinances(ParamsEncryptor.encryptLoginParams(params));
    }

    /**
     * Builds a map of user, plate and a caller-chosen key. If alarmKey equals "userId" or
     * "plateNumber", it overwrites that entry, because a HashMap keeps one value per key. A null
     * alarmKey becomes the map's null key. For example, alarmKey "k" yields {userId, plateNumber,
     * k=1}.
     */
    @Override
    public Observable<BaseResponse<MessageAlarmDetailEntity>> getMessageAlarmDetail(String userId, String plateNumber, String alarmKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        // the caller-given key is sent as a flag set to 1
        params.put(alarmKey, 1);
        return AppApi.getInstance().getStarApi().getWarningList(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<MessageAlarmEntity>> getMessageAlarm(String userId, String plateNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("plateNumber", plateNumber);
        return AppApi.getInstance().getStarApi().getPoliceInformation(ParamsEncryptor.encryptLoginParams(params));
    }

    /**
     * The ids list goes into the map as a single List value next to the user id, and the encryptor
     * receives it in that form.
     */
    @Override
    public Observable<BaseResponse<Object>> deleteMessages(String userId, List<String> ids, int messageType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("ids", ids);
        return AppApi.getInstance().getStarApi().deleteNews(ParamsEncryptor.encryptLoginParams(params));
    }

    /**
     * jpushIdentification is boxed to an Integer as a map value, and together with the user id it
     * forms the whole request.
     */
    @Override
    public Observable<BaseResponse<Object>> updatePushIdentification(String userId, int jpushIdentification, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("jpushIdentification", jpushIdentification);
        return AppApi.getInstance().getStarApi().splitJpushMessage(ParamsEncryptor.encryptLoginParams(params));
    }

    /**
     * The paging values are boxed Integers; for example, current 1 and size 20 send {userId,
     * size=20, current=1}.
     */
    @Override
    public Observable<BaseResponse<BasePageEntity<MessageSystemEntity>>> getSystemMessages(String userId, int current, int size, int messageLevel) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("size", size);
        params.put("current", current);
        return AppApi.getInstance().getStarApi().queryNews(ParamsEncryptor.encryptLoginParams(params));
    }
}
