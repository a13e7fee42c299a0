/*
 * Binds alarm-statistics entities to adapter_alarm_statistical rows and keeps at most one row
 * selected. The selection lives in each entity's check flag rather than in the adapter:
 * selectPosition rewrites the flags and requests a redraw, and convert reads the flag back to
 * style the row. Callers change the selection only through selectPosition so that flags and redraw
 * stay in step.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.AlarmStatisticalEntity;

import java.util.List;

/**
 * 类描述：告警异常统计表
 */
public class AlarmStatisticalAdapter extends BaseRecyclerAdapter<AlarmStatisticalEntity> {

    public AlarmStatisticalAdapter(Context context, List<AlarmStatisticalEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_alarm_statistical;
    }

    @Override
    public void convert(BaseViewHolder holder, AlarmStatisticalEntity bean, int position) {
        // A null entity gets no binding at all, so none of the row's views are written for it.
        if (bean == null) {
            return;
        }

        // Background and tick icon both follow the same flag, so a bound row is either green with
        // the tick shown or black with it hidden.
        holder.setBackgroundRes(R.id.ll_container_alarm_statistical, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_alarm_statistical, bean.isCheck());
        holder.setText(R.id.tv_plate_alarm_statistical, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_alarm_statistical, bean.getOrganizationName());
        holder.setText(R.id.tv_type_alarm_statistical, bean.getVehiclestates());
        holder.setText(R.id.tv_address_alarm_statistical, bean.getPosition());
        holder.setText(R.id.tv_time_alarm_statistical, bean.getGpsTime());
        holder.setText(R.id.tv_process_alarm_statistical, bean.getType());
        holder.setText(R.id.tv_unprocessed_time_alarm_statistical, bean.getDealTime());
    }

    public void selectPosition(int position) {
        // Single-choice rule: with 4 rows and position 1, rows 0, 2 and 3 get false and row 1 gets
        // true; a position outside 0..count-1, such as -1, clears every row.
        for (int i = 0; i < getTotalCount(); i++) {
            AlarmStatisticalEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // One notification after the whole loop, so convert sees the final flags for every row.
        notifyDataChanged();
    }
}
