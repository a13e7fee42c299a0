/*
 * Shows each group's organisation name and its count, and hides the count view when the count is
 * zero or less.
 */
package app.estar.monitor.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.GroupEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class GroupAdapter extends BaseRecyclerAdapter<GroupEntity> {
    public GroupAdapter(Context context, List<GroupEntity> dataList) {
        super(context, dataList, false);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupEntity item, int position) {
        if (item == null)
            return;
        helper.setText(R.id.tv_content_group, item.getOrgName());
        // For example, a count of 3 shows "3". A count of 0 is still set as "0", but the next line
        // hides it.
        helper.setText(R.id.tv_quantity_group, item.getCounts() + "");
        helper.setVisible(R.id.tv_quantity_group, item.getCounts() > 0);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_group;
    }
}
