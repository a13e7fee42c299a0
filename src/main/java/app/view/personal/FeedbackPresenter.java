/*
 * Binds BasePresenter to FeedbackView; adds no members of its own.
 */
package app.view.personal;

import app.base.BasePresenter;

public abstract class FeedbackPresenter extends BasePresenter<FeedbackView> {
}
