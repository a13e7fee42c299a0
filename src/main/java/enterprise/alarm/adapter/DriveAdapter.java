/*
 * Shows driving-state entities in adapter_drive rows and tracks a single selected row.
 * selectPosition stores the choice in the entities' check flags and requests a redraw; convert
 * turns each flag into the row's background and tick icon and fills the trip columns.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.DriveEntity;

import java.util.List;

/**
 * 类描述：行驶状态
 */
public class DriveAdapter extends BaseRecyclerAdapter<DriveEntity> {

    public DriveAdapter(Context context, List<DriveEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_drive;
    }

    @Override
    public void convert(BaseViewHolder holder, DriveEntity bean, int position) {
        // Nothing is bound for a null entity.
        if (bean == null) {
            return;
        }

        // Green background when checked, black otherwise; the tick below uses the same flag.
        holder.setBackgroundRes(R.id.ll_container_drive, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_drive, bean.isCheck());
        holder.setText(R.id.tv_plate_drive, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_drive, bean.getOrganizationName());
        // Begin and end stamps go to the ignition and slake time views, and the end position to
        // the slake address view.
        holder.setText(R.id.tv_ignition_time_drive, bean.getBeginStamp());
        holder.setText(R.id.tv_slake_time_drive, bean.getEndStamp());
        holder.setText(R.id.tv_slake_address_drive, bean.getEndPosition());
        holder.setText(R.id.tv_oil_drive, bean.getSingleRunOil());
        holder.setText(R.id.tv_mileage_drive, bean.getSingleRunMile());
    }

    public void selectPosition(int position) {
        // Position 2 of 5 leaves only row 2 checked; an index outside the list, such as -1,
        // unchecks all rows, and null entries are skipped.
        for (int i = 0; i < getTotalCount(); i++) {
            DriveEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // Redraw happens once, after every flag has its new value.
        notifyDataChanged();
    }
}
