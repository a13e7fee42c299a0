/*
 * Abstract presenter bound to SubmitView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class SubmitPresenter extends BasePresenter<SubmitView> {
}
