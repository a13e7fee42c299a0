/*
 * Fills search-result rows with each PoiItem's title and snippet, and leaves the row untouched for
 * null items.
 */
package app.map.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.zendalia.qhclw.R;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description:
 * 地图搜索数据适配器
 */
public class SearchAdapter extends BaseRecyclerAdapter<PoiItem> {

    public SearchAdapter(Context context, List<PoiItem> datas) {
        // Passes true as BaseRecyclerAdapter's third argument, as CouponAdapter,
        // MaintainHistoryAdapter, MaintainReserveAdapter and ReserveRecordAdapter also do.
        super(context, datas, true);
    }

    @Override
    public void convert(BaseViewHolder holder, PoiItem poiItem, int position) {
        if (poiItem == null) {
            return;
        }
        holder.setText(R.id.tv_content_search_item, poiItem.getTitle());
        holder.setText(R.id.tv_address_search_item, poiItem.getSnippet());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_search;
    }
}
