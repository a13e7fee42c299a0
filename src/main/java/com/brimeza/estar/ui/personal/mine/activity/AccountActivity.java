/*
 * Account management page whose single row leads to phone verification, the first step toward
 * deleting the account.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.DebouncedClickListener;
import androidx.annotation.Keep;

@Keep
public class AccountActivity extends BaseActivity {

    @BindView(R.id.rl_destroy_account)
    public RelativeLayout rlDestroy;

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("账号管理");
    }

    @Override
    public void initListener() {
        rlDestroy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Finishing after starting AccountVerifyActivity takes this page off the back
                // stack, so backing out of verification does not return here.
                gotoActivity(AccountVerifyActivity.class);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }
}
