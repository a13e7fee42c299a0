/*
 * Declares the order operations that OrderApiImpl implements: reading an order by number, changing
 * its status, reading evaluation items as ToggleState values, rating an order and listing orders
 * for a vin.
 */
package personal.service2;

import com.brimeza.estar.entity.personal.OrderEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.common.model.ToggleState;

import java.util.List;

/**
 * 用户订单接口
 */
public interface OrderApi {
    io.reactivex.Observable<BaseResponse<OrderEntity>> getOrderByNo(String userId, String orderNo);

    io.reactivex.Observable<BaseResponse<Object>> updateOrderStatus(String userId, String orderId, String orderNo, int state, String couponId, String reservationTime);

    io.reactivex.Observable<BaseResponse<List<ToggleState>>> getUserItems(String userId);

    io.reactivex.Observable<BaseResponse<Object>> evaluateOrder(String userId, String orderId, String orderNo, int state, int level, String evaluation, String comment);

    /**
     * Pass -1 as state to send no status filter; begin and size set the window.
     */
    io.reactivex.Observable<BaseResponse<List<OrderEntity>>> getOrderList(int state, String vin, int begin, int size);
}
