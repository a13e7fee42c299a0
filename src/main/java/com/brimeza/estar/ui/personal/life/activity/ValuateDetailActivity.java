/*
 * Shows a valuation of the owner's car. Basic vehicle data comes from the EvaluateInfoEntity
 * passed in under dataKey. Once the presenter's loadEvaluate answers in showEvaluate, the screen
 * adds a trend chart, the car picture and a price panel. The radio group switches the panel
 * between trader buy-back and private-sale prices taken from the stored EvaluateEntity, so a
 * switch before the data arrives only changes the tip text. Pixel sizes for icons, bars and text
 * are computed once in initSizes.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.EvaluateEntity;
import com.brimeza.estar.entity.personal.EvaluateInfoEntity;
import com.brimeza.estar.widget.ColorfulTrendView;
import com.brimeza.library.activity.BaseMvpActivity;

import app.car.service.EvaluateView;
import app.personal2.EvaluatePresenter;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主估值详情
 */
public class ValuateDetailActivity extends BaseMvpActivity<EvaluatePresenter> implements EvaluateView {

    @BindView(R.id.iv_vehicleIcon_valuate_detail)
    public ImageView ivVehicleIcon;//车型图片
    @BindView(R.id.tv_time_valuate_detail)
    public TextView tvTime;//注册时间
    @BindView(R.id.tv_trips_valuate_detail)
    public TextView tvTrips;//提示
    @BindView(R.id.tv_model_valuate_detail)
    public TextView tvModel;//型号
    @BindView(R.id.tv_plate_valuate_detail)
    public TextView tvPlate;//车牌
    @BindView(R.id.colorfulTrendView_valuate_detail)
    public ColorfulTrendView trendView;
    @BindView(R.id.radioGroup_valuate_detail)
    public RadioGroup radioGroup;
    @BindView(R.id.tv_general_valuate_detail)
    public TextView tvGeneral;//一般
    @BindView(R.id.tv_good_valuate_detail)
    public TextView tvGood;//良
    @BindView(R.id.tv_excellent_valuate_detail)
    public TextView tvExcellent;//优
    @BindView(R.id.tv_suggest_valuate_detail)
    public TextView tvSuggest;//建议
    @BindView(R.id.ll_best_valuate_detail)
    public LinearLayout mValuationDetailsBestLl;
    @BindView(R.id.valuation_details_best_tv)
    public TextView mValuationDetailsBestTv;
    @BindView(R.id.tv_best_content_valuate_detail)
    public TextView mValuationDetailsBestContentTv;

    @BindView(R.id.ll_better_valuate_detail)
    public LinearLayout mValuationDetailsBetterLl;
    @BindView(R.id.valuation_details_better_tv)
    public TextView mValuationDetailsBetterTv;
    @BindView(R.id.tv_better_content_valuate_detail)
    public TextView mValuationDetailsBetterContentTv;

    @BindView(R.id.ll_low_valuate_detail)
    public LinearLayout mValuationDetailsLowLl;
    @BindView(R.id.valuation_details_low_tv)
    public TextView mValuationDetailsLowTv;
    @BindView(R.id.tv_low_content_valuate_detail)
    public TextView mValuationDetailsLowContentTv;

    /**
     * Null when the intent lacks dataKey; then only the plate number is shown and onPresenterReady
     * loads nothing.
     */
    public EvaluateInfoEntity evaluateInfo;
    public List<String> keys, values;//趋势图标签、数值
    public List<ColorfulTrendView.TrendPoint> trendItems;
    /**
     * Kept by showEvaluate so later radio changes can show the matching price set without another
     * request.
     */
    public EvaluateEntity evaluateEntity;

    /**
     * Each size starts at -1 and holds a pixel value once initSizes has run from initData.
     */
    public int iconSize = -1;
    public int bestBarWidth = -1;
    public int rowPadding = -1;
    public int lowBarWidth = -1;
    public int smallTextSize = -1;
    public int mediumTextSize = -1;
    public int largeTextSize = -1;
    public int titleTextSize = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_valuate_detail;
    }

    @Override
    public void initView() {
        evaluateInfo = (EvaluateInfoEntity) getIntent().getSerializableExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("车主估值");
        initSizes();
        //初始化基本信息
        tvPlate.setText(getPlateNumber());
        if (evaluateInfo != null) {
            // Mileage is shown in units of ten thousand kilometres, so a value of 3.5 reads as
            // 3.5万公里.
            tvTime.setText(evaluateInfo.getRegisterTime() + "  " + evaluateInfo.getMileage() + "万公里");
            tvModel.setText(evaluateInfo.getCategoryName());
        }
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Trader buy-back shows getBusiness prices and private sale shows getPersonal;
                // showEvaluate repeats the same pairing, and the two must stay in step.
                if (checkedId == R.id.rb_trader_valuate_detail) {
                    //车商回购
                    tvTrips.setText("车商成交速度快，由于车商需要赚取差价，所以价格相对低。");
                    if (evaluateEntity != null) {
                        showPrices(evaluateEntity.getBusiness());
                    }
                } else if (checkedId == R.id.rb_owner_valuate_detail) {
                    //个人回购
                    tvTrips.setText("卖给个人通常能卖个好价格，但需要遇到有缘人，成交速度较慢。");
                    if (evaluateEntity != null) {
                        showPrices(evaluateEntity.getPersonal());
                    }
                }
            }
        });
    }

    @Override
    public void onPresenterReady() {
        if (evaluateInfo == null) {
            return;
        }
        // The registration date is sent with " 00:00:00" appended to form a date-time, and the
        // mileage is turned into a string by concatenation.
        presenter.loadEvaluate(this, getCurrentUserId(), getPlateNumber(), evaluateInfo.getModelId(), evaluateInfo.getRegisterTime() + " 00:00:00", "" + evaluateInfo.getMileage());
    }

    /**
     * 返回像素
     */
    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 70 dp gives 210 px at density 3.0, and at 2.75 it gives
        // 192.5, which rounds to 193.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    /**
     * 初始化
     */
    public void initSizes() {
        iconSize = dpToPx(70);
        rowPadding = dpToPx(60);
        // The width is the screen minus 60 dp, split with integer division: a 1080 px screen at
        // density 3.0 gives 900, so the best bar gets 385 px (3/7) and the low bar 257 px (2/7).
        int width = ScreenUtils.getScreenWidth(this) - dpToPx(60);
        bestBarWidth = width * 3 / 7;
        lowBarWidth = width * 2 / 7;
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_10);
        mediumTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_12);
        largeTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_15);
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_18);
    }

    /**
     * 封装趋势图所需的数据
     */
    public List<ColorfulTrendView.TrendPoint> buildTrendItems(List<String> keys, List<String> values) {
        // Missing or mismatched lists yield null, which showEvaluate passes straight to setTrends;
        // empty lists give an empty result.
        if (keys == null || values == null || keys.size() != values.size()) {
            return null;
        }

        List<ColorfulTrendView.TrendPoint> items = new ArrayList<>();
        // Each value is parsed with Double.valueOf, so a non-numeric entry throws
        // NumberFormatException; because max starts at 0, all-negative values leave it at 0.
        double max = 0;
        for (int i = 0; i < values.size(); i++) {
            max = Math.max(Double.valueOf(values.get(i)), max);
        }
        for (int i = 0; i < values.size(); i++) {
            double scale = Double.valueOf(values.get(i));
            // Each point gets its value times 80 and the maximum times 100, truncated to int, and
            // the division by 1.0 changes nothing: for values 10 and 12.5 the points get 800 and
            // 1000, each paired with 1250.
            ColorfulTrendView.TrendPoint item = new ColorfulTrendView.TrendPoint((int) ((scale * 80) / 1.0), (int) ((max * 100) / 1.0));
            item.setLabels(values.get(i) + "万", keys.get(i));
            items.add(item);
        }
        return items;
    }

    /**
     * 展示价格
     */
    public final void showPrices(EvaluateEntity.QuotedPrice prices) {
        // A null price set leaves the texts shown before unchanged.
        if (prices != null) {
            tvGeneral.setText(prices.getGeneral() + "万");
            tvGood.setText(prices.getGood() + "万");
            tvExcellent.setText(prices.getExcellent() + "万");
            // The range runs from the general price to the excellent one, so 8.2 and 9.6 give
            // 建议价格区间：8.2-9.6万.
            tvSuggest.setText("建议价格区间：" + prices.getGeneral() + "-" + prices.getExcellent() + "万");
        }
    }

    @Override
    public void onResult(int i, int i1, String s) {
    }

    @Override
    public void showEvaluate(EvaluateEntity evaluate) {
        // A null evaluation keeps the stored one and leaves the chart and prices as they are.
        if (evaluate == null)
            return;
        evaluateEntity = evaluate;
        keys = evaluateEntity.getKeys();
        values = evaluateEntity.getValues();
        trendItems = buildTrendItems(keys, values);

        //趋势图
        trendView.setTrends(trendItems);
        //车辆图片
        ImageLoader2.loadImageSameFallback(evaluate.getPicture(), R.mipmap.car_list_detault, ivVehicleIcon);
        //默认价格
        switch (radioGroup.getCheckedRadioButtonId()) {
            // With no button checked the id is -1, so neither case runs and no tip or price is set
            // until the user picks one.
            case R.id.rb_trader_valuate_detail://车商回购
                tvTrips.setText("车商成交速度快，由于车商需要赚取差价，所以价格相对低。");
                showPrices(evaluateEntity.getBusiness());
                break;
            case R.id.rb_owner_valuate_detail://个人回购
                tvTrips.setText("卖给个人通常能卖个好价格，但需要遇到有缘人，成交速度较慢。");
                showPrices(evaluateEntity.getPersonal());
                break;
        }
    }
}
