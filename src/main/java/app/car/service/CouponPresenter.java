/*
 * Abstract presenter bound to CouponView; it adds nothing beyond BasePresenter.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class CouponPresenter extends BasePresenter<CouponView> {
}
