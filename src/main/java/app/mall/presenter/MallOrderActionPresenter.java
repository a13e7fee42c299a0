/*
 * Drives a single mall order's detail screen. Each public method first checks its required
 * arguments; if one is blank it reports a -1 result to the view and makes no network call.
 * Otherwise it subscribes to one MallApi request tied to the view's lifecycle. Results reach the
 * view under a fixed action code per method: 0 for loading the order, 1 for cancelling, 2 for the
 * refund request and 3 for logistics. All four methods share the lazily created api field.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.AppApi;
import app.mall.order.MallOrderDetailPresenter;
import app.net.http.BaseObserver;
import app.util.ToastUtils;
import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import personal.service.impl2.MallApiImpl;
import personal.service2.MallApi;

public class MallOrderActionPresenter extends MallOrderDetailPresenter {

    /**
     * Public, so another MallApi can be set before the first call; while it is still null, the
     * first method to run creates a MallApiImpl and every later call reuses it.
     */
    public MallApi api;

    @Override
    public void loadOrder(
            Context context,
            String token,
            String orderId,
            int mallOrderStatus
    ) {
        // Both token and order id must be non-empty; a null or empty value ends the call here with
        // code -1 under action 0, and no request is sent.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderId)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        // The getMallOrder request is bound to the view's lifecycle provider, and mallOrderStatus
        // is passed through unchanged.
        AppApi.getInstance().subscribeWithLifecycle(
                api.getMallOrder(token, orderId, mallOrderStatus),
                getView().getLifecycleProvider(),
                new BaseObserver<MallOrderEntity>(context, "") {
                    @Override
                    public void onFailure(int code, String message) {
                        // The view can detach while the request is in flight, so every callback
                        // checks attachment before touching it; failures are forwarded with the
                        // server's code and message under action 0.
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(MallOrderEntity data, String tip) {
                        if (isViewAttached()) {
                            getView().showMallOrderDetail(data);
                        }
                    }
                }
        );
    }

    @Override
    public void loadLogistics(
            Context context,
            String orderId,
            int mallOrderStatus
    ) {
        // Only the order id is required here; no token is sent for logistics.
        if (TextUtils.isEmpty(orderId)) {
            if (isViewAttached()) {
                getView().onResult(3, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(
                api.getLogistics(orderId, mallOrderStatus),
                getView().getLifecycleProvider(),
                new BaseObserver<MallLogisticsEntity>(context, "") {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(3,
                                               code,
                                               message
                            );
                        }
                    }

                    @Override
                    public void onSuccess(MallLogisticsEntity data, String tip) {
                        // Writes the requested order id onto the returned entity so the view knows
                        // which order the logistics belong to; a null body skips this and is still
                        // passed to the view.
                        if (data != null) {
                            data.orderId = orderId;
                        }
                        if (isViewAttached()) {
                            getView().showLogistics(data);
                        }
                    }
                }
        );
    }

    @Override
    public void applyRefund(Context context, String token, String orderId, int mallOrderStatus) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderId)) {
            if (isViewAttached()) {
                getView().onResult(2, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        // The refund is sent through api.cancelOrder with the same token, order id and status;
        // failures reach the view as action 2.
        AppApi.getInstance().subscribeWithLifecycle(
                api.cancelOrder(token, orderId, mallOrderStatus),
                getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, "", false) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(2, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object data, String tip) {
                        // On success the view is told to show its empty state; the toast sits
                        // outside the attachment check, so it appears even if the view has
                        // detached.
                        if (isViewAttached()) {
                            getView().showOrdersEmpty();
                        }
                        ToastUtils.showToast("申请成功");
                    }
                }
        );
    }

    @Override
    public void cancelOrder(Context context, String token, String orderId, int mallOrderStatus) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderId)) {
            if (isViewAttached()) {
                getView().onResult(1, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        // Cancellation is sent through api.confirmOrder; failures reach the view as action 1.
        AppApi.getInstance().subscribeWithLifecycle(
                api.confirmOrder(token, orderId, mallOrderStatus),
                getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, "") {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(1,
                                               code,
                                               message
                            );
                        }
                    }

                    @Override
                    public void onSuccess(Object data, String tip) {
                        // On success the view shows the cancelled state, and the success toast
                        // follows whether or not the view is still attached.
                        if (isViewAttached()) {
                            getView().showOrderCancelled();
                        }
                        ToastUtils.showToast("取消成功");
                    }
                }
        );
    }
}
