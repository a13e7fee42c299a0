/*
 * Abstract presenter bound to LifeView; it declares no members of its own.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class LifePresenter extends BasePresenter<LifeView> {
}
