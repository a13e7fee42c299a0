/*
 * Abstract presenter bound to FlowView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class FlowPresenter extends BasePresenter<FlowView> {
}
