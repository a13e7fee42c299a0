/*
 * Collects a recipient name, mobile number and address, which can be prefilled from an entity
 * passed in the intent, and sends them through the presenter. Each input's text watcher updates
 * its own field. The confirm button is then enabled only when all three trimmed values are
 * non-empty. On success, the values are cached for the current user and returned to the caller as
 * a new entity with result code 10002.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MallAddressEntity;
import com.brimeza.library.activity.BaseMvpActivity;

import app.estar.base.listener.DebouncedClickListener;
import app.util.CacheUtils;
import app.util.InputFilters;
import app.mall.order.CancelView;
import app.mall.presenter.CallbackPresenter;

/**
 * 商城订单填写收件人信息
 *
 */
@skin.support.annotation.Skinable
public class MallAddressActivity extends BaseMvpActivity<CallbackPresenter> implements CancelView {
    @BindView(R.id.et_name_mall_address)
    public EditText etName;
    @BindView(R.id.et_mobile_mall_address)
    public EditText etMobile;
    @BindView(R.id.et_address_mall_address)
    public EditText etAddress;
    @BindView(R.id.btn_confirm_mall_address)
    public Button btnConfirm;

    /**
     * Hold the trimmed current input values, seeded from the passed entity so the button check has
     * all three before the user types.
     */
    public String name, mobile7, address;
    /**
     * Defaults to 1 when the extra is absent and is passed unchanged to the presenter on submit.
     */
    public int dataType = 1;
    public MallAddressEntity addressEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_address;
    }

    @Override
    public void initView() {
        // Extras are read here so the fields are set before onPresenterReady copies them into the
        // inputs.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            dataType = b.getInt("dataTypeKey", 1);
            addressEntity = (MallAddressEntity) b.getSerializable("dataKey");
        }
        if (addressEntity != null) {
            name = addressEntity.recipientName;
            mobile7 = addressEntity.recipientMobile;
            address = addressEntity.recipientAddress;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("收件人信息填写");

        // The same filter array goes to name and address only; the mobile input keeps the filters
        // it already has.
        InputFilter[] filters = new InputFilter[]{InputFilters.createXmlCharFilter(), InputFilters.createSpecialCharFilter()};
        etAddress.setFilters(filters);
        etName.setFilters(filters);
    }

    @Override
    public void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher writes only its own field and then checks all three. For example,
                // clearing the address disables the button even when name and mobile are filled.
                name = s.toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile7) || TextUtils.isEmpty(address)) {
                    btnConfirm.setEnabled(false);
                    // Alpha 0.3 dims the disabled button, and 1 restores it below.
                    btnConfirm.setAlpha(0.3f);
                    return;
                }
                btnConfirm.setEnabled(true);
                btnConfirm.setAlpha(1f);
            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher: a blank or whitespace-only number disables the
                // button.
                mobile7 = s.toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile7) || TextUtils.isEmpty(address)) {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setAlpha(0.3f);
                    return;
                }
                btnConfirm.setEnabled(true);
                btnConfirm.setAlpha(1f);

            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                address = s.toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile7) || TextUtils.isEmpty(address)) {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setAlpha(0.3f);
                    return;
                }
                btnConfirm.setEnabled(true);
                btnConfirm.setAlpha(1f);
            }
        });
        btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Sends the stored trimmed values rather than the raw input text.
                presenter.submitCallbackRequest(getCurrentUserId(), name, mobile7, address,
                        dataType);
            }
        });
    }

    @Override
    public void showCancelSuccess() {
        // The result is a new entity built from the submitted values, not the one passed in. It is
        // cached under a key that includes the current user id.
        MallAddressEntity entity = new MallAddressEntity(name, mobile7, address);
        CacheUtils.put(this, "mallAddressKey" + getCurrentUserId(), entity);
        Intent intent = new Intent();
        intent.putExtra("dataKey", entity);
        // The caller gets the entity under dataKey with result code 10002, and then the screen
        // closes.
        setResult(10002, intent);
        finish();
    }

    /**
     * Failures are ignored, so the screen stays open with its inputs unchanged.
     */
    @Override
    public void onResult(int code, int step, String msg) {
    }

    @Override
    public void onPresenterReady() {
        if (addressEntity != null) {
            // Setting the text fires the watchers, so prefilled values also set the confirm
            // button's state.
            etName.setText(addressEntity.recipientName);
            etMobile.setText(addressEntity.recipientMobile);
            etAddress.setText(addressEntity.recipientAddress);
        }
    }
}
