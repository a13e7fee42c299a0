/*
 * Abstract presenter bound to CancelView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class CancelPresenter extends BasePresenter<CancelView> {
}
