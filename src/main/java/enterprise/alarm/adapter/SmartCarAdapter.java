/*
 * Lists smart vehicle-condition entities in adapter_smart_car rows with single selection. convert
 * styles the row from the entity's check flag and fills fifteen text views covering identity,
 * mileage, trip time, fuel and driving events. selectPosition rewrites every entity's flag so that
 * only the chosen index stays checked, then redraws.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.SmartCarEntity;

import java.util.List;

/**
 * 类描述：智能车况
 */
public class SmartCarAdapter extends BaseRecyclerAdapter<SmartCarEntity> {

    public SmartCarAdapter(Context context, List<SmartCarEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_smart_car;
    }

    @Override
    public void convert(BaseViewHolder holder, SmartCarEntity bean, int position) {
        // A null entity is not bound.
        if (bean == null) {
            return;
        }

        // Checked means green background and visible tick; unchecked means black and hidden.
        holder.setBackgroundRes(R.id.ll_container_smart_car, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_smart_car, bean.isCheck());
        holder.setText(R.id.tv_plate_smart_car, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_smart_car, bean.getOrganizationName());
        holder.setText(R.id.tv_vin_smart_car, bean.getVin());
        holder.setText(R.id.tv_mode_smart_car, bean.getVehicleTypeName());
        // Total mileage, accumulated mileage and trip time fill the total, cumulative mileage and
        // cumulative duration views.
        holder.setText(R.id.tv_total_mileage_smart_car, bean.getTotalMile());
        holder.setText(R.id.tv_cumulative_mileage_smart_car, bean.getAccumulateMile());
        holder.setText(R.id.tv_cumulative_duration_smart_car, bean.getTripTime());
        holder.setText(R.id.tv_day_mileage_smart_car, bean.getDayMile());
        // Fuel values map by position: total oil to the remainder view, accumulated oil to the
        // cumulative view, and the pre-oil value to the consumption view.
        holder.setText(R.id.tv_remainder_oil_smart_car, bean.getTotaloil());
        holder.setText(R.id.tv_cumulative_oil_smart_car, bean.getAccumulateOil());
        holder.setText(R.id.tv_consume_oil_smart_car, bean.getPreOil());
        // Hard acceleration, brakes, sharp and over-speed counts go to the speed-up, slow-down,
        // turn and alarm views in that order.
        holder.setText(R.id.tv_speedUp_smart_car, bean.getHardAcceleration());
        holder.setText(R.id.tv_slowDown_smart_car, bean.getBrakes());
        holder.setText(R.id.tv_turn_smart_car, bean.getSharp());
        holder.setText(R.id.tv_alarm_smart_car, bean.getOverSpeed());
    }

    public void selectPosition(int position) {
        // Position 0 of 3 checks row 0 and clears rows 1 and 2; an index outside the list clears
        // all rows; nulls are skipped.
        for (int i = 0; i < getTotalCount(); i++) {
            SmartCarEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // A single notification after the loop redraws every row.
        notifyDataChanged();
    }
}
