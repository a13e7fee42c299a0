/*
 * Abstract presenter bound to ReserveView; it declares no members of its own.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class ReservePresenter extends BasePresenter<ReserveView> {
}
