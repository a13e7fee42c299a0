/*
 * Abstract presenter bound to UploadView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class UploadPresenter extends BasePresenter<UploadView> {
}
