/*
 * Binds CityEntity rows into a city list, each showing an optional group header and the city name,
 * and reports taps on the name to an ItemClickListener with the row's position and entity.
 */
package app.info.adapter;

import android.content.Context;
import android.view.View;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CityEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;

import java.util.List;

public class CityListAdapter extends BaseRecyclerAdapter<CityEntity> {
    public ItemClickListener listener;

    public CityListAdapter(Context context, List<CityEntity> data, ItemClickListener listener) {
        super(context,data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final CityEntity city,final int position) {
        // The header shows when mHintHead is false, so only rows that start a group need mHintHead
        // false.
        holder.setVisible(R.id.adapter_city_head_tv, !city.mHintHead);
        holder.setText(R.id.adapter_city_head_tv, city.mHead);
        holder.setText(R.id.adapter_city_text_tv, city.cityCn);
        // The click handler captures position and city at bind time; a null listener makes taps do
        // nothing.
        holder.setOnClickListener(R.id.adapter_city_text_tv, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) { listener.onItemClick(position,city);}
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_city_item_info;
    }

    public interface ItemClickListener {
        void onItemClick(int position, CityEntity city);
    }
}
