/*
 * Loads a page of orders and cancels an order through a lazily created OrderApi, reporting back to
 * the attached view. Both methods check their text arguments and pass the view's lifecycle
 * provider along with the repository call. Success goes to a view method and failure to onResult,
 * with 0 as the first argument for loading and 1 for cancelling.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.net.http.BaseObserver;
import app.util.ToastUtils;
import app.api.AppApi;
import personal.service2.OrderApi;
import personal.service.impl2.OrderApiImpl;
import com.brimeza.estar.entity.personal.OrderEntity;

import java.util.List;

/**
 * 说明：OrderListPresenter
 */
public class OrderListPresenter extends app.mall.order.OrderListPresenter {
    /**
     * Created by the first method that needs it while it is null; being public, a caller may
     * assign another OrderApi beforehand and that one is used.
     */
    public OrderApi orderRepository;

    /**
     * 加载订单
     */
    public void loadOrderList(int orderType,String token,int pageNum,int pageSize){
        // A null or empty token stops here with code -1 and no request; pageNum and pageSize are
        // passed on unchecked.
        if(TextUtils.isEmpty(token)){
            if(isViewAttached()){
                getView().onResult(0,-1,"有必填参数为空");
            }
            return;
        }

        if(orderRepository==null){
            orderRepository=new OrderApiImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(orderRepository.getOrderList(orderType,token,pageNum,pageSize), getView().getLifecycleProvider(), new BaseObserver<List<OrderEntity>>() {
            @Override
            public void onSuccess(List<OrderEntity> orderEntities, String msg) {
                if(isViewAttached()){
                    getView().showOrders(orderEntities);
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

    /**
     * 取消订单
     */
    public void cancelOrder(Context context, String token, String userId, String orderId, int totalNum,
                            String ecCode, String data){
        // Only a missing token or orderId ends the call, with an empty message; userId, ecCode and
        // data go to the request unchecked.
        if(TextUtils.isEmpty(token)||TextUtils.isEmpty(orderId)){
            if(isViewAttached()){
                getView().onResult(1,-1,"");
            }
            return;
        }

        if(orderRepository==null){
            orderRepository=new OrderApiImpl();
        }


        AppApi.getInstance().subscribeWithLifecycle(orderRepository.updateOrderStatus(token,userId,orderId,totalNum,ecCode,data), getView().getLifecycleProvider(), new BaseObserver<Object>(context,"") {
            @Override
            public void onSuccess(Object o, String msg) {
                if(isViewAttached()){
                    getView().showEmptyState();
                }
                // The toast shows even if the view has detached, since it sits outside the
                // attachment check.
                ToastUtils.showToast("取消成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if(isViewAttached()){
                    getView().onResult(1,errCode,errMsg);
                }
            }
        });
    }
}
