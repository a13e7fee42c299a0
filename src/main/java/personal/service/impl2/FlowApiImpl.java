/*
 * Queries data-flow usage, order records and purchasable packages for a user and a plate number,
 * and cancels a flow order, all through the star API. Each method fills a new HashMap, writes it
 * as JSON to LogUtils.logError under a short label, and passes the raw map to the API object
 * obtained from AppApi.getInstance() at call time. The two paged queries share the same four keys,
 * so a page request always carries userId, plateNumber, current and size.
 */
package personal.service.impl2;

import com.google.gson.Gson;
import com.brimeza.estar.entity.personal.FlowEntity;
import com.brimeza.estar.entity.personal.FlowPackageEntity;
import com.brimeza.estar.entity.personal.FlowRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.util.LogUtils;
import personal.service2.FlowApi;

import java.util.HashMap;
import java.util.Map;

public class FlowApiImpl implements FlowApi {
    @Override
    public io.reactivex.Observable<BaseResponse<FlowEntity>> getFlowInfo(String userId, String plateNumber) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("plateNumber", plateNumber);
        LogUtils.logError("流量管理参数：" + new Gson().toJson(paramsMap));
        return AppApi.getInstance()
                .getStarApi()
                .getFlowCount(paramsMap);
    }

    @Override
    public io.reactivex.Observable<BaseResponse<BasePageEntity<FlowRecordEntity>>> getFlowRecordPage(String userId, String plateNumber, int current, int size) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("plateNumber", plateNumber);
        // current and size are forwarded as given, with no range or zero check. This code does not
        // decide whether page counting starts at 0 or 1.
        paramsMap.put("current", current);
        paramsMap.put("size", size);
        LogUtils.logError("流量订单记录参数：" + new Gson().toJson(paramsMap));
        return AppApi.getInstance()
                .getStarApi()
                .queryFlowOrderList(paramsMap);
    }

    @Override
    public io.reactivex.Observable<BaseResponse<BasePageEntity<FlowPackageEntity>>> getFlowPackagePage(String userId, String plateNumber, int current, int size) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("plateNumber", plateNumber);
        paramsMap.put("current", current);
        paramsMap.put("size", size);
        LogUtils.logError("流量购买列表参数：" + new Gson().toJson(paramsMap));
        return AppApi.getInstance()
                .getStarApi()
                .queryFlowPackages(paramsMap);
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> cancelFlowOrder(String userId, String id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // Apart from userId, the order is identified only by the id string; no plate number is
        // sent when cancelling.
        paramsMap.put("id", id);
        LogUtils.logError("取消流量订单参数：" + new Gson().toJson(paramsMap));
        return AppApi.getInstance()
                .getStarApi()
                .cancelFlowPayment(paramsMap);
    }

}
