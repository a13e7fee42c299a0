/*
 * Abstract presenter bound to EvaluateView; it adds nothing beyond BasePresenter.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class EvaluatePresenter extends BasePresenter<EvaluateView> {
}
