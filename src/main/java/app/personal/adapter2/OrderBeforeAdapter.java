/*
 * Shows a list of image URLs, each loaded into one ImageView with ImageLoader2.loadImageOnly.
 * There is no text, no listener and no null check, and it uses the two-argument base constructor.
 */
package app.personal.adapter2;

import android.content.Context;
import android.widget.ImageView;

import com.zendalia.qhclw.R;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.util.ImageLoader2;

import java.util.List;

public class OrderBeforeAdapter extends BaseRecyclerAdapter<String> {

    public OrderBeforeAdapter(Context context, List<String> dataSet) {
        super(context, dataSet);
    }

    @Override
    public void convert(BaseViewHolder holder, String item, int position) {
        ImageView iv_icon_order_before = (ImageView) holder.findView(R.id.iv_icon_order_before);
        ImageLoader2.loadImageOnly(item, iv_icon_order_before);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_order_before;
    }
}
