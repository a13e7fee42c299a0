/*
 * Shows a grid of nine nearby-service icons and, when one is tapped, opens AroundDetailActivity
 * with a category key under the extra "dataTypeKey". The generated binding class sends every icon
 * click to onViewClicked. onViewClicked drops fast repeat taps, then maps the view id to one of
 * nine lowercase keys. AroundDetailActivity reads the same extra and turns the key into a search
 * term, a title and a marker icon.
 */
package com.brimeza.estar.ui.personal.map.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseActivity;

import app.util.ClickUtils;

import androidx.annotation.Keep;

/**
 * 周边服务
 */
@Keep
public class AroundActivity extends BaseActivity {


    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_around;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("周边服务");
    }

    /**
     * The keys passed below must match the ones AroundDetailActivity.getCategoryName recognises;
     * any other key falls back to its first category.
     */
    @OnClick({R.id.iv_oil_around, R.id.iv_parking_around, R.id.iv_building_around, R.id.iv_hotel_around
            , R.id.iv_food_around, R.id.iv_shopping_around, R.id.iv_play_around, R.id.iv_bank_around, R.id.iv_repair_around
    })
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_oil_around:
                openAroundDetail("oil");
                break;
            case R.id.iv_parking_around:
                openAroundDetail("parking");
                break;
            case R.id.iv_building_around:
                openAroundDetail("building");
                break;
            case R.id.iv_hotel_around:
                openAroundDetail("hotel");
                break;
            case R.id.iv_food_around:
                openAroundDetail("food");
                break;
            case R.id.iv_shopping_around:
                openAroundDetail("shopping");
                break;
            case R.id.iv_play_around:
                openAroundDetail("play");
                break;
            case R.id.iv_bank_around:
                openAroundDetail("bank");
                break;
            case R.id.iv_repair_around:
                openAroundDetail("repair");
                break;


        }
    }

    /**
     * The key travels as a plain string extra, and AroundDetailActivity reads it with
     * getStringExtra("dataTypeKey"), so both sides must use the same extra name.
     */
    public void openAroundDetail(String dataType) {
        gotoActivityWithExtra(AroundDetailActivity.class, "dataTypeKey", dataType);
    }
}
