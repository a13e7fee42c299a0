/*
 * Shows offline-terminal entities in adapter_offline rows with single selection. convert styles
 * the row from the entity's check flag and fills thirteen text views, from plate and organization
 * through terminal data, install date, position and times to status and reasons. selectPosition is
 * the way to move the selection: it rewrites every entity's flag and then redraws.
 */
package enterprise.alarm.adapter;

import android.content.Context;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.OfflineEntity;

import java.util.List;

/**
 * 类描述：离线状态
 */
public class OfflineAdapter extends BaseRecyclerAdapter<OfflineEntity> {

    public OfflineAdapter(Context context, List<OfflineEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_offline;
    }

    @Override
    public void convert(BaseViewHolder holder, OfflineEntity bean, int position) {
        // Nothing is written for a null entity.
        if (bean == null) {
            return;
        }

        // Green background plus visible tick for the checked row, black background and hidden tick
        // otherwise.
        holder.setBackgroundRes(R.id.ll_container_offline, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_offline, bean.isCheck());
        holder.setText(R.id.tv_plate_offline, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_offline, bean.getOrganizationName());
        // Call letter goes to the car number view and the sn value to the serial number view.
        holder.setText(R.id.tv_carNo_offline, bean.getCallLetter());
        holder.setText(R.id.tv_vin_offline, bean.getVin());
        holder.setText(R.id.tv_serialNo_offline, bean.getSn());
        holder.setText(R.id.tv_terminal_type_offline, bean.getUnitType());
        holder.setText(R.id.tv_install_time_offline, bean.getServiceDate());
        holder.setText(R.id.tv_offline_address_offline, bean.getPosition());
        holder.setText(R.id.tv_latest_time_offline, bean.getStamp());
        // The offline-time view gets getOfflineTime, while getStatus fills the all-offline view
        // and getStatusName the terminal-status view.
        holder.setText(R.id.tv_offline_time_offline, bean.getOfflineTime());
        holder.setText(R.id.tv_all_offline_offline, bean.getStatus());
        holder.setText(R.id.tv_terminal_status_offline, bean.getStatusName());
        holder.setText(R.id.tv_reason_offline, bean.getOfflineReasons());
    }

    public void selectPosition(int position) {
        // With 5 rows, position 4 checks row 4 and clears rows 0 to 3; -1 clears all; null entries
        // are skipped.
        for (int i = 0; i < getTotalCount(); i++) {
            OfflineEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // Redraw comes after all flags are set, so no row is drawn in a half-updated state.
        notifyDataChanged();
    }
}
