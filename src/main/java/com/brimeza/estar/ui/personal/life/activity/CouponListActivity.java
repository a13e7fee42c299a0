/*
 * Shows the coupons in a paged list with pull-to-refresh and load-more. pageNum is the page being
 * requested: 1 means a refresh or first load, and anything above 1 means a load-more. currentPage
 * is the next page to fetch, worked out from each response. refresh resets pageNum to 1,
 * onVisibilityChanged copies currentPage into it, and both call onPresenterReady to fetch.
 * showCoupons and onResult branch on pageNum to replace or append rows. A long press hands the
 * chosen coupon back to the caller with result code 10001.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.personal.adapter.CouponAdapter;
import app.car.service.CouponView;
import app.personal2.CouponPresenter;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抵扣券列表
 */
public class CouponListActivity extends BaseMvpActivity<CouponPresenter> implements CouponView, Refreshable, VisibilityListener {

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;

    /**
     * 无数据提示
     */
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;

    private CouponAdapter adapter;
    /**
     * Set from the response's current page and raised by one when a full page arrives; a short
     * page leaves it unchanged.
     */
    private int currentPage;
    /**
     * A page with fewer records than this is treated as the last one.
     */
    private int pageSize=10;
    /**
     * Page of the latest request; starts at 1.
     */
    private int pageNum=1;
    /**
     * Read from the intent's "dataKey" in initView and passed unchanged to loadCoupons.
     */
    private String extraData;//上级额外数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initView() {
        extraData = getIntent().getStringExtra("dataKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("抵扣券");

        pullToRefreshLayout.setOnRefreshListener(this);

        adapter = new CouponAdapter(activity, new ArrayList<>());
        // The activity is the adapter's load-more listener and is called back through
        // onVisibilityChanged.
        adapter.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<CouponEntity>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, CouponEntity t, int position) {

            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, CouponEntity couponEntity, int position) {
                Intent intentData = new Intent();
                intentData.putExtra("dataKey",couponEntity);
                // The caller receives the long-pressed coupon under "dataKey" with result code
                // 10001, and this screen closes.
                setResult(10001,intentData);
                finish();
            }

        });
    }

    @Override
    public void onResult(int what, int arg1, String arg2) {
        // Only what == 0 is handled. A failed load-more shows the adapter's failure footer. A
        // failed first page stops the spinner and shows the failure text only if the list is
        // empty, so rows already shown stay.
        if(what==0){
            if (pageNum > 1) {
                adapter.showLoadFailed();
            } else {
                pullToRefreshLayout.finishRefresh();
                if (adapter.getTotalCount() == 0) {
                    tvLoadState.setText(R.string.load_failed_refresh);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // A fetch happens when the next page differs from the last requested one, or whenever
        // visible is true. Example: after a full first page whose current is 1, currentPage is 2,
        // so pageNum 1 becomes 2 and page 2 is requested.
        if(pageNum!=currentPage || visible){
            pageNum=currentPage;
            onPresenterReady();
        }
    }

    @Override
    public void showCoupons(BasePageEntity<CouponEntity> entity) {
        try{
            // A null or empty result means the end on a load-more, or an empty list on page 1.
            if(entity==null || entity.getRecords()==null || entity.getRecords().size()==0){
                if (pageNum > 1) {
                    adapter.showLoadEnd();
                    showToastRes(R.string.load_end);
                } else {
                    pullToRefreshLayout.finishRefresh();
                    // Clearing here removes rows left over from before a refresh.
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
                return;
            }
            // The server's page number is taken as the base for the next request.
            currentPage=entity.getCurrent();
            List<CouponEntity> dataList = entity.getRecords();
            if (pageNum > 1) {
                adapter.addAll(dataList);
                //不足一页说明已到结尾
                if (dataList.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    currentPage += 1;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(dataList);
                if(dataList.size()<pageSize){
                    // A short first page needs no load-more footer.
                    adapter.clearExtraViews();
                }else{
                    adapter.showLoading();
                    currentPage+=1;
                }
            }
        }catch (Exception e){
            // Any failure while handling the data is logged, and the refresh spinner is stopped so
            // it does not hang.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPresenterReady() {
        // User id, mobile and VIN come from the base activity; pageNum and pageSize choose the
        // page.
        presenter.loadCoupons(this,getCurrentUserId(),getMobile(),getVin(),extraData,pageNum, pageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh() {
        // Going back to page 1 makes showCoupons replace the list instead of appending to it.
        pageNum=1;
        onPresenterReady();
    }
}
