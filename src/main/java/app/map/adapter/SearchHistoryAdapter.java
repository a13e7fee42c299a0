/*
 * Renders map search history rows where each MapSearchEntity is either a normal entry showing
 * title and address or a clear row flagged by isClear(). Both kinds share one layout and differ
 * only in which views are visible. A tap on the clear text goes to the OnClearListener given at
 * construction.
 */
package app.map.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MapSearchEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;

import java.util.List;

/**
 * Description:
 * 历史搜索数据适配器
 */
public class SearchHistoryAdapter extends BaseRecyclerAdapter<MapSearchEntity> {
    public OnClearListener clearListener;

    public SearchHistoryAdapter(Context context, List<MapSearchEntity> datas, OnClearListener clearListener) {
        super(context, datas);
        this.clearListener = clearListener;
    }

    @Override
    public void convert(BaseViewHolder holder, MapSearchEntity mapSearchEntity, int position) {
        if (mapSearchEntity == null) {
            return;
        }

        RelativeLayout rlContent = (RelativeLayout) holder.findView(R.id.rl_content_search_history_item);
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title_search_history_item);
        TextView tvAddress = (TextView) holder.findView(R.id.tv_address_search_history_item);
        TextView tvClear = (TextView) holder.findView(R.id.tv_clear_search_history_item);
        View vLine = holder.findView(R.id.v_line_search_history_item);

        // Visibility is set in both branches because holders are reused: a holder that showed a
        // clear row may next show an entry, and the reverse.
        if (mapSearchEntity.isClear()) {
            rlContent.setVisibility(View.GONE);
            tvClear.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.GONE);
        } else {
            rlContent.setVisibility(View.VISIBLE);
            tvClear.setVisibility(View.GONE);
            vLine.setVisibility(View.VISIBLE);

            // Title and address are written only for entries; on a clear row they sit inside the
            // hidden rlContent.
            tvTitle.setText(mapSearchEntity.getTitle());
            tvAddress.setText(mapSearchEntity.getAddress());
        }

        // Attached in every row, though the clear text is visible only on clear rows. A null
        // clearListener makes the tap a no-op.
        tvClear.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_search_history;
    }

    public interface OnClearListener {
        void onClear();
    }
}
