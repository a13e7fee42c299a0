/*
 * Renders ignition-state entities into adapter_ignition rows and allows one selected row.
 * Selection state sits in the entities' check flags, which selectPosition rewrites before asking
 * for a redraw; convert then styles each row from its flag and writes plate, organization,
 * position, stamp, difference time, voltage and total oil.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.IgnitionEntity;

import java.util.List;

/**
 * 类描述：点火状态
 */
public class IgnitionAdapter extends BaseRecyclerAdapter<IgnitionEntity> {

    public IgnitionAdapter(Context context, List<IgnitionEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_ignition;
    }

    @Override
    public void convert(BaseViewHolder holder, IgnitionEntity bean, int position) {
        // Rows whose entity is null are not bound.
        if (bean == null) {
            return;
        }

        // The flag picks green or black background, and the tick icon is shown only for the
        // checked row.
        holder.setBackgroundRes(R.id.ll_container_ignition, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_ignition, bean.isCheck());
        holder.setText(R.id.tv_plate_ignition, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_ignition, bean.getOrganizationName());
        holder.setText(R.id.tv_address_ignition, bean.getPosition());
        holder.setText(R.id.tv_time_ignition, bean.getStamp());
        // The difference-time value is what fills the ignition-time view.
        holder.setText(R.id.tv_ignition_time_ignition, bean.getDifferenceTime());
        holder.setText(R.id.tv_voltage_ignition, bean.getVoltage());
        holder.setText(R.id.tv_oil_ignition, bean.getTotaloil());
    }

    public void selectPosition(int position) {
        // Position 3 of 6 checks only row 3; any out-of-range index leaves no row checked; null
        // entries are left alone.
        for (int i = 0; i < getTotalCount(); i++) {
            IgnitionEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // A single refresh after the loop redraws all rows.
        notifyDataChanged();
    }
}
