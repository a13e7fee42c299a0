/*
 * Abstract presenter for MallOrderView: loadMallAddress takes a user id and address type, and
 * createOrder takes the goods id, spec id, quantity num, remarks and recipient contact fields.
 */
package app.mall.order;

import android.content.Context;

import app.base.BasePresenter;

public abstract class MallOrderPresenter extends BasePresenter<MallOrderView> {

    public abstract void loadMallAddress(Context context, String userId, int addressType);

    public abstract void createOrder(Context context, String token, int userId, String mallGoodsId, String specId, int num,
                                     String remarks, String phone, String userName, String address, String postcode);
}
