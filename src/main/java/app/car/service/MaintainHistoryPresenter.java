/*
 * Abstract presenter bound to MaintainHistoryView; it adds nothing beyond BasePresenter.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class MaintainHistoryPresenter extends BasePresenter<MaintainHistoryView> {
}
