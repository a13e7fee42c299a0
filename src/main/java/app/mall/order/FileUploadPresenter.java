/*
 * Abstract presenter bound to FileUploadView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class FileUploadPresenter extends BasePresenter<FileUploadView> {
}
