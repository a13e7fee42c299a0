/*
 * Abstract presenter for MallOrderDetailView with four operations, each taking a Context, an order
 * id and a mall order status; every one except loadLogistics also takes a token.
 */
package app.mall.order;

import android.content.Context;

import app.base.BasePresenter;

public abstract class MallOrderDetailPresenter extends BasePresenter<MallOrderDetailView> {

    public abstract void loadOrder(Context context, String token, String orderId, int mallOrderStatus);

    public abstract void loadLogistics(Context context, String orderId, int mallOrderStatus);

    public abstract void applyRefund(Context context, String token, String orderId, int mallOrderStatus);

    public abstract void cancelOrder(Context context, String token, String orderId, int mallOrderStatus);
}
