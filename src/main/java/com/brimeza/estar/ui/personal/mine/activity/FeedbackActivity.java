/*
 * Feedback form that prefills the stored user's mobile number, lets a radio group choose a type
 * from 1 to 4, and sends content, phone and type through FeedbackPresenter. Submitting disables
 * the button until onResult reports request code 0. When the presenter is ready it queries a count
 * for the user, which showQuantity shows as a badge and keeps in pendingCount. Every finish hands
 * that count back under "dataTypeKey" with result 10001. The record icon opens
 * FeedbackRecordActivity, and returning from it runs the count query again.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.widget.ClearEditText;
import com.brimeza.library.widget.GridRadioGroup;

import app.estar.base.listener.DebouncedClickListener;
import app.mall.order.QuantityView;
import app.mall.presenter.FeedbackPresenter;

/**
 *      功    能 : 意见反馈
 */

@skin.support.annotation.Skinable
public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements QuantityView {

    @BindView(R.id.iv_return_feedback)
    public ImageView      ivReturn;
    @BindView(R.id.iv_title_record_feedback)
    public ImageView      ivTitleRecord;
    @BindView(R.id.tv_number_feedback)
    public TextView       tvNumber;
    @BindView(R.id.et_phoneNo_feedback)
    public ClearEditText  etPhoneNo;
    @BindView(R.id.et_content_feedback)
    public EditText       etContent;
    @BindView(R.id.tv_contentQuantity_feedback)
    public TextView       tvContentQuantity;
    @BindView(R.id.btn_confirm_feedback)
    public Button         btnConfirm;
    @BindView(R.id.rg_type_feedback)
    public GridRadioGroup rgType;

    public String             content;
    public String             phone;
    /**
     * Starts at 1, the value the hardware option maps to, so a submit with no radio change sends
     * type 1.
     */
    public int                type         = 1;
    /**
     * Holds the last count from showQuantity and stays 0 until a count arrives.
     */
    public int                pendingCount = 0;
    public PersonalUserEntity userEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {

        userEntity = getPersonalUser();

        if (userEntity != null) {
            phone = userEntity.getMobile();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        etPhoneNo.setText(phone);
        etPhoneNo.setClearIconVisible(false);
    }

    @Override
    public void initListener() {

        ivReturn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        ivTitleRecord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                gotoActivityForResult(FeedbackRecordActivity.class, 10011);
            }
        });

        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Disabled before sending to block repeat submits, and onResult re-enables it.
                // With no stored user nothing is sent and the button stays disabled.
                btnConfirm.setEnabled(false);
                // Content and phone are read at tap time, so any edit to the prefilled number is
                // what gets sent.
                content = etContent.getText()
                        .toString()
                        .trim();
                phone = etPhoneNo.getText()
                        .toString()
                        .trim();
                if (userEntity != null) {
                    presenter.submitFeedback(activity, userEntity.getUserId(), content, phone, type);
                }
            }
        });

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_hardware_feedback:
                        type = 1;
                        break;
                    case R.id.rb_suggest_feedback:
                        type = 2;
                        break;
                    case R.id.rb_service_feedback:
                        type = 3;
                        break;
                    case R.id.rb_advisory_feedback:
                        type = 4;
                        break;
                    // An unknown id leaves the previous type in place.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Overridden so that every close, whether from the return icon or from onQuantityCleared,
     * carries pendingCount back to the caller.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("dataTypeKey", pendingCount);
        setResult(10001, intent);
        super.finish();
    }

    @Override
    public void onPresenterReady() {
        if (userEntity != null) {
            presenter.queryStatus(userEntity.getUserId(), phone);
        }
    }

    @Override
    public void onQuantityCleared() {
        finish();
    }

    @Override
    public void showQuantity(Integer quantity) {
        pendingCount = quantity;
        // Caps the label: 120 shows "99+" and 7 shows "7", while 0 or less hides the badge. The
        // Integer is unboxed here, so it must not be null.
        tvNumber.setText(quantity > 99 ? "99+" : quantity + "");
        tvNumber.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message) {
        if (requestCode == 0) {
            btnConfirm.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // FeedbackRecordActivity always finishes with an empty but non-null Intent, so its return
        // passes this check.
        if (data == null) {
            return;
        }
        // 意见反馈状态
        if (requestCode == 10011) {
            onPresenterReady();
        }
    }
}
