/*
 * Abstract presenter bound to ReserveListView; it adds nothing beyond BasePresenter.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class ReserveListPresenter extends BasePresenter<ReserveListView> {
}
