/*
 * Abstract presenter bound to OrderCommentView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class OrderCommentPresenter extends BasePresenter<OrderCommentView> {
}
