/*
 * Adds an MVP presenter to the base activity: after the base onCreate finishes, it creates the
 * presenter from the subclass's generic type argument, attaches this view and calls
 * onPresenterReady. onDestroy detaches the presenter and drops it.
 */
package com.brimeza.library.activity;

import android.os.Bundle;

import app.base.BasePresenter;
import app.util.LogUtils;
import app.host.FragmentHost;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements FragmentHost {

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already run initView, initData and initListener, so the presenter
        // is still null inside those hooks. Code that needs it belongs in onPresenterReady.
        super.onCreate(savedInstanceState);
        try {
            // The type argument is read from the direct superclass. A class that extends a
            // subclass of this one, or that has no public no-arg presenter constructor, fails
            // here, which is only logged and leaves presenter null.
            Type type = this.getClass().getGenericSuperclass();
            Class<P> mClass = (Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0];
            presenter = mClass.newInstance();
            presenter.attachView(this);
            onPresenterReady();
        } catch (Exception e) {
            LogUtils.logError("实例化mPresenter异常: " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void onPresenterReady();

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
    }
}
