package app.mall.order;

import app.base.BasePresenter;

/**
 * Abstract presenter bound to MallPayView; subclasses implement the payment requests.
 */
public abstract class MallPayPresenter extends BasePresenter<MallPayView> {
}
