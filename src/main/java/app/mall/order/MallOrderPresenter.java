package app.mall.order;

import app.base.BasePresenter;

/**
 * Abstract presenter bound to MallOrderView; subclasses implement the requests.
 */
public abstract class MallOrderPresenter extends BasePresenter<MallOrderView> {
}
