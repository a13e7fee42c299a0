/*
 * View contract that receives coupons wrapped in a BasePageEntity rather than as a bare list.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface CouponView extends FragmentHost {
    void showCoupons(BasePageEntity<CouponEntity> pageEntity);
}
