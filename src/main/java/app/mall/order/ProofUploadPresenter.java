/*
 * Abstract presenter bound to ProofUploadView; it adds nothing beyond BasePresenter.
 */
package app.mall.order;

import app.base.BasePresenter;

public abstract class ProofUploadPresenter extends BasePresenter<ProofUploadView> {
}
