/*
 * Loads a user's mall address and creates mall orders. Both methods validate their required inputs
 * first; a blank one is reported to the view as code -1 and no request is made. Otherwise each
 * sends one MallApi call bound to the view's lifecycle, with results under action 0 for the
 * address and 1 for order creation. A loaded address is also cached per user, and both methods
 * share one lazily created api field.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.util.CacheUtils;
import com.brimeza.estar.entity.personal.MallAddressEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import personal.service.impl2.MallApiImpl;
import personal.service2.MallApi;

public class MallOrderPresenter extends app.mall.order.MallOrderPresenter {

    /**
     * Public, so a MallApi set before first use is kept; otherwise the first method that runs
     * creates a MallApiImpl for both.
     */
    public MallApi api;

    /*
     * 加载商城订单地址，成功后写入缓存
     */
    @Override
    public void loadMallAddress(
            Context context,
            String userId,
            int addressType
    ) {
        // userId must be non-empty; addressType is passed on unchecked.
        if (TextUtils.isEmpty(userId)) {
            if (isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(
                api.getAddress(userId, addressType),
                getView().getLifecycleProvider(),
                new BaseObserver<MallAddressEntity>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(MallAddressEntity data, String tip) {
                        if (isViewAttached()) {
                            getView().showAddress(data);
                        }
                        // Runs outside the attachment check, so a loaded address is stored even
                        // after the view detaches. The key is the prefix plus the user id, for
                        // example user id "42" gives "mallAddressKey42", and each successful load
                        // overwrites it.
                        CacheUtils.put(context, "mallAddressKey" + userId, data);
                    }
                }
        );
    }

    /*
     * 创建订单
     */
    @Override
    public void createOrder(Context context,
                            String token,
                            int userId,
                            String mallGoodsId,
                            String specId,
                            int num,
                            String remarks,
                            String phone,
                            String userName,
                            String address,
                            String postcode) {
        // Token, goods id, phone, user name, address and postcode must be non-empty and num at
        // least 1; specId and remarks may be empty, and the int userId is not checked. For
        // example, num 0 with every string filled still ends here with action 1 and code -1.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mallGoodsId) ||
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(userName) ||
                TextUtils.isEmpty(address) || TextUtils.isEmpty(postcode) ||
                num < 1) {
            if (isViewAttached()) {
                getView().onResult(
                        1,
                        -1,
                        "有必填参数为空"
                );
            }
            return;
        }
        if (api == null) {
            api = new MallApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(
                api.createOrder(
                        token,
                        userId,
                        mallGoodsId,
                        specId,
                        num,
                        remarks,
                        phone,
                        userName,
                        address,
                        postcode
                ),
                getView().getLifecycleProvider(),
                new BaseObserver<MallOrderEntity>(context, "") {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(
                                    1,
                                    code,
                                    message
                            );
                        }
                    }

                    @Override
                    public void onSuccess(MallOrderEntity data, String tip) {
                        // The created order goes only to the view; unlike the address, nothing is
                        // cached here.
                        if (isViewAttached()) {
                            getView().showMallOrder(data);
                        }
                    }
                }
        );
    }
}
