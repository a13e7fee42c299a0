/*
 * Abstract presenter bound to RouteView; it adds nothing beyond BasePresenter.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class RoutePresenter extends BasePresenter<RouteView> {
}
