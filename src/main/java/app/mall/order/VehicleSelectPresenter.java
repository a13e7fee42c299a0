/*
 * Abstract presenter bound to VehicleSelectView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class VehicleSelectPresenter extends BasePresenter<VehicleSelectView> {
}
