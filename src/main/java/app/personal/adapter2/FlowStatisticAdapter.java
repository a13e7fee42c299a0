/*
 * Shows one row per add-on flow statistic: name, remaining megabytes for the month, remark and
 * expiry time. Binding only writes text; there are no listeners.
 */
package app.personal.adapter2;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class FlowStatisticAdapter extends BaseRecyclerAdapter<FlowEntity.AddFlowStatistic> {

    public FlowStatisticAdapter(Context context, List<FlowEntity.AddFlowStatistic> dataSet) {
        super(context, dataSet , false);
    }

    @Override
    public void convert(BaseViewHolder holder, FlowEntity.AddFlowStatistic item, int position) {
        if (item == null) return;
        holder.setText(R.id.tv_name_flow, item.getAddName());
        // %1s is a string conversion with minimum width 1, so the remaining-data value is printed
        // as-is. A null value prints as "null".
        holder.setText(R.id.tv_surplus_flow, String.format("本月剩余%1sMB", item.getAddRemainData()));
        holder.setText(R.id.tv_describe_flow, item.getRemark());
        // The expiry text is concatenated directly after the label.
        holder.setText(R.id.tv_period_flow, "有效期限："+item.getFlowEndTime());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_flow;
    }
}
