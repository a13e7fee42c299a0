/*
 * Abstract presenter bound to FlowPackageView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class FlowPackagePresenter extends BasePresenter<FlowPackageView> {
}
