package app.view.personal;

import app.core.library.base.BasePresenter;

public abstract class FeedbackPresenter extends BasePresenter<FeedbackView> {
}
