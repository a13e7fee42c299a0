/*
 * Used-car valuation form. When the presenter is ready, it loads the valuation data for the
 * vehicle. showEvaluateInfo keeps that entity, shows the model name and fills in the mileage
 * divided by 10,000. The user picks a registration date no later than today and may edit the
 * mileage. The detail button checks both inputs, writes them into the loaded entity and passes it,
 * serialized, to ValuateDetailActivity.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.EvaluateInfoEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.dialog.DateDialog;

import app.estar.base.listener.DebouncedClickListener;
import app.car.service.EvaluateInfoView;
import app.personal2.EvaluateInfoPresenter;
import app.util.CommonUtils;
import app.util.ToastUtils;

import java.util.Date;

public class EvaluateActivity extends BaseMvpActivity<EvaluateInfoPresenter> implements EvaluateInfoView {
    /**
     * Filled from getPlateNumber in initView and sent as the vehicle identifier when loading.
     */
    private String vehicleId;
    private String modelId;
    /**
     * Set only by the date dialog; while it is empty the detail button shows a prompt and stops.
     */
    private String plateTime;
    private String mileageText;
    /**
     * Null until a non-null result arrives; the detail button does nothing until then and then
     * changes this object in place.
     */
    private EvaluateInfoEntity evaluateInfo;//二手估值详情

    //车型
    @BindView(R.id.tv_model_evaluate)
    public TextView tvModel;

    //上牌时间
    @BindView(R.id.tv_plateTime_evaluate)
    public TextView tvPlateTime;

    //行驶里程
    @BindView(R.id.et_mileage_evaluate)
    public ClearEditText etMileage;

    //详情查看
    @BindView(R.id.btn_detail_evaluate)
    public Button btnDetail;

    @Override
    public void initView() {
        vehicleId = getPlateNumber();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        showTitle("二手车估值");
    }

    @Override
    public void initListener() {
        //上牌时间
        tvPlateTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Setting the maximum date to now keeps future dates out of the dialog.
                new DateDialog.DateDialogBuilder(activity)
                        .setMaxDate(new Date())
                        .setConfirmListener(new DateDialog.DateConfirmListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // Zero-padded date, e.g. 2019, 3, 7 becomes "2019-03-07".
                                plateTime = String.format("%d-%02d-%02d",year, month, day);
                                tvPlateTime.setText(plateTime);
                            }
                        }).show();
            }
        });

        //评估详情
        btnDetail.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Nothing is shown when the data has not loaded yet.
                if(evaluateInfo==null){
                    return;
                }
                if(TextUtils.isEmpty(plateTime)){
                    ToastUtils.showToast("请选择上牌时间");
                    return;
                }
                mileageText=etMileage.getText().toString().trim();
                if(TextUtils.isEmpty(mileageText)){
                    ToastUtils.showToast("请输入行驶里程");
                    return;
                }
                // The typed mileage is reformatted to 2 decimals; input that is not a number
                // asks for the mileage again.
                try{
                    mileageText=CommonUtils.formatDecimal(Float.valueOf(mileageText),2);
                }catch (NumberFormatException e){
                    ToastUtils.showToast("请输入行驶里程");
                    return;
                }
                // The typed mileage and the chosen date replace the loaded values in the entity
                // before it is passed on.
                evaluateInfo.setMileage(mileageText);
                evaluateInfo.setRegisterTime(plateTime);//上牌时间
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataKey", evaluateInfo);
                gotoActivityWithBundle(ValuateDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPresenterReady() {
        presenter.loadEvaluateInfo(this,getCurrentUserId(),vehicleId);
    }

    @Override
    public void showEvaluateInfo(EvaluateInfoEntity data) {
        // A null result keeps the previous entity and views as they are.
        if(data==null){
            return;
        }
        evaluateInfo = data;
        tvModel.setText(evaluateInfo.getCategoryName());//车型
        modelId = evaluateInfo.getModelId();
        try{
            // The raw value is divided by 10,000, e.g. "125000" gives 12.5 before formatting; a
            // null or non-numeric value lands in the catch.
            mileageText=CommonUtils.formatDecimal((Float.parseFloat(evaluateInfo.getMileage())/10000F),2);
        }catch (Exception e){
            mileageText="";
        }
        // When the mileage could not be parsed, the field keeps whatever it already holds.
        if(!TextUtils.isEmpty(mileageText)){
            etMileage.setText(mileageText,false);//行驶里程
        }
    }

    @Override
    public void onResult(int what, int arg1, String arg2) {

    }
}
