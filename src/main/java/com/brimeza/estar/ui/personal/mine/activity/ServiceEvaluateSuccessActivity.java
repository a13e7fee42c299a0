/*
 * Confirms a submitted service evaluation under the "服务评价" title and reports back to the screen
 * that started it.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

/**
 * 服务评价成功
 */
public class ServiceEvaluateSuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_evaluate_success;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("服务评价");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void finish() {
        // Every way of leaving sets result code 10001 with an empty Intent, so the caller's
        // onActivityResult always receives that code.
        setResult(10001, new Intent());
        super.finish();
    }
}
