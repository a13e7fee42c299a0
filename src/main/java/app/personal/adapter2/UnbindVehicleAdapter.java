/*
 * Binds vehicles offered for unbinding, showing a device-type title, a checkbox reflecting the
 * entity's check state, and the SN and VIN.
 */
package app.personal.adapter2;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.VehicleUnbindEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

/**
 * des   解绑车辆Adapter
 */
public class UnbindVehicleAdapter extends BaseRecyclerAdapter<VehicleUnbindEntity> {
    public UnbindVehicleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_vehicle_unbind;
    }

    @Override
    public void convert(BaseViewHolder holder, VehicleUnbindEntity vehicle, int position) {
        if (vehicle == null){
            return;
        }
        String cxName = "";
        // Device type 5 shows "电单车", type 1 "TBOX设备", and every other type "中控屏".
        if (vehicle.getDeviceType() == 5){
            cxName = "电单车";
        } else if (vehicle.getDeviceType() == 1) {
            cxName = "TBOX设备";
        } else {
            cxName = "中控屏";
        }
        holder.setText(R.id.tv_title_vehicle_unbind, cxName);
        // The checkbox is only set from the entity here; no handler is attached, so its state
        // changes are not written back.
        holder.setChecked(R.id.checkBox_vehicle_unbind, vehicle.isCheck());
        holder.setText(R.id.tv_sn_vehicle_unbind, vehicle.getSn());
        holder.setText(R.id.tv_vin_vehicle_unbind, vehicle.getVin());
    }
}
