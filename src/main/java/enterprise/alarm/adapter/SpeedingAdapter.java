/*
 * Shows speeding entities in adapter_speeding rows with single selection. selectPosition moves the
 * selection by rewriting each entity's check flag and redrawing; convert styles the row from that
 * flag and writes plate, organization, call letter, speed and two times.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.SpeedingEntity;

import java.util.List;

/**
 * 类描述：超速
 */
public class SpeedingAdapter extends BaseRecyclerAdapter<SpeedingEntity> {

    public SpeedingAdapter(Context context, List<SpeedingEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_speeding;
    }

    @Override
    public void convert(BaseViewHolder holder, SpeedingEntity bean, int position) {
        // No binding for a null entity.
        if (bean == null) {
            return;
        }

        // Green background and shown tick for the checked row, black and hidden for the others.
        holder.setBackgroundRes(R.id.ll_container_speeding, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_speeding, bean.isCheck());
        holder.setText(R.id.tv_plate_speeding, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_speeding, bean.getOrganizationName());
        holder.setText(R.id.tv_carNo_speeding, bean.getCallLetter());
        holder.setText(R.id.tv_speed_speeding, bean.getSpeed());
        // The GPS time fills the speeding-time view, and the stamp the last-time view.
        holder.setText(R.id.tv_speed_time_speeding, bean.getGpsTime());
        holder.setText(R.id.tv_last_time_speeding, bean.getStamp());
    }

    public void selectPosition(int position) {
        // With 3 rows, position 2 checks only row 2; -1 clears all; null entries are skipped.
        for (int i = 0; i < getTotalCount(); i++) {
            SpeedingEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // Redraw follows the loop so each row shows its final flag.
        notifyDataChanged();
    }
}
