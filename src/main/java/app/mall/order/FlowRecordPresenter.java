/*
 * Abstract presenter bound to FlowRecordView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class FlowRecordPresenter extends BasePresenter<FlowRecordView> {
}
