/*
 * Abstract presenter bound to AttachmentView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class AttachmentPresenter extends BasePresenter<AttachmentView> {
}
