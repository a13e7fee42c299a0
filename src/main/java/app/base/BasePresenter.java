package app.base;

import app.host.FragmentHost;

/**
 * MVP base of every presenter: holds the view it is attached to. The screens create it by
 * reflection (public no-argument constructor), attach themselves, and detach on destroy.
 */
public class BasePresenter<V extends FragmentHost> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // Called on destroy so a late async result finds no view; callers check isViewAttached()
        // or isAttached() before using getView().
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getHost() {
        return getView();
    }

    public boolean isAttached() {
        return isViewAttached();
    }
}
