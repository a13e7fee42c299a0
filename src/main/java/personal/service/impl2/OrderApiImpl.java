/*
 * Reads, changes the status of, rates and lists orders, and fetches a user's evaluation items, all
 * through the star API. Each method builds a new HashMap, runs it through
 * ParamsEncryptor.encryptLoginParams, and returns the Observable from the API object fetched with
 * AppApi.getInstance(). Several fields are sent only when their guards pass: reservationTime, the
 * orderStatus filter and the two evaluation texts.
 */
package personal.service.impl2;

import android.text.TextUtils;

import com.brimeza.estar.entity.personal.OrderEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.common.model.ToggleState;
import app.net.http.ParamsEncryptor;
import personal.service2.OrderApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApiImpl implements OrderApi {

    @Override
    public io.reactivex.Observable<BaseResponse<OrderEntity>> getOrderByNo(String userId, String orderNo) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderNo", orderNo);
        return AppApi.getInstance()
                .getStarApi()
                .getWashOrderDetail(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> updateOrderStatus(String userId, String orderId,
                                                        String orderNo, int state, String couponId, String reservationTime) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("orderId", orderId);
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("orderStatus", state);
        paramsMap.put("couponId", couponId);
        // reservationTime is attached only when state is 3 or 5; state 4, for example, sends no
        // reservationTime even if one was passed. couponId, by contrast, is always put, and a null
        // couponId becomes a null map value.
        if (state == 3 || state == 5) {
            paramsMap.put("reservationTime", reservationTime);
        }
        return AppApi.getInstance()
                .getStarApi()
                .cancelWashOrder(ParamsEncryptor.encryptLoginParams(paramsMap));
    }


    @Override
    public io.reactivex.Observable<BaseResponse<List<ToggleState>>> getUserItems(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        return AppApi.getInstance()
                .getStarApi()
                .getServiceEvaluates(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> evaluateOrder(String userId, String orderId,
                                                    String orderNo, int state, int level,
                                                    String evaluation, String comment) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("orderId", orderId);
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("orderStatus", state);

        // level goes out as "evaluateStar" with no range check. The two text fields below are
        // added only when non-empty, since TextUtils.isEmpty covers both null and "".
        paramsMap.put("evaluateStar", level);
        if (!TextUtils.isEmpty(evaluation)) {
            paramsMap.put("evaluateContent", evaluation);
        }
        if (!TextUtils.isEmpty(comment)) {
            paramsMap.put("evaluatePropose", comment);
        }
        return AppApi.getInstance()
                .getStarApi()
                .evaluateWashOrder(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<List<OrderEntity>>> getOrderList(int state, String vin,
                                                              int begin, int size) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("vin", vin);
        // A state of -1 means no status filter, and the key is left out. Any other state is sent
        // as a String, so 3 becomes "3". This differs from updateOrderStatus, which sends
        // orderStatus as an int.
        if (state != -1) {
            paramsMap.put("orderStatus", state + "");
        }
        // The window is given as begin and size rather than the current/size paging of the mall
        // and flow services. No userId is sent, so vin is the only filter besides status.
        paramsMap.put("begin", begin);
        paramsMap.put("size", size);
        return AppApi.getInstance()
                .getStarApi()
                .getWashOrderList(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

}
