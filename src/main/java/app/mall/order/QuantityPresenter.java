/*
 * Abstract presenter bound to QuantityView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class QuantityPresenter extends BasePresenter<QuantityView> {
}
