/*
 * Wraps the mall calls of the star API: paging and reading goods, creating, reading, listing,
 * cancelling and confirming goods orders, tracking logistics, and storing and reading a delivery
 * address. Each method puts its arguments into a new HashMap, passes the map through
 * ParamsEncryptor.encryptLoginParams, and returns the Observable from the matching star API call
 * obtained via AppApi.getInstance(). The class keeps no state, so calls can be made in any order,
 * and nothing here checks that an address exists before createOrder.
 */
package personal.service.impl2;

import com.brimeza.estar.entity.personal.MallAddressEntity;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;
import personal.service2.MallApi;

import java.util.HashMap;
import java.util.Map;

public class MallApiImpl implements MallApi {

    @Override
    public io.reactivex.Observable<BaseResponse<BasePageEntity<MallGoodsEntity>>> getGoodsPage(String userId, int type, int current, int size) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // type travels as an int under the key "type", the same key that getGoods, createOrder and
        // getOrderPage use.
        paramsMap.put("type", type);
        paramsMap.put("current", current);
        paramsMap.put("size", size);
        return AppApi.getInstance()
                .getStarApi()
                .queryMallGoodsList(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<MallGoodsEntity>> getGoods(String userId, String id, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("id", id);
        paramsMap.put("type", type);
        return AppApi.getInstance()
                .getStarApi()
                .getMallGoodsDetail(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    /**
     * paymentAmount is a String, so the amount goes out exactly as the caller formatted it.
     * Nothing here multiplies buyNum by a price or checks that the two agree. body and submitName
     * are also sent as given.
     */
    @Override
    public io.reactivex.Observable<BaseResponse<MallOrderEntity>> createOrder(String userId, int type, String goodsId, String body, int buyNum, String paymentAmount, String submitName, String recipientName, String recipientMobile, String recipientAddress) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("type", type);
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("body", body);
        paramsMap.put("buyNum", buyNum);
        paramsMap.put("paymentAmount", paymentAmount);
        paramsMap.put("submitName", submitName);
        paramsMap.put("recipientName", recipientName);
        paramsMap.put("recipientMobile", recipientMobile);
        paramsMap.put("recipientAddress", recipientAddress);
        return AppApi.getInstance()
                .getStarApi()
                .saveGoodsOrder(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> cancelOrder(String userId, String orderNo, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // This method addresses an order by orderNo, whereas getMallOrder and confirmOrder
        // identify an order by its id.
        paramsMap.put("orderNo", orderNo);
        return AppApi.getInstance()
                .getStarApi()
                .refundGoodsOrder(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<MallLogisticsEntity>> getLogistics(String id, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The map holds only the id; no userId is attached to this lookup.
        paramsMap.put("id", id);
        return AppApi.getInstance()
                .getStarApi()
                .getMallLogistics(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<MallOrderEntity>> getMallOrder(String userId, String id, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("id", id);
        return AppApi.getInstance()
                .getStarApi()
                .getGoodsOrderInfo(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<Object>> confirmOrder(String userId, String id, int type) {
        // Takes the same userId and id pair that getMallOrder sends.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("id", id);
        return AppApi.getInstance()
                .getStarApi()
                .cancelGoodsOrder(ParamsEncryptor.encryptLoginParams(paramsMap));
    }
    /**
     * Stores the same three recipient keys that createOrder sends with an order.
     */
    @Override
    public io.reactivex.Observable<BaseResponse<Object>> saveAddress(String userId, String recipientName, String recipientMobile, String recipientAddress, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("recipientName", recipientName);
        paramsMap.put("recipientMobile", recipientMobile);
        paramsMap.put("recipientAddress", recipientAddress);
        return AppApi.getInstance()
                .getStarApi()
                .saveReceiveAddress(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<MallAddressEntity>> getAddress(String userId, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        return AppApi.getInstance()
                .getStarApi()
                .getReceiveAddressInfo(ParamsEncryptor.encryptLoginParams(paramsMap));
    }

    @Override
    public io.reactivex.Observable<BaseResponse<BasePageEntity<MallOrderEntity>>> getOrderPage(String userId, int type, int orderStatus, int current, int size) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("type", type);
        // orderStatus is optional. A value of 0 or below leaves the key out, so
        // getOrderPage(userId, type, 0, 1, 10) sends no status filter. A value of 2 adds
        // "orderStatus": 2 to the map.
        if (orderStatus >= 1) {
            paramsMap.put("orderStatus", orderStatus);
        }
        paramsMap.put("current", current);
        paramsMap.put("size", size);
        return AppApi.getInstance()
                .getStarApi()
                .queryGoodsOrderList(ParamsEncryptor.encryptLoginParams(paramsMap));
    }
}
