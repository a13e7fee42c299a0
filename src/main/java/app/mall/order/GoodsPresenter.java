/*
 * Abstract presenter bound to GoodsView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class GoodsPresenter extends BasePresenter<GoodsView> {
}
