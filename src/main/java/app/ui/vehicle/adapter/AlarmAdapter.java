/*
 * Binds alarm records into adapter_alarm rows, showing the alarm state name, plate number, address
 * and GPS time exactly as the entity returns them.
 */
package app.ui.vehicle.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.AlarmEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class AlarmAdapter extends BaseRecyclerAdapter<AlarmEntity> {

    public AlarmAdapter(Context context, List<AlarmEntity> dataList) {
        super(context, dataList, true);
    }

    /**
     * A null item leaves the row untouched, and no click handling is attached here.
     */
    @Override
    public void convert(BaseViewHolder helper, AlarmEntity item, int position) {
        if (item == null)
            return;
        helper.setText(R.id.tv_type_alarm, item.getAlarmStateName());
        helper.setText(R.id.tv_plate_alarm, item.getPlateNumber());
        helper.setText(R.id.tv_address_alarm, item.getAddress());
        helper.setText(R.id.tv_time_alarm, item.getGpsTime());
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_alarm;
    }
}
