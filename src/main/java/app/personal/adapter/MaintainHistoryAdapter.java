/*
 * Lists maintenance or repair history records. The type given at construction switches the labels
 * and which entity fields fill the second and third rows.
 */
package app.personal.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MaintainHistoryEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description:
 * 保养或维修历史列表适配器
 */
public class MaintainHistoryAdapter extends BaseRecyclerAdapter<MaintainHistoryEntity> {
    /**
     * 0 selects the maintenance labels and fields; any other value selects the repair ones.
     */
    public int type;

    /**
     * @param type 0=保养 1=维修
     */
    public MaintainHistoryAdapter(Context context, List<MaintainHistoryEntity> datas, int type) {
        super(context, datas, true);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, MaintainHistoryEntity entity, int position) {
        if (entity == null) {
            return;
        }
        // Each label and value pair checks type separately, so labels and values always switch
        // together.
        holder.setText(R.id.tv_timeText_maintain_history_item, type == 0 ? "保养时间" : "维修时间");
        holder.setText(R.id.tv_time_maintain_history_item, entity.getAppointmentTime());
        holder.setText(R.id.tv_plate_maintain_history_item, entity.getPlateNumber());
        holder.setText(R.id.tv_mileageText_maintain_history_item, type == 0 ? "保养里程" : "维修地点");
        // Maintenance rows show mileage and store address; repair rows show store name and fault
        // description in the same two views.
        holder.setText(R.id.tv_mileage_maintain_history_item, type == 0 ? entity.getMaintenanceMileage() : entity.getStoreName());
        holder.setText(R.id.tv_addressText_maintain_history_item, type == 0 ? "保养地点" : "故障描述");
        holder.setText(R.id.tv_address_maintain_history_item, type == 0 ? entity.getStoreAddress() : entity.getFaultDescription());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_maintain_history;
    }
}
