/*
 * Abstract presenter bound to PoiView; it adds nothing beyond BasePresenter.
 */
package app.map.track;

import app.base.BasePresenter;

public abstract class PoiPresenter extends BasePresenter<PoiView> {
}
