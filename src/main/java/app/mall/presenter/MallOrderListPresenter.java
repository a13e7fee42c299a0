/*
 * Loads the paged mall order list for one tab and runs the per-order actions offered from it:
 * logistics lookup, refund request and cancellation. Each method rejects blank required arguments
 * with a -1 result to the view. Otherwise it sends one MallApi request bound to the view's
 * lifecycle and reports back under a fixed action code: 0 for the page, 1 for cancellation, 2 for
 * refund and 3 for logistics. A successful first page is also written to the cache, keyed by tab
 * and token. All methods share one lazily created api field.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.util.CacheUtils;
import app.util.ToastUtils;
import com.brimeza.estar.entity.personal.MallLogisticsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import personal.service.impl2.MallApiImpl;
import personal.service2.MallApi;

public class MallOrderListPresenter extends app.mall.order.MallOrderListPresenter {

    /**
     * Public, so another MallApi can be set before first use; otherwise the first method that runs
     * creates a MallApiImpl and all later calls reuse it.
     */
    public MallApi api;

    @Override
    public void loadOrderPage(
            Context context,
            String token,
            int mallOrderStatus,
            int mallOrderTabIndex,
            int page,
            int size
    ) {
        // Only the token is checked; status, tab index, page and size are sent exactly as given,
        // with no range check.
        if (TextUtils.isEmpty(token)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(
                api.getOrderPage(token, mallOrderStatus, mallOrderTabIndex, page, size),
                getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<MallOrderEntity>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(BasePageEntity<MallOrderEntity> data, String tip) {
                        // The view is updated only while attached, but the cache write below runs
                        // either way, so a first page is saved even when the screen is gone.
                        if (isViewAttached()) {
                            getView().showMallOrders(data);
                        }
                        // only the first page is cached
                        if (page <= 1) {
                            // The key joins the tab index and the token, so each tab and each
                            // token keeps its own entry; tab 2 with token "abc" gives
                            // "mallOrderListKey2abc". Any page value of 1 or less, including 0,
                            // counts as the first page and overwrites that entry.
                            CacheUtils.put(context,
                                           "mallOrderListKey" + mallOrderTabIndex + token,
                                           data
                            );
                        }
                    }
                }
        );
    }

    @Override
    public void loadLogistics(Context context, String orderId, int mallOrderStatus) {
        // Only the order id is required; a blank one ends the call with action 3 and code -1.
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
                        // Copies the order id the request was made with into the result so the
                        // view knows which order it belongs to; a null result is passed on
                        // untouched.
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

    /**
     * Refund request: requires token and order id and sends them through api.cancelOrder. On
     * success it shows the empty state and a toast, and the toast appears even if the view has
     * detached.
     */
    public void applyRefund(
            Context context,
            String token,
            String orderId,
            int mallOrderStatus
    ) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderId)) {
            if (isViewAttached()) {
                getView().onResult(2, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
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
                        if (isViewAttached()) {
                            getView().showOrdersEmpty();
                        }
                        ToastUtils.showToast("申请成功");
                    }
                }
        );
    }

    /**
     * The tab index is not sent to the server; it is kept only for showTabBadge after a successful
     * cancellation, which itself goes through api.confirmOrder.
     */
    public void cancelOrder(
            Context context,
            String token,
            String orderId,
            int mallOrderTabIndex,
            int mallOrderStatus
    ) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderId)) {
            if (isViewAttached()) {
                getView().onResult(1, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(
                api.confirmOrder(token, orderId, mallOrderStatus),
                getView().getLifecycleProvider(),
                new BaseObserver<Object>(context, "", false) {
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
                        if (isViewAttached()) {
                            getView().showTabBadge(mallOrderTabIndex);
                        }
                        // The toast is outside the attachment check, so it appears even when the
                        // view is gone.
                        ToastUtils.showToast("取消成功");
                    }
                }
        );
    }
}
