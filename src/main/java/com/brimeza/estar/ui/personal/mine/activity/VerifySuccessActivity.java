/*
 * Shows the static activity_verify_success layout titled "车机绑定", with no view setup and no
 * listeners.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

public class VerifySuccessActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("车机绑定");

    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        super.finish();
    }
}
