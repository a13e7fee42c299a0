/*
 * Abstract presenter bound to OrderListView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class OrderListPresenter extends BasePresenter<OrderListView> {
}
