/*
 * Abstract presenter bound to TrackView; it declares no members of its own.
 */
package app.map.track;

import app.base.BasePresenter;

public abstract class TrackPresenter extends BasePresenter<TrackView> {
}
