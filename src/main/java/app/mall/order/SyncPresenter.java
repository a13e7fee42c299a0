/*
 * Abstract presenter bound to SyncView; it declares no members of its own.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class SyncPresenter extends BasePresenter<SyncView> {
}
