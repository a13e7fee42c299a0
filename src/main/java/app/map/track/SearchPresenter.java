/*
 * Abstract presenter bound to SearchView; it declares no members of its own.
 */
package app.map.track;

import app.base.BasePresenter;

public abstract class SearchPresenter extends BasePresenter<SearchView> {
}
