/*
 * Lists battery-state entities in adapter_electricity rows with single selection. Selection is
 * kept as a check flag on each entity: selectPosition sets it for one index and clears it for the
 * others, then redraws, and convert maps the flag to background and tick before filling the plate,
 * organization, position, time, percent and status texts.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.ElectricityEntity;

import java.util.List;

/**
 * 类描述：电瓶状态
 */
public class ElectricityAdapter extends BaseRecyclerAdapter<ElectricityEntity> {

    public ElectricityAdapter(Context context, List<ElectricityEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_electricity;
    }

    @Override
    public void convert(BaseViewHolder holder, ElectricityEntity bean, int position) {
        // A null entity leaves the row unbound.
        if (bean == null) {
            return;
        }

        // Checked rows get the green rounded background, others the black one; the tick's
        // visibility matches.
        holder.setBackgroundRes(R.id.ll_container_electricity, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_electricity, bean.isCheck());
        holder.setText(R.id.tv_plate_electricity, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_electricity, bean.getOrganizationName());
        holder.setText(R.id.tv_address_electricity, bean.getPosition());
        holder.setText(R.id.tv_time_electricity, bean.getStamp());
        holder.setText(R.id.tv_electricity_electricity, bean.getPercent());
        holder.setText(R.id.tv_status_electricity, bean.getStatus());
    }

    public void selectPosition(int position) {
        // Example: selecting 0 in a 3-row list sets row 0 true and rows 1 and 2 false; -1 or any
        // index past the end clears them all.
        for (int i = 0; i < getTotalCount(); i++) {
            ElectricityEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // Notifies once, so rows rebind with the final flags.
        notifyDataChanged();
    }
}
