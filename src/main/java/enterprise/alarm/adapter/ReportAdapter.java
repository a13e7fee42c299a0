/*
 * Shows report entries as adapter_report tiles, each a text with an icon drawn above it. convert
 * takes the icon's mipmap name from the entity, resolves it to a resource id and then to a
 * drawable at bind time. No selection state is kept, and the base constructor gets false.
 */
package enterprise.alarm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.ReportEntity;

import app.util.ResourceUtils;

import java.util.List;

/**
 * 类描述：报表
 */
public class ReportAdapter extends BaseRecyclerAdapter<ReportEntity> {

    public ReportAdapter(Context context, List<ReportEntity> data) {
        super(context, data, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_report;
    }

    @Override
    public void convert(BaseViewHolder holder, ReportEntity bean, int position) {
        // A null entity leaves the tile unbound.
        if (bean == null) {
            return;
        }

        // The view is fetched directly because the icon has to be set on the TextView itself,
        // which the holder's text setter does not do.
        TextView tvReportContent = (TextView) holder.findView(R.id.tv_content_report);
        tvReportContent.setText(bean.getContent());

        // Two steps: getMipmapId turns the entity's mipmap name into a resource id in the current
        // context, and getDrawable loads that id.
        Drawable drawableTop = ResourceUtils.getDrawable(getContext(), ResourceUtils.getMipmapId(getContext(), bean.getMipmapId()));
        // Relative compound drawables are ordered start, top, end, bottom, so only the top slot is
        // filled; intrinsic bounds size the icon by its own dimensions.
        tvReportContent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawableTop, null, null);
    }
}
