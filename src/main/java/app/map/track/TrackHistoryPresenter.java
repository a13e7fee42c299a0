/*
 * Abstract presenter bound to TrackHistoryView; it adds nothing beyond BasePresenter.
 */
package app.map.track;

import app.base.BasePresenter;

public abstract class TrackHistoryPresenter extends BasePresenter<TrackHistoryView> {
}
