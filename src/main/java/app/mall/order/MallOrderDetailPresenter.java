package app.mall.order;

import app.base.BasePresenter;

/**
 * Abstract presenter bound to MallOrderDetailView; subclasses implement the requests.
 */
public abstract class MallOrderDetailPresenter extends BasePresenter<MallOrderDetailView> {
}
