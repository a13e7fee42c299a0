/*
 * Binds each group vehicle's plate number and group name into adapter_group_vehicle rows, and
 * leaves rows for null items unbound.
 */
package app.estar.monitor.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class GroupVehicleAdapter extends BaseRecyclerAdapter<GroupVehicleEntity> {

    /**
     * The boolean goes unchanged to the base adapter, so each caller chooses it. The sibling
     * adapters pass a fixed value or use the two-argument constructor instead.
     */
    public GroupVehicleAdapter(Context context, List<GroupVehicleEntity> dataList, boolean useEmpty) {
        super(context, dataList, useEmpty);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupVehicleEntity item, int position) {
        if (item == null)
            return;
        helper.setText(R.id.tv_plate_group_vehicle, item.getPlateNumber());
        helper.setText(R.id.tv_groupName_group_vehicle, item.getGroupName());
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_group_vehicle;
    }
}
