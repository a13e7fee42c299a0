/*
 * Requests one page of coupons for a token, VIN, coupon type and status, and shows that page on
 * the view. Token and coupon type must be non-empty, or the call returns silently. VIN, status,
 * page and pageSize are not checked and go to the service as given.
 */
package app.personal2;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import personal.service.CouponService;
import personal.service.impl.CouponServiceImpl;

public class CouponPresenter extends app.car.service.CouponPresenter {
    public CouponService model;

    public void loadCoupons(Context context, String token, String vin, String couponType,
                            String couponStatus, int page, int pageSize) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(couponType)) {
            return;
        }

        if (model == null) {
            model = new CouponServiceImpl();
        }

        // The caller keeps the paging state and passes page and pageSize on each call; the result
        // is a BasePageEntity of CouponEntity.
        AppApi.getInstance().subscribeWithLifecycle(model.queryCouponPage(token, vin, couponType, couponStatus,
                page, pageSize),
                getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<CouponEntity>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            // Tag 0 is the only failure tag this presenter uses.
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(BasePageEntity<CouponEntity> data, String message) {
                        if (isViewAttached()) {
                            getView().showCoupons(data);
                        }
                    }
                });
    }
}
