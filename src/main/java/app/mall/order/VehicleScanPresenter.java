/*
 * Abstract presenter bound to VehicleScanView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class VehicleScanPresenter extends BasePresenter<VehicleScanView> {
}
