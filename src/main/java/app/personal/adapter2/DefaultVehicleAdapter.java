/*
 * Lists the user's bound vehicles with picture, plate, model, bind time and review state. Each
 * entity's check flag switches a row between a default-vehicle badge and a selection icon, and
 * setAllChecked sets that flag on every row; status 0 drives both the badge and the selected icon.
 */
package app.personal.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.library.entity.VehicleDefaultEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.util.DateUtils;
import app.util.ImageLoader2;

/**
 * des   默认车辆Adapter
 */
public class DefaultVehicleAdapter extends BaseRecyclerAdapter<VehicleDefaultEntity.DefaultVehicle> {

    /**
     * Stored here and replaced by setPlateFilter, which redraws the list.
     */
    public String plateFilter;
    public DefaultVehicleAdapter(Context context, String plateFilter) {
        super(context);
        this.plateFilter = plateFilter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_vehicle_list;
    }

    @Override
    public void convert(BaseViewHolder holder, VehicleDefaultEntity.DefaultVehicle defaultVehicle, int position) {
        if (defaultVehicle == null){
            return;
        }
        ImageView ivDefaultVehicle = (ImageView) holder.findView(R.id.iv_default_vehicle_list);
        ImageView ivCheck = (ImageView) holder.findView(R.id.iv_check_vehicle_list);
        ImageView ivVehicleIcon = (ImageView) holder.findView(R.id.iv_vehicleIcon_vehicle_list);
        String url;
        // Without a pictures object the URL is null, leaving the loader with the fallback image.
        if (defaultVehicle.getPictures() != null) {
            url = defaultVehicle.getPictures().getPicUrl2();
        } else {
            url = null;
        }
        // The fallback image depends on device type: type 5 uses the light default picture.
        ImageLoader2.loadImageSameFallback(url, defaultVehicle.getDeviceType() == 5 ? R.mipmap.car_list_detault_light : R.mipmap.car_list_detault, ivVehicleIcon);
        holder.setText(R.id.tv_plate_vehicle_list, defaultVehicle.getPlateNumber());
        holder.setText(R.id.tv_model_vehicle_list, defaultVehicle.getCategoryName());
        holder.setText(R.id.tv_time_vehicle_list, "绑定时间："+ DateUtils.convertDateString(defaultVehicle.getCreateTime(), "yyyy-MM-dd HH:mm"));
        TextView tvState = (TextView) holder.findView(R.id.tv_state_vehicle_list);
        // The default badge shows only when the row is not in check mode, audit is 3 and status is
        // 0.
        ivDefaultVehicle.setVisibility((!defaultVehicle.isCheck() && defaultVehicle.getAudit()==3 && defaultVehicle.getStatus() == 0) ? View.VISIBLE : View.GONE);
        // Audit 0 shows a green "审核中" label, 2 a red "审核失败" label; 1 and any other value hide the
        // label.
        if (defaultVehicle.getAudit() == 0){
            tvState.setText("审核中");
            tvState.setBackgroundResource(R.drawable.shape_green_bg);
            tvState.setVisibility(View.VISIBLE);
        } else if (defaultVehicle.getAudit() == 1) {
            tvState.setText("审核通过");
            tvState.setVisibility(View.GONE);
        } else if (defaultVehicle.getAudit() == 2) {
            tvState.setText("审核失败");
            tvState.setBackgroundResource(R.drawable.shape_red_bg);
            tvState.setVisibility(View.VISIBLE);
        } else {
            tvState.setVisibility(View.GONE);
        }
        // The selection icon appears only in check mode for audit 3 rows, and shows as selected
        // when status is 0.
        ivCheck.setVisibility((defaultVehicle.isCheck() && defaultVehicle.getAudit()==3) ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(defaultVehicle.getStatus() == 0 ? R.mipmap.select_foc_bg : R.mipmap.select_nor_bg);
    }

    /**
     * Changes only the entities; it does not call notifyDataSetChanged, so rows show the new state
     * when next bound.
     */
    public void setAllChecked(boolean isChecked){
        for (int i = 0; i < getTotalCount(); i++) {
            getData().get(i).setCheck(isChecked);
        }
    }

    /**
     * Redraws every row after replacing the filter value.
     */
    public void setPlateFilter(String plateFilter){
        this.plateFilter = plateFilter;
        notifyDataSetChanged();
    }
}
