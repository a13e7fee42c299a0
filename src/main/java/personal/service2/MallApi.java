/*
 * Declares the mall operations that MallApiImpl implements: goods paging and detail; order
 * creation, lookup, listing, cancelling and confirming; logistics tracking; and delivery-address
 * storage. Every method returns an RxJava Observable of a BaseResponse. The payload type is Object
 * wherever no typed result is declared.
 */
package personal.service2;

import com.brimeza.estar.entity.personal.MallAddressEntity;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

/**
 * 商城接口
 */
public interface MallApi {
    //获取商城商品
    io.reactivex.Observable<BaseResponse<BasePageEntity<MallGoodsEntity>>> getGoodsPage(String userId, int type, int current, int size);

    io.reactivex.Observable<BaseResponse<MallGoodsEntity>> getGoods(String userId, String id, int type);

    /**
     * paymentAmount is a String and is forwarded without being parsed.
     */
    io.reactivex.Observable<BaseResponse<MallOrderEntity>> createOrder(String userId, int type, String goodsId, String body, int buyNum, String paymentAmount,
                                                    String submitName, String recipientName, String recipientMobile, String recipientAddress);

    io.reactivex.Observable<BaseResponse<Object>> cancelOrder(String userId, String orderNo, int type);

    io.reactivex.Observable<BaseResponse<MallLogisticsEntity>> getLogistics(String id, int type);

    io.reactivex.Observable<BaseResponse<MallOrderEntity>> getMallOrder(String userId, String id, int type);

    io.reactivex.Observable<BaseResponse<Object>> confirmOrder(String userId, String id, int type);

    io.reactivex.Observable<BaseResponse<Object>> saveAddress(String userId, String recipientName, String recipientMobile, String recipientAddress, int type);

    io.reactivex.Observable<BaseResponse<MallAddressEntity>> getAddress(String userId, int type);

    /**
     * In MallApiImpl, an orderState of 0 or below leaves the orderStatus key out, so no status
     * filter is sent; positive values are sent as given.
     */
    io.reactivex.Observable<BaseResponse<BasePageEntity<MallOrderEntity>>> getOrderPage(String userId, int type, int orderState, int current, int size);
}
