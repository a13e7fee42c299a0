/*
 * Changes an order's status and fetches a single order by its number for a detail view, sharing
 * one lazily created OrderApi. Each method refuses a missing token or order identifier with code
 * -1 and then passes the view's lifecycle provider with the request. Status results are reported
 * under 1 and lookup results under 0.
 */
package app.mall.presenter;

import android.text.TextUtils;

import app.net.http.BaseObserver;
import app.api.AppApi;
import app.mall.order.OrderDetailPresenter;
import personal.service2.OrderApi;
import personal.service.impl2.OrderApiImpl;
import com.brimeza.estar.entity.personal.OrderEntity;

/**
 * 说明：订单管理
 */
public class OrderPresenter extends OrderDetailPresenter{
    /**
     * Stays null until the first request that gets past its checks, unless a caller assigns it
     * first.
     */
    public OrderApi orderRepository;

    /**
     * 修改订单状态
     */
    public void createOrder(String token, String userId, String orderId, int totalNum,
                            String ecCode, String data){
        // Only token and orderId are required; the rejection passes an empty message to onResult.
        if(TextUtils.isEmpty(token)||TextUtils.isEmpty(orderId)){
            if(isViewAttached()){
                getView().onResult(1,-1,"");
            }
            return;
        }

        if(orderRepository==null){
            orderRepository=new OrderApiImpl();
        }


        // Makes the same updateOrderStatus call as OrderListPresenter.cancelOrder, but without the
        // context constructor argument or a success toast.
        AppApi.getInstance().subscribeWithLifecycle(orderRepository.updateOrderStatus(token,userId,orderId,totalNum,ecCode,data), getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o, String msg) {
                if(isViewAttached()){
                    getView().showEmptyState();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(1,errCode,errMsg);
                }
            }
        });
    }

    /**
     * 通过订单号查询订单
     */
    public void queryOrder(String token,String orderNo){
        if(TextUtils.isEmpty(token)||TextUtils.isEmpty(orderNo)){
            if(isViewAttached()){
                getView().onResult(0,-1,"");
            }
            return;
        }

        if(orderRepository==null){
            orderRepository=new OrderApiImpl();
        }

        // On success the single OrderEntity is handed to showOrderDetail; nothing is cached.
        AppApi.getInstance().subscribeWithLifecycle(orderRepository.getOrderByNo(token,orderNo), getView().getLifecycleProvider(), new BaseObserver<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity orderEntity, String msg) {
                if(isViewAttached()){
                    getView().showOrderDetail(orderEntity);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(0,errCode,errMsg);
                }
            }
        });
    }
}
