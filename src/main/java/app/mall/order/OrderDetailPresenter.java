/*
 * Abstract presenter bound to OrderDetailView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class OrderDetailPresenter extends BasePresenter<OrderDetailView> {
}
