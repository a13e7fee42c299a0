/*
 * A minimal BaseActivity that only supplies activity_test as its layout; its view, data and
 * listener setup hooks do nothing.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.os.Bundle;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }
}
