/*
 * Fills adapter_plate_search rows with a vehicle's plate number and group name for a quick plate
 * search list. It has no check flags or selection method, and it passes false to the base
 * constructor, whereas the adapters in this package that have selectPosition pass true.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupVehicleEntity;

import java.util.List;

/**
 * 类描述：用户快速搜索车牌 适配器
 */
public class PlateSearchAdapter extends BaseRecyclerAdapter<GroupVehicleEntity> {

    public PlateSearchAdapter(Context context, List<GroupVehicleEntity> data) {
        super(context, data, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_plate_search;
    }

    @Override
    public void convert(BaseViewHolder holder, GroupVehicleEntity bean, int position) {
        // A null entity leaves the row unbound.
        if (bean == null) {
            return;
        }

        holder.setText(R.id.tv_plate_plate_search, bean.getPlateNumber());
        holder.setText(R.id.tv_group_plate_search, bean.getGroupName());
    }
}
