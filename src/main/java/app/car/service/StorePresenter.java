/*
 * Abstract presenter bound to StoreView; it adds nothing beyond BasePresenter.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class StorePresenter extends BasePresenter<StoreView> {
}
