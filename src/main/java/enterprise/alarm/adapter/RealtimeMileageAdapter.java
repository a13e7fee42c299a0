/*
 * Displays real-time mileage entities in adapter_realtime_mileage rows with single selection.
 * selectPosition records the choice in each entity's check flag and redraws; convert reads the
 * flag for the background and tick and writes plate, organization, OBD mileage, GPS mileage and
 * last move time.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.RealtimeMileageEntity;

import java.util.List;

/**
 * 类描述：实时里程
 */
public class RealtimeMileageAdapter extends BaseRecyclerAdapter<RealtimeMileageEntity> {

    public RealtimeMileageAdapter(Context context, List<RealtimeMileageEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_realtime_mileage;
    }

    @Override
    public void convert(BaseViewHolder holder, RealtimeMileageEntity bean, int position) {
        // Nothing is bound when the entity is null.
        if (bean == null) {
            return;
        }

        // Same flag drives the green or black background and the tick's visibility.
        holder.setBackgroundRes(R.id.ll_container_realtime_mileage, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_realtime_mileage, bean.isCheck());
        holder.setText(R.id.tv_plate_realtime_mileage, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_realtime_mileage, bean.getOrganizationName());
        holder.setText(R.id.tv_obd_realtime_mileage, bean.getObdMileage());
        holder.setText(R.id.tv_gps_realtime_mileage, bean.getGpsMileage());
        holder.setText(R.id.tv_last_time_realtime_mileage, bean.getLastMoveTime());
    }

    public void selectPosition(int position) {
        // Selecting 2 in a 4-row list checks row 2 only; -1 or a too-large index unchecks
        // everything; null entries are skipped.
        for (int i = 0; i < getTotalCount(); i++) {
            RealtimeMileageEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // The refresh follows the loop so each row rebinds from its final flag.
        notifyDataChanged();
    }
}
