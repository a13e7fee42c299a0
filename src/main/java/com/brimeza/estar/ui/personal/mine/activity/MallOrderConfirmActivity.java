/*
 * Confirms a mall purchase: shows the goods passed in, the recipient, a quantity stepper and the
 * total, then asks the presenter to create the order. The recipient can come from three places:
 * the per-user cache, the server copy loaded in onPresenterReady, or what MallAddressActivity
 * returns. All three go through showAddress, which keeps the current address when handed null.
 * Submitting disables the button until showMallOrder, or onResult with request code 1, re-enables
 * it. getPaymentAmount feeds both the total on screen and the amount submitted, so the two always
 * agree.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MallAddressEntity;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.estar.entity.personal.MallOrderEntity;
import com.brimeza.library.activity.BaseMvpActivity;

import app.estar.base.listener.DebouncedClickListener;
import app.mall.order.MallOrderView;
import app.mall.presenter.MallOrderPresenter;
import app.util.CacheUtils;
import app.util.ImageLoader2;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 商城订单确认：收件人信息、商品、购买数量、应付金额，提交后生成订单并进入支付页面
 * <p>由商品详情页、商品列表页进入（dataTypeKey: 商城类型，dataKey: MallGoodsEntity）；
 * 收件人信息通过 MallAddressActivity 填写（返回 resultCode 10002，dataKey: MallAddressEntity）。
 * 支付页面 MallPayActivity 在离开或支付成功时关闭本页面。</p>
 */
@skin.support.annotation.Skinable
public class MallOrderConfirmActivity extends BaseMvpActivity<MallOrderPresenter> implements MallOrderView {

    @BindView(R.id.rl_address_mall_order_confirm)
    public RelativeLayout rlAddress;
    @BindView(R.id.tv_name_mall_order_confirm)
    public TextView tvName;
    @BindView(R.id.tv_mobile_mall_order_confirm)
    public TextView tvMobile;
    @BindView(R.id.tv_address_mall_order_confirm)
    public TextView tvAddress;
    @BindView(R.id.iv_icon_mall_order_confirm)
    public ImageView ivIcon;
    @BindView(R.id.tv_goodsName_mall_order_confirm)
    public TextView tvGoodsName;
    @BindView(R.id.tv_price_mall_order_confirm)
    public TextView tvPrice;
    @BindView(R.id.tv_minus_mall_order_confirm)
    public TextView tvMinus;
    @BindView(R.id.tv_quantity_mall_order_confirm)
    public TextView tvQuantity;
    @BindView(R.id.tv_plus_mall_order_confirm)
    public TextView tvPlus;
    @BindView(R.id.tv_amount_mall_order_confirm)
    public TextView tvAmount;
    @BindView(R.id.btn_submit_mall_order_confirm)
    public Button btnSubmit;

    /**
     * 商城类型，来自启动页面，随地址查询、下单和支付页面传递；没有时为1
     */
    public int dataType = 1;
    /**
     * Null when the intent carried no goods. Every display and submit path checks for that.
     */
    public MallGoodsEntity goods;
    /**
     * Only ever replaced with a non-null value. Its fields may still be empty, which the submit
     * check catches.
     */
    public MallAddressEntity address;
    /**
     * 购买数量，最少为1
     */
    public int buyNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_order_confirm;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave the defaults: type 1 and no goods.
            dataType = bundle.getInt("dataTypeKey", 1);
            goods = (MallGoodsEntity) bundle.getSerializable("dataKey");
        }
        // 先显示缓存的收件人信息（MallAddressActivity 保存成功或上次查询时写入）
        Object cached = CacheUtils.get(this, "mallAddressKey" + getCurrentUserId());
        // The instanceof check also covers a missing entry (null) or an entry of another type,
        // leaving address null.
        if (cached instanceof MallAddressEntity) {
            address = (MallAddressEntity) cached;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("确认订单");
        showGoods();
        // Passing the field itself is harmless, because showAddress only replaces address when
        // given a non-null value. With no cached address it shows the prompt to fill in.
        showAddress(address);
        // With buyNum at 1 this disables minus and shows the total for a single unit.
        showQuantity();
    }

    @Override
    public void initListener() {
        rlAddress.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", dataType);
                // The current address, possibly null, is sent so the form can be prefilled.
                // onActivityResult matches the request code 10011.
                bundle.putSerializable("dataKey", address);
                gotoActivityForResultWithBundle(MallAddressActivity.class, 10011, bundle);
            }
        });

        tvMinus.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // This guard keeps buyNum at 1 or more. showQuantity also disables minus at 1, so
                // the button cannot be pressed there.
                if (buyNum > 1) {
                    buyNum--;
                    showQuantity();
                }
            }
        });

        tvPlus.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                buyNum++;
                showQuantity();
            }
        });

        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Without a goods id there is nothing to order, so submission stops before the
                // button is disabled.
                if (goods == null || TextUtils.isEmpty(goods.id)) {
                    showToast("商品信息有误，请重新选择商品");
                    return;
                }
                // All three recipient fields must be non-empty. This is stricter than showAddress,
                // which needs only a name to display the address.
                if (address == null || TextUtils.isEmpty(address.recipientName)
                        || TextUtils.isEmpty(address.recipientMobile) || TextUtils.isEmpty(address.recipientAddress)) {
                    showToast("请填写收件人信息");
                    return;
                }
                // 提交中按钮不可用，onResult 失败时恢复
                btnSubmit.setEnabled(false);
                // 参数按顺序对应：用户id、商城类型、商品id、商品内容、购买数量、应付金额、下单人、收件人姓名、收件人电话、收件地址
                presenter.createOrder(activity, getCurrentUserId(), dataType, goods.id, goods.goodsName, buyNum,
                        getPaymentAmount(), getMobile(), address.recipientName, address.recipientMobile,
                        address.recipientAddress);
            }
        });
    }

    @Override
    public void onPresenterReady() {
        // 以服务器保存的收件人信息为准
        presenter.loadMallAddress(activity, getCurrentUserId(), dataType);
    }

    /**
     * 显示商品
     */
    public final void showGoods() {
        // With no goods, the name, price and image keep their layout defaults.
        if (goods == null) {
            return;
        }
        tvGoodsName.setText(TextUtils.isEmpty(goods.goodsName) ? "" : goods.goodsName);
        // The price is shown as its original text. getPaymentAmount parses it separately for the
        // total.
        tvPrice.setText(TextUtils.isEmpty(goods.goodsPrice) ? "" : "¥ " + goods.goodsPrice);
        ImageLoader2.loadRoundImageSimple(goods.titleUrl, 6, ivIcon);
    }

    /**
     * 显示购买数量和应付金额
     */
    public final void showQuantity() {
        tvQuantity.setText(String.valueOf(buyNum));
        // Disabling minus at 1 matches the guard in its click handler.
        tvMinus.setEnabled(buyNum > 1);
        // For example, a price of "12.5" and buyNum 3 show "¥ 37.50".
        tvAmount.setText("¥ " + getPaymentAmount());
    }

    /**
     * 应付金额 = 商品单价 × 购买数量，保留两位小数；单价无法解析时按0计算
     */
    public final String getPaymentAmount() {
        // Zero covers missing goods, an empty price and unparseable text, so the total shows 0.00
        // instead of failing.
        BigDecimal price = BigDecimal.ZERO;
        if (goods != null && !TextUtils.isEmpty(goods.goodsPrice)) {
            try {
                // trim tolerates surrounding spaces. Text with any other character throws and
                // falls back to zero.
                price = new BigDecimal(goods.goodsPrice.trim());
            } catch (NumberFormatException e) {
                price = BigDecimal.ZERO;
            }
        }
        // "9.99" times 3 gives 29.97. Scale 2 with HALF_UP also pads "10" times 2 out to "20.00".
        return price.multiply(BigDecimal.valueOf(buyNum)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 收件人信息；没有时提示填写
     */
    @Override
    public void showAddress(MallAddressEntity data) {
        // A null input, from a failed lookup or a form that returned nothing, keeps the address
        // already shown.
        if (data != null) {
            address = data;
        }
        // A name is all the display needs. A missing phone number or street shows as blank.
        if (address == null || TextUtils.isEmpty(address.recipientName)) {
            tvName.setText("");
            tvMobile.setText("");
            tvAddress.setText("请填写收件人信息");
            return;
        }
        tvName.setText(address.recipientName);
        tvMobile.setText(TextUtils.isEmpty(address.recipientMobile) ? "" : address.recipientMobile);
        tvAddress.setText(TextUtils.isEmpty(address.recipientAddress) ? "" : address.recipientAddress);
    }

    /**
     * 下单成功，进入支付页面
     */
    @Override
    public void showMallOrder(MallOrderEntity data) {
        // Re-enabled first, so the button works again even when data is null or the user comes
        // back from the payment page.
        btnSubmit.setEnabled(true);
        if (data == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("dataTypeKey", dataType);
        // Tells the payment page which page opened it.
        bundle.putInt("mallFromKey", 0);//来源:商品详情订单确认页
        bundle.putSerializable("dataKey", data);
        gotoActivityWithBundle(MallPayActivity.class, bundle);
    }

    /**
     * requestCode 0：收件人信息查询失败，保留已显示的信息；1：下单失败。
     * 服务器返回的错误已由请求统一提示，这里只提示本地校验失败（resultCode -1）。
     */
    @Override
    public void onResult(int requestCode, int resultCode, String message) {
        // Only order creation (code 1) re-enables submit. A failed address lookup (code 0) leaves
        // the screen as it is.
        if (requestCode == 1) {
            btnSubmit.setEnabled(true);
            if (resultCode == -1 && !TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 收件人信息填写完成
        if (requestCode == 10011 && resultCode == 10002 && data != null) {
            // A missing extra gives null, which showAddress ignores.
            MallAddressEntity entity = (MallAddressEntity) data.getSerializableExtra("dataKey");
            showAddress(entity);
        }
    }
}
