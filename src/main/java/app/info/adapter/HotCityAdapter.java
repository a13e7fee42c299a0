/*
 * Binds plain city-name strings into a hot-city list and reports a tap on a name to
 * OnHotCityClickListener with its position and text.
 */
package app.info.adapter;

import android.content.Context;
import android.view.View;

import com.zendalia.qhclw.R;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;

import java.util.List;

public class HotCityAdapter extends BaseRecyclerAdapter<String> {
    public OnHotCityClickListener listener;

    public HotCityAdapter(Context context, List<String> data, OnHotCityClickListener listener) {
        super(context,data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final String city,final int position) {
        holder.setText(R.id.adapter_hot_text_tv, city);

        // A new handler is set on every bind, capturing that bind's position and city; a null
        // listener ignores taps.
        holder.setOnClickListener(R.id.adapter_hot_text_tv, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) { listener.onHotCityClick(position, city);}
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_hot_item_info;
    }

    public interface OnHotCityClickListener {
        void onHotCityClick(int position, String city);
    }
}
