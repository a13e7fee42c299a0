/*
 * Fills service outlet rows with name, address, contact number, business hours and distance.
 */
package app.personal.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.StoreEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * Description:
 * 服务网点
 */
public class StoreAdapter extends BaseRecyclerAdapter<StoreEntity> {

    public StoreAdapter(Context context, List<StoreEntity> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, StoreEntity entity, int position) {
        if (entity == null) {
            return;
        }

        holder.setText(R.id.tv_name_store, entity.getName());
        holder.setText(R.id.tv_address_store, entity.getAddress());
        holder.setText(R.id.tv_phone_store, entity.getContactNumber());
        holder.setText(R.id.tv_time_store, entity.getBusinesshours());
        // %1s formats a string with a minimum width of 1, so the distance text is inserted
        // unpadded; for example, a distance printing as 3.5 gives 距您3.5公里.
        holder.setText(R.id.tv_distance_store, String.format("距您%1s公里", entity.getDistance()));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_store;
    }
}
