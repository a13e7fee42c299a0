/*
 * Shows why an account deletion request was refused, using the text AccountDestroyActivity passes
 * under "dataKey".
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

import androidx.annotation.Keep;

@Keep
public class AccountDestroyFailActivity extends BaseActivity {

    @BindView(R.id.tv_reason_account_destroy_fail)
    public TextView tvReason;

    public String failReason;

    @Override
    public void initView() {
        // Read in initView so it is set before initData puts it into tvReason; a missing extra
        // leaves it null, which the TextView shows as an empty label.
        failReason = getIntent().getStringExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("注销账号");
        tvReason.setText(failReason);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_destroy_fail;
    }
}
