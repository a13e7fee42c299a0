/*
 * Abstract presenter bound to GoodsListView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class GoodsListPresenter extends BasePresenter<GoodsListView> {
}
