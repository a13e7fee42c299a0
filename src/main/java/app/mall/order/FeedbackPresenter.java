/*
 * Abstract presenter bound to FeedbackView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class FeedbackPresenter extends BasePresenter<FeedbackView> {
}
