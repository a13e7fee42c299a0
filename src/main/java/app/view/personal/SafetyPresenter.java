/*
 * Binds BasePresenter to SafetyView; adds no members of its own.
 */
package app.view.personal;

import app.base.BasePresenter;

public abstract class SafetyPresenter extends BasePresenter<SafetyView> {
}
