/*
 * Shows one mall item's price, name, description, after-sale text and an image carousel, and hands
 * the item on to the order-confirmation screen. The item and a source type arrive in the launching
 * intent's extras. initView stores them, and initData renders that copy at once. onPresenterReady
 * then asks the presenter for details by the item's id, and showGoods replaces the stored item
 * whenever it is called. The pay button forwards whatever item is stored at that moment, and the
 * carousel's auto-scroll is started on resume and stopped on pause and destroy.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.estar.widget.BannerView;
import com.brimeza.library.activity.BaseMvpActivity;

import app.estar.base.listener.DebouncedClickListener;
import app.util.ImageLoader2;
import app.mall.order.GoodsView;
import app.mall.presenter.MallGoodsDetailPresenter;

import java.util.Arrays;
import java.util.List;

@skin.support.annotation.Skinable
public class MallGoodsDetailActivity extends BaseMvpActivity<MallGoodsDetailPresenter> implements GoodsView {

    /**
     * Source type read from "dataTypeKey", defaulting to 1 when absent; it is passed unchanged to
     * the presenter and to the order-confirmation screen.
     */
    public int dataType = 1;
    /**
     * Current item; it stays null when the intent had no extras, in which case every text is blank
     * and no detail request is sent.
     */
    public MallGoodsEntity goods;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_goods_detail;
    }

    @Override
    public void onResult(int tag, int errorCode, String msg) {
    }

    @Override
    public void initView() {
        // Extras are null when the screen is started without any, and then both fields keep their
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataType = bundle.getInt("dataTypeKey", 1);//来源
            goods = (MallGoodsEntity) bundle.getSerializable("dataKey");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setLightStatusBar(true);
        // Renders the item from the intent right away; a later showGoods call from the detail
        // request overwrites it.
        showGoods(goods);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
        // The confirmation screen gets the same two extras this screen was opened with, but with
        // the item as last stored by showGoods.
        btnPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", dataType);
                bundle.putSerializable("dataKey", goods);    //商品信息
                gotoActivityWithBundle(MallOrderConfirmActivity.class, bundle);
            }
        });
    }

    @Override
    public void showGoods(MallGoodsEntity goods) {
        // Replacing the stored item means a later pay tap sends the newest copy; a null argument
        // clears it and blanks every text below.
        this.goods = goods;
        // Each text falls back to an empty string when the item or the value is null or empty, so
        // text from an earlier item does not linger.
        tvPrice.setText(goods != null && !TextUtils.isEmpty(goods.goodsPrice) ? goods.goodsPrice : "");
        tvName.setText(goods != null && !TextUtils.isEmpty(goods.goodsName) ? goods.goodsName : "");
        tvDetail.setText(goods != null && !TextUtils.isEmpty(goods.goodsDetail) ? goods.goodsDetail : "");
        tvAfterSale.setText(goods != null && !TextUtils.isEmpty(goods.afterGuarantee) ? goods.afterGuarantee : "");

        if (goods != null && !TextUtils.isEmpty(goods.goodsUrl)) {
            // goodsUrl holds comma-separated image paths, so "a.jpg,b.jpg" gives two pages and the
            // counter starts at "1/2"; when goodsUrl is empty the carousel and counter are left as
            // they were.
            String[] imageArr = goods.goodsUrl.split(",");
            if (imageArr != null && imageArr.length > 0) {
                tvIndex.setText("1/" + imageArr.length);
                imageUrls = Arrays.asList(imageArr);
                bannerView.setImageData(imageUrls, new BannerView.BannerListener() {
                    @Override
                    public void onItemClick(String path, int position, ImageView imageView) {
                    }

                    @Override
                    public void onItemBound(String path, int position, ImageView imageView) {
                        // Each image is loaded only when its page is bound, not all up front.
                        ImageLoader2.loadImageOnly(path, imageView);
                    }

                    @Override
                    public void onPageSelected(String path, int position, int total) {
                        // tvIndex is checked because unbind in the view binding sets it to null
                        // while the carousel may still report page changes.
                        if (tvIndex != null) {
                            // position is zero-based, so the third of five pages shows "3/5".
                            tvIndex.setText((position + 1) + "/" + total);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPresenterReady() {
        // Without an item there is no id to request, so nothing is loaded.
        if (goods != null) {
            presenter.loadGoodsDetail(activity, getCurrentUserId(), goods.id, dataType);
        }
    }

    public int pageNumber = 1;
    public List<String> imageUrls;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A result for request code 10011 that carries data reloads the details; results without
        // data return before the code is checked.
        if (requestCode == 10011) {
            onPresenterReady();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            // The carousel timer stops while the screen is hidden, and onResume starts it again.
            bannerView.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        // Stopped before super.onDestroy, while bannerView is still set.
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
        super.onDestroy();
    }

    @BindView(R.id.iv_back_mall_goods_detail)
    public ImageView ivBack;

    @BindView(R.id.bannerView_mall_goods_detail)
    public BannerView bannerView;
    @BindView(R.id.tv_index_mall_goods_detail)
    public TextView tvIndex;
    @BindView(R.id.tv_price_mall_goods_detail)
    public TextView tvPrice;
    @BindView(R.id.tv_name_mall_goods_detail)
    public TextView tvName;
    @BindView(R.id.tv_detail_mall_goods_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_afterSale_mall_goods_detail)
    public TextView tvAfterSale;

    @BindView(R.id.btn_pay_mall_goods_detail)
    public Button btnPay;
}
