/*
 * Renders flow package offers as rows grouped under section titles. A title is shown only on the
 * row that is the first occurrence of its good type, found by a linear scan in
 * findPositionByGoodType. The displayed amount is price less discount, formatted by CommonUtils,
 * with a yuan suffix. Headers come out once per type only when items of the same type sit next to
 * each other; a later run of an already-seen type gets no title.
 */
package app.personal.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowPackageEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.util.CommonUtils;

import java.util.List;

public class FlowPackageAdapter extends BaseRecyclerAdapter<FlowPackageEntity> {

    public FlowPackageAdapter(Context context, List<FlowPackageEntity> dataSet) {
        super(context, dataSet , true);
    }

    // first position holding the given good type, or -1
    public final int findPositionByGoodType(int goodType) {
        // Scans from index 0 on every call, and convert calls it for each bound row. Binding n
        // rows therefore costs up to n*n item checks.
        for (int i = 0; i < getTotalCount(); i++) {
            FlowPackageEntity item = getItem(i);
            if (item.getGoodType() == goodType) { return i; }
        }
        return -1;
    }

    @Override
    public void convert(BaseViewHolder holder, final FlowPackageEntity item, final int position) {
        if(item==null) return;
        TextView tv_title_flow_package = (TextView) holder.findView(R.id.tv_title_flow_package);
        TextView tv_name_flow_package = (TextView) holder.findView(R.id.tv_name_flow_package);
        TextView tv_amount_flow_package = (TextView) holder.findView(R.id.tv_amount_flow_package);
        TextView tv_describe_flow_package = (TextView) holder.findView(R.id.tv_describe_flow_package);
        // For types [A, A, B], positions 0 and 2 equal their first occurrence and show a title.
        // Position 1 finds 0, so its title is GONE. The else branch is needed because recycled
        // holders may still have a visible title from a previous bind.
        if(position == findPositionByGoodType((item.getGoodType()))){
            tv_title_flow_package.setVisibility(View.VISIBLE);
            // Only TYPE_FLOW_OVERLAY gets the add-on title; any other type value gets the
            // basic-package title.
            tv_title_flow_package.setText(item.getGoodType()==FlowPackageEntity.TYPE_FLOW_OVERLAY ?"流量加油包":"基础流量包");
        }else{
            tv_title_flow_package.setVisibility(View.GONE);
        }
        tv_name_flow_package.setText(item.getGoodName());
        tv_amount_flow_package.setText(CommonUtils.subtractFormatted(item.getPrice(), item.getDiscount()) + "元");
        tv_describe_flow_package.setText(item.getRemark());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_flow_package;
    }
}
