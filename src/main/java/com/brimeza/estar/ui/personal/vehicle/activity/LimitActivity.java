/*
 * Shows limit content for one city as HTML-rendered text in a single TextView, with the city name
 * as the title. initView picks the city from LocationConfig, falling back to 深圳, and reads a
 * cached LimitEntity for it, which initData shows at once. onPresenterReady then asks the
 * presenter for fresh data, which arrives through showLimit or, on failure, onResult. Tapping the
 * title opens CitiesActivity with request code 10011, and the city it returns replaces cityName
 * and triggers a new load.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.LimitEntity;
import com.brimeza.library.activity.BaseMvpActivity;

import app.config.LocationConfig;
import app.personal.presenter.LimitView;
import app.presenter.personal.LimitPresenter;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class LimitActivity extends BaseMvpActivity<LimitPresenter> implements LimitView {

    @BindView(R.id.tv_content_limit)
    public TextView tvContent;

    public String cityName = "深圳";
    public LimitEntity limitEntity;

    /**
     * 初始化参数
     */
    @Override
    public void initView() {
        if(!TextUtils.isEmpty(LocationConfig.cityName)){
            cityName = LocationConfig.cityName;
        }
        // The cache key is the prefix plus the city, so for 深圳 it is "limitRowKey深圳". If nothing
        // is stored under that key, the entity is null and showLimit displays "--".
        limitEntity = (LimitEntity) CacheUtils.readObject(this,"limitRowKey"+cityName);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle(cityName);
        showLimit(limitEntity);
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        centerTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The current title is passed to the picker, and its answer comes back in
                // onActivityResult under the same request code 10011.
                gotoActivityForResultWithExtra(CitiesActivity.class, 10011,
                    "dataKey", centerTitle.getText().toString());
            }
        });
    }

    @Override
    public void onResult(int requestCode, int resultCode, String msg) {
        // Any result reported here, whatever its codes, replaces the content with the placeholder.
        tvContent.setText("--");
    }

    @Override
    public void onPresenterReady() {
        presenter.loadLimit(this, cityName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker is left without a result, data is null and the current city and content
        // stay as they are.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 10011:
                cityName = data.getStringExtra("dataKey");
                centerTitle.setText(cityName);
                // Only the presenter is asked for the new city; the cache is read once, in
                // initView, and is not read again.
                onPresenterReady();
                break;
        }
    }


    /**
     * 显示数据
     */
    @Override
    public void showLimit(LimitEntity entity) {
        // A null entity or empty content both show "--" instead of an empty view.
        if (entity != null && !TextUtils.isEmpty(entity.getContent())) {
            tvContent.setText(new HtmlSpanner().fromHtml(entity.getContent()));
        } else {
            tvContent.setText("--");
        }
    }


    /**
     * 绑定布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_limit;
    }

}
