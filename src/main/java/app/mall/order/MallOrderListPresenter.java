/*
 * Abstract presenter for MallOrderListView with two operations: loading an order page by status,
 * tab index, page and size with a token, and looking up logistics without one.
 */
package app.mall.order;

import android.content.Context;

import app.base.BasePresenter;

public abstract class MallOrderListPresenter extends BasePresenter<MallOrderListView> {

    public abstract void loadOrderPage(Context context, String token, int mallOrderStatus, int mallOrderTabIndex, int page, int size);

    public abstract void loadLogistics(Context context, String orderId, int mallOrderStatus);
}
