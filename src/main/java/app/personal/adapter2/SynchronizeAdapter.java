/*
 * Shows synchronised address entries: the name, the address, the province, city and county stacked
 * on three lines, and the detail. The address block is shown only when the city is non-empty.
 * Tapping the title area forwards the entry and its position to SynchronizeListener.
 */
package app.personal.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.SynchronizeEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;

import java.util.List;

public class SynchronizeAdapter extends BaseRecyclerAdapter<SynchronizeEntity> {

    public interface SynchronizeListener{
        void onItemClick(SynchronizeEntity item, int position);
    }
    public SynchronizeListener listener;

    public SynchronizeAdapter(Context context, List<SynchronizeEntity> dataSet, SynchronizeListener listener) {
        super(context, dataSet);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final SynchronizeEntity info, final int position) {
        if(info == null) return;
        holder.setText(R.id.tv_title_synchronize, info.getAddrName());
        holder.setText(R.id.tv_trademark_synchronize, info.getAddress());
        // Joined with newlines through string concatenation, so a null part prints as the text
        // "null".
        holder.setText(R.id.tv_city_synchronize, info.getProvince()+"\n"+info.getCity()+"\n"+info.getCounty());
        holder.setText(R.id.tv_address_synchronize, info.getDetail());
        // Visibility depends on the city alone. An entry with only a province or county still
        // hides the block.
        holder.setVisible(R.id.ll_address_synchronize, !TextUtils.isEmpty(info.getCity()));
        // The listener is recreated per bind so it captures the entry and position of the current
        // row; a null listener makes the tap do nothing.
        holder.setOnClickListener(R.id.rl_title_synchronize, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if(listener!=null) listener.onItemClick(info, position);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_synchronize;
    }
}
