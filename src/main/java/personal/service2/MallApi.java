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
    f.a.g_2<BaseResponse<BasePageEntity<MallGoodsEntity>>> getGoodsPage(String userId, int type, int current, int size);

    f.a.g_2<BaseResponse<MallGoodsEntity>> getGoods(String userId, String id, int type);

    /**
     * The amount is passed as a string, so the caller decides its format. The recipient fields are
     * sent along with the goods and the quantity.
     */
    f.a.g_2<BaseResponse<MallOrderEntity>> createOrder(String userId, int type, String goodsId, String body, int buyNum, String paymentAmount,
                                                    String submitName, String recipientName, String recipientMobile, String recipientAddress);

    f.a.g_2<BaseResponse<Object>> cancelOrder(String userId, String orderNo, int type);

    f.a.g_2<BaseResponse<MallLogisticsEntity>> getLogistics(String id, int type);

    f.a.g_2<BaseResponse<MallOrderEntity>> getMallOrder(String userId, String id, int type);

    f.a.g_2<BaseResponse<Object>> confirmOrder(String userId, String id, int type);

    f.a.g_2<BaseResponse<Object>> saveAddress(String userId, String recipientName, String recipientMobile, String recipientAddress, int type);

    f.a.g_2<BaseResponse<MallAddressEntity>> getAddress(String userId, int type);

    /**
     * Only an orderState of 1 or more filters the result. Any lower value returns orders in every
     * state.
     */
    f.a.g_2<BaseResponse<BasePageEntity<MallOrderEntity>>> getOrderPage(String userId, int type, int orderState, int current, int size);
}
