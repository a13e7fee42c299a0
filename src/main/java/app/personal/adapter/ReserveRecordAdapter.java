/*
 * Lists reservation records as expandable cards. Each entity carries its own open flag, which
 * decides whether the detail block is visible and which arrow appears beside the time. Tapping the
 * bar flips that flag and refreshes only that row. The mode given at construction decides whether
 * the fault description is shown.
 */
package app.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.ReserveRecordEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.List;

/**
 * Description:
 * 保养预约适配器
 */
public class ReserveRecordAdapter extends BaseRecyclerAdapter<ReserveRecordEntity> {
    public int mode;//0=保养预约 1=维修预约

    public ReserveRecordAdapter(Context context, List<ReserveRecordEntity> datas, int mode) {
        super(context, datas, true);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, ReserveRecordEntity entity, int position) {
        if (entity == null) {
            return;
        }

        TextView tvTime = (TextView) holder.findView(R.id.tv_time_reserve_record_item);
        TextView tvFault = (TextView) holder.findView(R.id.tv_fault_reserve_record_item);
        // Visibility comes from the entity's isOpen(), so the expanded state follows the record
        // rather than the reused holder.
        holder.setVisible(R.id.ll_content_reserve_record_item, entity.isOpen());
        holder.setText(R.id.tv_plate_reserve_record_item, entity.getPlateNumber());
        holder.setText(R.id.tv_phone_reserve_record_item, entity.getAddressMobile());
        holder.setText(R.id.tv_store_reserve_record_item, entity.getStoreName());
        holder.setText(R.id.tv_address_reserve_record_item, entity.getStoreAddress());
        tvTime.setText(entity.getAppointmentTime());
        tvFault.setText(entity.getFaultDescription());
        tvFault.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);//0=保养预约 1=维修预约
        // The arrow is set as the end compound drawable of the time text: arrow_up when open,
        // arrow_down when closed.
        tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(context, entity.isOpen() ? R.mipmap.arrow_up : R.mipmap.arrow_down), null);
        holder.setOnClickListener(R.id.rl_bar_reserve_record_item, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                LogUtils.logError(entity.isOpen() + "点击position：" + position);
                entity.setOpen(!entity.isOpen());
                // Uses the position captured at bind time. The flag is toggled before the refresh
                // so the rebind draws the new state.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_reserve_record;
    }
}
