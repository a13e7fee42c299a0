package app.mall.order;

import app.base.BasePresenter;

/**
 * Abstract presenter bound to MallOrderListView; subclasses implement the paged loading.
 */
public abstract class MallOrderListPresenter extends BasePresenter<MallOrderListView> {
}
