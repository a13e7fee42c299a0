/*
 * Shows a list as leading fixed views, then data rows, then one trailing extra slot when load-more
 * is enabled. Subclasses supply the row layout and convert(); onBindViewHolder binds each data row
 * and wires debounced click and long-click callbacks to the ItemClickListener. The trailing slot
 * is one shared RelativeLayout, extraContainer, whose single child the show* methods swap between
 * a loading, a load-failed and a load-end view. A scroll listener added on attach watches for the
 * last row becoming visible and calls loadMoreIfNeeded, which tells the VisibilityListener what to
 * do based on the view currently in that container. With no data and an emptyView set, every
 * position reports the empty view type.
 */
package app.estar.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brimeza.library.R;

import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.VisibilityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for adapters to be used with {@link RecyclerView}.
 * 继承该适配器，我们可以无数据或数据为null的情况；
 * 可以轻易地添加头部、底部view，以及显示错误view；
 * 还可轻易地添加滑到底部加载更多的功能
 * @param <T> the type of item underlying this adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data-row view type; these five constants are the only values getItemViewType returns and the
     * only cases onCreateViewHolder handles.
     */
    public final static int ITEM_VIEW_TYPE_ITEM = 100001;

    /**
     * View type for positions below getFixedViewCount(); onCreateViewHolder wraps the fixedViews
     * entry stored under this constant.
     */
    public final static int ITEM_VIEW_TYPE_FIXED = 100002;
    //附加view，作用于未加载完成半路的界面暂时显示的view,提供显示头部header、底部footer

    public final static int ITEM_VIEW_TYPE_EXTRA = 100003;
    //表示显示没数据时的view
    public final static int ITEM_VIEW_TYPE_EMPTY = 100004;

    //表示没有数据时显示的空白view
    public final static int ITEM_VIEW_TYPE_ORIGIN = 100005;

    /**
     * Backing list; the constructors replace a null list with an empty ArrayList, and setData
     * refills this same list rather than replacing it.
     */
    public List<T> data;
    public Context context;
    /**
     * When true, getItemCount adds one trailing slot, and onAttachedToRecyclerView installs the
     * scroll listener if loadMoreListener is already set at that moment.
     */
    public boolean loadMoreEnabled;
    public ItemClickListener<T> itemListener;
    public VisibilityListener loadMoreListener;

    public View loadEndView;
    public View headerView;
    public View footerView;
    public View emptyView;

    /**
     * Holds at most one child, because addExtraView removes all children before adding;
     * loadMoreIfNeeded reads child 0 to see which status view is showing.
     */
    public RelativeLayout extraContainer;
    /**
     * While true, every onScrolled that reaches the last row calls loadMoreIfNeeded; the first
     * onScrolled that does not clears it, after which a load is only triggered when scrolling
     * comes to rest on the last row.
     */
    public boolean canLoadMore = true;

    /**
     * Its size is the offset that getItemCount, addAll and onBindViewHolder apply between adapter
     * positions and data indexes.
     */
    public SparseArray<View> fixedViews = new SparseArray<>();

    /**
     * 子类布局layout资源id
     *
     * @return 返回布局资源id
     */
    public abstract int getItemLayoutId();

    /**
     * 绑定数据时回调该方法，回调该方法前相应的index位置的数据已经置好了
     *
     * @param holder   RecyclerView.ViewHolder的子类
     * @param item     该position存在的数据
     * @param position position
     */
    public abstract void convert(BaseViewHolder holder, T item, int position);

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this(context, datas, false);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas, boolean loadMoreEnabled) {
        this.context = context;
        // A null list becomes an empty ArrayList, so the data calls elsewhere in the adapter can
        // use the list without a null check.
        this.data = datas == null ? new ArrayList<T>() : datas;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public BaseRecyclerAdapter(Context context, List<T> datas,
                               boolean loadMoreEnabled, VisibilityListener loadMoreListener) {
        this.context = context;
        this.data = datas == null ? new ArrayList<T>() : datas;
        this.loadMoreEnabled = loadMoreEnabled;
        this.loadMoreListener = loadMoreListener;
    }

    public int getFixedViewCount() {
        return fixedViews.size();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设置点击事件监听器
     *
     * @param listener listener
     */
    public void setItemListener(ItemClickListener<T> listener) {
        this.itemListener = listener;
    }

    /**
     * 设置是否滑到底部开启加载更多功能
     *
     * @param listener listener
     */
    public void setLoadMoreListener(VisibilityListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Clears and refills the held list in place rather than swapping the reference, then refreshes
     * the whole list; the rows are copied first, so the held list itself may be passed back.
     */
    public void setData(List<T> datas) {
        // A null argument leaves the list empty.
        List<T> rows = datas == null ? null : new ArrayList<>(datas);
        data.clear();
        if (rows != null) {
            data.addAll(rows);
        }
        notifyDataSetChanged();
    }

    /**
     * 加入数据到列表最后
     *
     * @param datas datas
     */
    public void addAll(List<T> datas) {
        // The start position is taken before adding: with 2 fixed views and 5 rows, new rows are
        // announced from adapter position 7.
        int pos = data.size() + getFixedViewCount();
        if (datas != null) {
            this.data.addAll(datas);
            notifyItemRangeInserted(pos, datas.size());
        }
    }

    /**
     * Prepends the rows and refreshes the whole list, even when datas is null.
     */
    public void addDataToFront(List<T> datas) {
        if (datas != null) {
            this.data.addAll(0, datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces whatever the container shows with v at full width and wrap-content height, creating
     * the container if onCreateViewHolder has not yet; a null v leaves the current child in place.
     */
    public void addExtraView(View v) {
        if (v == null) {
            return;
        }
        if (extraContainer == null) {
            extraContainer = new RelativeLayout(context);
        }
        extraContainer.removeAllViews();
        RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        extraContainer.addView(v, params);
    }

    /**
     * After this the container has no child, so loadMoreIfNeeded does nothing until a status view
     * is shown again; nothing happens if the container was never created.
     */
    public void clearExtraViews() {
        if (extraContainer != null) {
            extraContainer.removeAllViews();
            footerView = loadEndView = headerView = null;
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Negative positions are ignored; otherwise the whole list is refreshed after the removal.
     */
    public void removeItem(int pos) {
        if (pos < 0) {
            return;
        }
        data.remove(getFixedViewCount() + pos);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Data rows plus fixed views, without the load-more slot; -1 only when the public data field
     * has been set to null.
     */
    public int getTotalCount() {
        return data == null ? -1 : data.size() + getFixedViewCount();
    }

    /**
     * 获取数据源的item数据
     *
     * @param pos pos
     */
    public T getItem(int pos) {
        return data.get(getFixedViewCount() + pos);
    }

    public int getLoadMoreCount() {
        return loadMoreEnabled ? 1 : 0;
    }

    /**
     * The identity check skips re-adding the current loading view; headerView is the view
     * loadMoreIfNeeded treats as a load already in progress.
     */
    public void setLoadingView(View view) {
        if (headerView == view) {
            return;
        }
        headerView = view;
        addExtraView(view);
    }

    /**
     * A tap on the failed view puts the loading view back and asks the listener to load again with
     * true, so loadMoreListener must be set before the tap; if no loading view was ever set,
     * addExtraView(null) leaves the failed view showing.
     */
    public void setLoadFailedView(View view) {
        if (view == null) {
            return;
        }
        footerView = view;
        addExtraView(footerView);
        footerView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                addExtraView(headerView);
                loadMoreListener.onVisibilityChanged(true);
            }
        });
    }

    public void setLoadEndView(View view) {
        loadEndView = view;
        addExtraView(loadEndView);
    }

    /**
     * Returns null for a non-positive id, which each status setter then treats as no view; the
     * inflated root has no parent, so addExtraView supplies its layout params.
     */
    public final View inflateLayout(int layoutId) {
        if (layoutId <= 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public void showLoading() {
        showLoadingLayout(R.layout.view_load_loading);
    }

    public void showLoadingLayout(int layoutId) {
        setLoadingView(inflateLayout(layoutId));
    }

    public void showLoadFailed() {
        showLoadFailedLayout(R.layout.view_load_failed);
    }

    public void showLoadFailedLayout(int layoutId) {
        setLoadFailedView(inflateLayout(layoutId));
    }

    public void showLoadEnd() {
        showLoadEndLayout(R.layout.view_load_end);
    }

    public void showLoadEndLayout(int layoutId) {
        setLoadEndView(inflateLayout(layoutId));
    }

    @Override
    public int getItemCount() {
        // For example 2 fixed views, 10 rows and load-more on give 13 positions.
        return data.size() + getLoadMoreCount() + getFixedViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so with no data and an emptyView every position, fixed or
        // load-more, becomes the empty type.
        if (data.isEmpty() && emptyView != null) {
            return ITEM_VIEW_TYPE_EMPTY;
        } else if (isFixedViewPosition(position)) {
            return ITEM_VIEW_TYPE_FIXED;
        } else if (isLoadMorePosition(position)) {
            return ITEM_VIEW_TYPE_EXTRA;
        } else if (data.isEmpty()) {
            //没有数据时显示空白view
            return ITEM_VIEW_TYPE_ORIGIN;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 如果是GridLayoutManager布局，针对加载更多的那一项占多列数目
     *
     * @param recyclerView recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // In a grid the load-more slot spans the whole row and every other position, fixed
            // views included, takes one span; this replaces any lookup set earlier.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isLoadMorePosition(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        // Installs the listener on each attach, and only if load-more is on and a listener is
        // already set.
        addLoadMoreScrollListener(recyclerView, manager);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // StaggeredGridLayoutManager has no span lookup, so the load-more row is stretched by
        // marking its layout params full-span when it attaches.
        if (isLoadMorePosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * A loading view showing means a load is already running, so the listener is told false; a
     * failed view is swapped for a fresh loading view and the listener told true; a load-end view
     * or any other child does nothing.
     */
    public final void loadMoreIfNeeded() {
        if (extraContainer == null) {
            return;
        }
        View v = extraContainer.getChildAt(0);
        if (v == null) {
            return;
        }
        if (v == headerView) {
            loadMoreListener.onVisibilityChanged(false);
        } else if (v == footerView) {
            showLoading();
            loadMoreListener.onVisibilityChanged(true);
        }
    }

    /**
     * 判断该位置是否为加载更多相关的View位置
     *
     * @param position position
     * @return true 是各种更多
     */
    public final boolean isLoadMorePosition(int position) {
        // Needs load-more on and at least two positions: with 3 data rows the count is 4 and only
        // position 3 qualifies.
        return loadMoreEnabled && getItemCount() > 1 && position >= getItemCount() - 1;
    }

    public final boolean isFixedViewPosition(int position) {
        return position < getFixedViewCount();
    }

    /**
     * GridLayoutManager is covered by the LinearLayoutManager branch; -1 for any other manager
     * never passes the last-row test, because the listener only exists with load-more on, which
     * keeps getItemCount at least 1.
     */
    public final int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] obj = ((StaggeredGridLayoutManager) layoutManager)
                    .findLastVisibleItemPositions(null);
            return findMaxValue(obj);
        }
        return -1;
    }

    /**
     * Largest of the per-span positions, e.g. {7, 9} gives 9; the array must hold at least one
     * element.
     */
    public final int findMaxValue(int[] obj) {
        int max = obj[0];
        for (int i : obj) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    /**
     * 滑到最后显示的view，view的显示会触发该view的显示
     * 最后向上滑，view又显示了会触发isShow false
     * 使用场景：当使用瀑布流布局时，无法检测出加载更多那一项的显示
     */
    public final void addLoadMoreScrollListener(RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (loadMoreEnabled && loadMoreListener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);
                    // The last row is visible when the last visible position plus one equals the
                    // count, e.g. position 12 of 13.
                    if (canLoadMore && getLastVisiblePosition(layoutManager) + 1 == getItemCount()) {
                        loadMoreIfNeeded();
                    } else if (canLoadMore) {
                        canLoadMore = false;
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Catches a scroll that cleared canLoadMore on the way but came to rest with
                    // the last row visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !canLoadMore &&
                            (getLastVisiblePosition(layoutManager) + 1) == getItemCount()) {
                        loadMoreIfNeeded();
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        BaseViewHolder v = null;
        // Only data rows are inflated; the other types wrap an existing view, the extra type
        // reusing the one extraContainer, and any other type returns null.
        switch (viewType) {
            case ITEM_VIEW_TYPE_ITEM:
                v = BaseViewHolder.createFromLayout(context, getItemLayoutId(), parent);
                break;
            case ITEM_VIEW_TYPE_EXTRA:
                if (extraContainer == null) {
                    extraContainer = new RelativeLayout(context);
                }
                v = BaseViewHolder.createFromView(context, extraContainer);
                break;
            case ITEM_VIEW_TYPE_FIXED:
                v = BaseViewHolder.createFromView(parent.getContext(), fixedViews.get(viewType));
                break;
            case ITEM_VIEW_TYPE_EMPTY:
                v = BaseViewHolder.createFromView(context, emptyView);
                break;
            case ITEM_VIEW_TYPE_ORIGIN:
                v = BaseViewHolder.createFromView(context, new View(context));
                break;
        }
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW_TYPE_ITEM) {
            // With 2 fixed views, adapter position 5 binds data index 3.
            int pos = position - getFixedViewCount();
            final BaseViewHolder viewHolder = (BaseViewHolder) holder;
            // The index is fixed at bind time; the click handlers read data at that index when
            // tapped, so they see whatever row sits there until the holder is rebound.
            final int dataPosition = pos;
            convert(viewHolder, data.get(dataPosition), dataPosition);
            viewHolder.getItemView().setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(viewHolder, data.get(dataPosition), dataPosition);
                    }
                }
            });
            viewHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(viewHolder, data.get(dataPosition), dataPosition);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it,
                    // even when no listener is set.
                    return true;
                }
            });
        }
    }

    /**
     * 刷新整个列表（同 notifyDataSetChanged）
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
