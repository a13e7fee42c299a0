/*
 * Fills adapter_map_monitor rows with a name and a content string from each vehicle location item.
 * It uses the two-argument base constructor and attaches no click handling.
 */
package app.estar.monitor.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.VehicleLocationItemEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class MapMonitorAdapter extends BaseRecyclerAdapter<VehicleLocationItemEntity> {

    public MapMonitorAdapter(Context context, List<VehicleLocationItemEntity> dataList) {
        super(context, dataList);
    }

    /**
     * Reads only two getters and keeps no state, so list changes show only after the owner
     * notifies the adapter.
     */
    @Override
    public void convert(BaseViewHolder helper, VehicleLocationItemEntity item, int position) {
        if (item == null)
            return;
        helper.setText(R.id.tv_name_monitor, item.getName());
        helper.setText(R.id.tv_content_monitor, item.getContent());
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_map_monitor;
    }
}
