/*
 * Abstract presenter bound to ViolateView; it declares no members of its own.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class ViolatePresenter extends BasePresenter<ViolateView> {
}
