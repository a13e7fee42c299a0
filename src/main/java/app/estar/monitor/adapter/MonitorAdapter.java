/*
 * Shows monitored vehicles with plate and description, using the same adapter_attention layout and
 * view ids as AttentionAdapter. A single isCheck flag per item, set by selectMonitor, turns the
 * delete label into a confirmation prompt. Taps on that label go to MonitorListener.onDelete with
 * the item and its bound position.
 */
package app.estar.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.MonitorEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;

import java.util.List;

public class MonitorAdapter extends BaseRecyclerAdapter<MonitorEntity.Monitors> {
    public MonitorListener listener;

    public MonitorAdapter(Context context, List<MonitorEntity.Monitors> dataList, MonitorListener listener) {
        super(context, dataList, false);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MonitorEntity.Monitors item, int position) {
        if (item == null)
            return;
        // These view ids are the attention ones because the layout is shared, so renaming them in
        // adapter_attention affects both adapters.
        TextView tvDelete = (TextView) helper.findView(R.id.tv_delete_attention);
        helper.setText(R.id.tv_plate_attention, item.getPlateNumber());
        helper.setText(R.id.tv_content_attention, item.getDesc());
        tvDelete.setText(item.isCheck() ? "确认删除" : "删除");
        // Logs the position and its check state on every bind.
        LogUtils.logError(position+"选中:"+item.isCheck());
        tvDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null)
                    listener.onDelete(item, position);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_attention;
    }

    /**
     * Only the item at position keeps isCheck true, so selecting a second row clears the first. A
     * position outside the list clears every row.
     */
    public void selectMonitor(int position) {
        for (int i = 0; i < getTotalCount(); i++) {
            MonitorEntity.Monitors entity = getItem(i);
            if (entity != null)
                entity.setCheck(i == position);
        }
        notifyDataSetChanged();
    }


    public interface MonitorListener {
        void onDelete(MonitorEntity.Monitors entity, int position);
    }
}
