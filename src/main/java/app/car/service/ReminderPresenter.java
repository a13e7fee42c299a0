/*
 * Abstract presenter bound to ReminderView; it declares no members of its own.
 */
package app.car.service;

import app.base.BasePresenter;

public abstract class ReminderPresenter extends BasePresenter<ReminderView> {
}
