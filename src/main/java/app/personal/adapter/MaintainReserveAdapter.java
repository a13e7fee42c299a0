/*
 * Lists reservation records with plate, appointment time, contact number, store name and address.
 * A fault description appears only for reservation type 1, and a status text is set for statuses 1
 * to 3.
 */
package app.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.ReserveRecordEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description:
 * 保养预约历史列表适配器
 */

public class MaintainReserveAdapter extends BaseRecyclerAdapter<ReserveRecordEntity> {

    public MaintainReserveAdapter(Context context, List<ReserveRecordEntity> datas) {
        super(context, datas, true);
    }

    @Override
    public void convert(BaseViewHolder holder, ReserveRecordEntity reserveEntity, int position) {
        if (reserveEntity == null) {
            return;
        }
        TextView tvStatus = (TextView) holder.findView(R.id.tv_status_maintain_reserve_item);
        // Text views are filled straight from the entity getters with no formatting, so the
        // appointment time appears exactly as the entity holds it.
        holder.setText(R.id.tv_plate_maintain_reserve_item, reserveEntity.getPlateNumber());
        holder.setText(R.id.tv_time_maintain_reserve_item, reserveEntity.getAppointmentTime());
        holder.setText(R.id.tv_phone_maintain_reserve_item, reserveEntity.getAddressMobile());
        holder.setText(R.id.tv_store_maintain_reserve_item, reserveEntity.getStoreName());
        holder.setText(R.id.tv_address_maintain_reserve_item, reserveEntity.getStoreAddress());
        holder.setText(R.id.tv_time_maintain_reserve_item, reserveEntity.getAppointmentTime());
        TextView tvFault = (TextView) holder.findView(R.id.tv_fault_maintain_reserve_item);
        tvFault.setText(reserveEntity.getFaultDescription());
        // Reservation type 1 shows the fault text. Every other type hides it, though the text is
        // still set.
        tvFault.setVisibility(reserveEntity.getReservationType() == 1 ? View.VISIBLE : View.GONE);

        //预约状态: 1=预约成功 2=预约失败 3=预约中
        if (reserveEntity.getReservationStatus() == 1) {
            tvStatus.setText("预约成功");
        } else if (reserveEntity.getReservationStatus() == 2) {
            tvStatus.setText("预约失败");
        } else if (reserveEntity.getReservationStatus() == 3) {
            tvStatus.setText("预约中");
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_maintain_reserve;
    }
}
