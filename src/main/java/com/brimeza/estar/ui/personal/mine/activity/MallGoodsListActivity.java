/*
 * Shows a paged two-column grid of mall items with pull-to-refresh and load-more, and sends taps
 * to the detail or order-confirmation screens. During initData, a page cached under
 * "mallGoodsListKey" is drawn through showGoodsList. onPresenterReady then requests pageIndex from
 * the presenter, and failures come back through onResult. pageIndex is the page last requested and
 * nextPageIndex the page to fetch next. showGoodsList moves nextPageIndex forward only after a
 * full page, and onVisibilityChanged requests it when the two differ. A MallGoodsListEvent redraws
 * the single cell that was last opened.
 */
package com.brimeza.estar.ui.personal.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.event.MallGoodsListEvent;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.adapter.SpaceItemDecoration;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.estar.base.listener.VisibilityListener;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.mall.order.GoodsListView;
import app.mall.presenter.MallGoodsListPresenter;
import app.personal.adapter2.MallGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@skin.support.annotation.Skinable
public class MallGoodsListActivity extends BaseMvpActivity<MallGoodsListPresenter> implements GoodsListView, Refreshable, VisibilityListener, MallGoodsAdapter.MallGoodsListener {
    /**
     * Source type from "dataTypeKey", default 1; sent with every list request and passed to the
     * order, detail and confirmation screens.
     */
    public int dataType;
    /**
     * A page returning fewer records than this is treated as the last one.
     */
    public int pageSize = 10;
    /**
     * At 1, results replace the grid and drive the pull-to-refresh spinner and the empty label;
     * above 1 they are appended and only the adapter's footer changes.
     */
    public int pageIndex = 1;
    public int nextPageIndex = 2;
    /**
     * Position opened in the detail screen, -1 until a tap; used to refresh that single
     * cell on an event.
     */
    public int selectedPosition = -1;
    /**
     * Cached page; null when nothing is stored under the key, which makes the first draw show the
     * empty label.
     */
    public BasePageEntity<MallGoodsEntity> page;
    public MallGoodsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_goods_list;
    }

    @Override
    public void onResult(int tag, int errorCode, String msg) {
        // Only tag 0 is handled. A failed later page only switches the footer to its failed state,
        // and the rows already shown stay.
        if (0 == tag) {
            if (pageIndex > 1) {
                adapter.showLoadFailed();
            } else {
                pullToRefreshLayout.finishRefresh();
                // The error label appears only when the grid is empty, so a failed refresh over
                // existing rows just stops the spinner. Code 500 shows the returned message, and
                // any other code shows the generic retry text.
                if (adapter.getTotalCount() == 0) {
                    if (errorCode == 500) {
                        tvLoadState.setText(msg);
                    } else {
                        tvLoadState.setText(R.string.load_failed_refresh);
                    }
                    tvLoadState.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBuy(MallGoodsEntity item, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("dataTypeKey", dataType);
        bundle.putSerializable("dataKey", item);    //商品信息
        gotoActivityWithBundle(MallOrderConfirmActivity.class, bundle);
    }

    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", 1);
        // The cast checks only the BasePageEntity type; the element type is erased, so a wrong
        // element type would surface only when records are read.
        page = (BasePageEntity<MallGoodsEntity>) CacheUtils.readObject(this, "mallGoodsListKey");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleWithRightText("在线商城", "订单记录", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                gotoActivityWithExtra(MallOrderActivity.class, "dataTypeKey", dataType);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(this);
        adapter = new MallGoodsAdapter(activity, new ArrayList<>(), this, this);
        //用于设置每一行显示的列数
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        //关闭变更动画，避免图片刷新时频闪
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, 20, 26, 0, true));
        recyclerView.setAdapter(adapter);
        // Since pageIndex is still 1, the cached page goes through the first-page branch and
        // replaces the grid.
        showGoodsList(page);
    }

    @Override
    public void initListener() {
        adapter.setItemListener(new ItemClickListener<MallGoodsEntity>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, MallGoodsEntity item, int position) {
                // A tap, not a long press, opens the detail screen; a long press does nothing.
                selectedPosition = position;
                Bundle bundle = new Bundle();
                bundle.putInt("dataTypeKey", dataType);
                bundle.putSerializable("dataKey", item);    //商品信息
                gotoActivityWithBundle(MallGoodsDetailActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, MallGoodsEntity item, int position) {
            }
        });
    }

    @Override
    public void showGoodsList(BasePageEntity<MallGoodsEntity> pageData) {
        try {
            // An empty or missing result on a later page only marks the end of the list. On page 1
            // it clears the grid and shows the empty label.
            if (pageData == null || pageData.getRecords() == null || pageData.getRecords().size() == 0) {
                if (pageIndex > 1) {
                    // nextPageIndex is left equal to pageIndex, so onVisibilityChanged does not
                    // ask for this page again unless invisible is true.
                    adapter.showLoadEnd();
                } else {
                    pullToRefreshLayout.finishRefresh();
                    adapter.clear();
                    tvLoadState.setText(R.string.load_null);
                    tvLoadState.setVisibility(View.VISIBLE);
                }
                return;
            }
            // The server's current page number is the base, and a full page adds one. For example,
            // page 2 with 10 records gives nextPageIndex 3, while page 2 with 7 records keeps it
            // at 2 and shows the end footer.
            nextPageIndex = pageData.getCurrent();
            List<MallGoodsEntity> records = pageData.getRecords();
            if (pageIndex > 1) {
                adapter.addAll(records);
                if (records.size() < pageSize) {
                    adapter.showLoadEnd();
                } else {
                    nextPageIndex += 1;
                }
            } else {
                pullToRefreshLayout.finishRefresh();
                tvLoadState.setVisibility(View.GONE);
                adapter.setData(records);
                if (records.size() < pageSize) {
                    // A short first page removes the footer, as nothing more will be loaded.
                    adapter.clearExtraViews();
                } else {
                    adapter.showLoading();
                    nextPageIndex += 1;
                }
            }
        } catch (Exception e) {
            // Any exception while applying a result is logged and the spinner stopped, leaving the
            // grid as it was.
            LogUtils.logError("数据处理出错: " + e);
            pullToRefreshLayout.finishRefresh();//结束下拉刷新
        }
    }

    @Override
    public void onVisibilityChanged(boolean invisible) {
        // A request is sent when a page is pending (pageIndex differs from nextPageIndex) or when
        // invisible is true, which asks again even after the last page. pageIndex is moved forward
        // first so the result is appended. For example, after a full first page 1 differs from 2,
        // so page 2 is requested.
        if (pageIndex != nextPageIndex || invisible) {
            pageIndex = nextPageIndex;
            presenter.loadGoodsList(MallGoodsListActivity.this, getCurrentUserId(), dataType, pageIndex, pageSize, false);
        }
    }

    @Override
    public void onPresenterReady() {
        // Loads whatever page pageIndex holds; the last argument is true only here, and it is
        // false for refresh and load-more.
        presenter.loadGoodsList(MallGoodsListActivity.this, getCurrentUserId(), dataType, pageIndex, pageSize, true);
    }

    @Override
    public void refresh() {
        // Going back to page 1 makes the result replace the grid, and nextPageIndex is then
        // recomputed from that result.
        pageIndex = 1;
        presenter.loadGoodsList(MallGoodsListActivity.this, getCurrentUserId(), dataType, pageIndex, pageSize, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(MallGoodsListEvent event) {
        // Ignored until a cell has been tapped. Clearing explainUrl on the held item and redrawing
        // only that cell updates it without reloading the list.
        if (adapter != null && selectedPosition >= 0) {
            LogUtils.logError("刷新：" + selectedPosition);
            MallGoodsEntity item = adapter.getItem(selectedPosition);
            if (item != null) {
                item.explainUrl = "";
            }
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
}
