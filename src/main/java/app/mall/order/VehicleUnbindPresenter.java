/*
 * Abstract presenter bound to VehicleUnbindView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class VehicleUnbindPresenter extends BasePresenter<VehicleUnbindView> {
}
