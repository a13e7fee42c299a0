/*
 * Abstract presenter bound to ServiceItemView; it declares no members of its own.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class ServiceItemPresenter extends BasePresenter<ServiceItemView> {
}
