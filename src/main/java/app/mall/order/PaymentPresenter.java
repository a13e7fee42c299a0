/*
 * Abstract presenter bound to PaymentView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class PaymentPresenter extends BasePresenter<PaymentView> {
}
