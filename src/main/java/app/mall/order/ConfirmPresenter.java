/*
 * Abstract presenter bound to ConfirmView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class ConfirmPresenter extends BasePresenter<ConfirmView> {
}
