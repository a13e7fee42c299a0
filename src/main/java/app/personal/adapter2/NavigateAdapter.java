/*
 * Lists navigation app names with an icon chosen by position 0, 1 or 2 and a check mark on
 * selectedPosition. Icons follow position, not the string, so the list order must match the icon
 * order.
 */
package app.personal.adapter2;

import android.content.Context;

import com.zendalia.qhclw.R;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class NavigateAdapter extends BaseRecyclerAdapter<String> {

    public int selectedPosition = 0;

    public NavigateAdapter(Context context, List<String> dataSet, int position) {
        super(context, dataSet , false);
        this.selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        // Positions above 2 get no icon set here, so they show whatever the layout or a recycled
        // holder already holds.
        if(position == 0){
            holder.setImageRes(R.id.iv_icon_navigate, R.mipmap.navigate_gaode);
        }else if(position == 1){
            holder.setImageRes(R.id.iv_icon_navigate, R.mipmap.navigate_baidu);
        }else if(position == 2){
            holder.setImageRes(R.id.iv_icon_navigate, R.mipmap.navigate_tencent);
        }
        holder.setText(R.id.tv_name_navigate, item);
        holder.setVisible(R.id.iv_select_navigate, position==selectedPosition);
    }

    /**
     * Only stores the index and does not rebind rows. The check mark moves only once the rows are
     * bound again.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_navigate;
    }
}
