/*
 * Abstract presenter bound to CarConditionView; it declares no members of its own.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class CarConditionPresenter extends BasePresenter<CarConditionView> {
}
