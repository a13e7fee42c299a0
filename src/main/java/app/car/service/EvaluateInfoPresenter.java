/*
 * Abstract presenter bound to EvaluateInfoView; it declares no members of its own.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class EvaluateInfoPresenter extends BasePresenter<EvaluateInfoView> {
}
