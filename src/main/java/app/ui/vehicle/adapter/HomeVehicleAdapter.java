/*
 * Lists vehicles on the home screen with plate and timestamp. A status dot is coloured green when
 * the vehicle is online and red otherwise, and the plate fades when the vehicle is not online.
 */
package app.ui.vehicle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.VisibilityListener;

import java.util.List;

public class HomeVehicleAdapter extends BaseRecyclerAdapter<HomeVehicleEntity> {

    public HomeVehicleAdapter(Context context, List<HomeVehicleEntity> dataList, boolean useEmpty, VisibilityListener animListener) {
        super(context, dataList, useEmpty, animListener);
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_home_vehicle;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeVehicleEntity item, int position) {
        if (item == null)
            return;
        // A vehicle counts as online only when the status name equals "在线" ("online") exactly. Any
        // other value, including null, counts as offline.
        boolean isOnline = TextUtils.equals("在线", item.getStatusName());
        helper.setBackgroundRes(R.id.v_status_home_vehicle, isOnline ? R.drawable.shape_green_bg : R.drawable.shape_red_bg);
        // Offline plates drop to 0.3 alpha. Online rows reset the alpha to 1, so a recycled row
        // does not keep the fade.
        helper.setAlpha(R.id.tv_plate_home_vehicle, isOnline ? 1f : 0.3f);
        helper.setText(R.id.tv_plate_home_vehicle, item.getPlateNumber());
        helper.setText(R.id.tv_time_home_vehicle, item.getStamp());
    }
}
