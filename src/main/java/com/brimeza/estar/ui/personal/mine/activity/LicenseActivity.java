/*
 * Shows a titled screen where tapping the license text opens the photo preview screen with a
 * one-item list, starting at position 0.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

import app.estar.base.listener.DebouncedClickListener;

import java.util.ArrayList;

@skin.support.annotation.Skinable
public class LicenseActivity extends BaseActivity {
    @BindView(R.id.tv_license_license)
    public TextView tvLicense;

    @Override
    public int getLayoutId() {
        return R.layout.activity_license;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("企业证照信息");
    }

    @Override
    public void initListener() {
        tvLicense.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The list holds the single entry "license", which positionKey 0 selects. The
                // double-brace initializer creates an anonymous ArrayList subclass.
                ArrayList<String> data = new ArrayList<String>() {{
                    add("license");
                }};
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("dataKey", data);
                bundle.putInt("positionKey", 0);
                gotoActivityWithBundle(PhotoPreviewActivity.class, bundle);
            }
        });
    }

}
