/*
 * Adds a presenter to BaseFragment. onActivityCreated builds P reflectively from the subclass's
 * generic argument and attaches this fragment to it, and onDestroy detaches it. loadData runs at
 * most once per instance, and only after the presenter exists and setUserVisibleHint has reported
 * the fragment visible. lazyLoadData is called from both places, so whichever of the two happens
 * last triggers the load.
 */
package app.fragment;

import android.os.Bundle;

import app.host.FragmentHost;
import app.base.BasePresenter;
import app.util.LogUtils;

import com.trello.rxlifecycle3.LifecycleProvider;

import java.lang.reflect.ParameterizedType;

public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment implements FragmentHost {

    public P presenter;

    public boolean isPresenterInitSuccess;

    /**
     * Both start false. isDataInitiated is never reset, so the fragment loads only once even if it
     * is hidden and shown again.
     */
    public boolean isVisibleToUser, isDataInitiated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // 根据泛型参数创建Presenter实例
            Class<P> clazz = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = clazz.newInstance();
            presenter.attachView(this);
            isPresenterInitSuccess = true;
        } catch (Exception e) {
            isPresenterInitSuccess = false;
            LogUtils.logError("实例化mPresenter异常：" + e);
        }
        lazyLoadData();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoadData();
    }

    public final void lazyLoadData() {
        if (isVisibleToUser && isPresenterInitSuccess && !isDataInitiated) {
            loadData();
            // Set after loadData returns, so an exception thrown from loadData leaves it false and
            // a later call tries again.
            isDataInitiated = true;
        }
    }

    public abstract void loadData();

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }
}
