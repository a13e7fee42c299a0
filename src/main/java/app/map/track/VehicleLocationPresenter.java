/*
 * Abstract presenter bound to VehicleLocationView; it adds nothing beyond BasePresenter.
 */
package app.map.track;

import app.base.BasePresenter;

public abstract class VehicleLocationPresenter extends BasePresenter<VehicleLocationView> {
}
