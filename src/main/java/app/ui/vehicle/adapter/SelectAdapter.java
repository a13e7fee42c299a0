/*
 * Shows a list of names with a check icon on items whose isCheck is set. The adapter never changes
 * the flag itself and only reflects it when rows are bound.
 */
package app.ui.vehicle.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.library.entity.SelectEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class SelectAdapter extends BaseRecyclerAdapter<SelectEntity> {

    public SelectAdapter(Context context, List<SelectEntity> dataList) {
        // Passes false as the base adapter's third argument, as GroupAdapter and MonitorAdapter
        // do.
        super(context, dataList, false);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectEntity item, int position) {
        if (item == null)
            return;
        helper.setText(R.id.tv_content_select_item, item.getName());
        helper.setVisible(R.id.iv_check_select_item, item.isCheck());
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_select;
    }
}
