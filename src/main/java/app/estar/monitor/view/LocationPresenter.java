/*
 * Binds BasePresenter to LocationView; adds no members of its own.
 */
package app.estar.monitor.view;

import app.base.BasePresenter;

public abstract class LocationPresenter extends BasePresenter<LocationView> {
}
