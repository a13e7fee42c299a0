/*
 * Lists plain strings with no load-more slot, each row showing its string in a text view with a
 * divider line above every row but the first.
 */
package app.ui.selectdate.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class MapChooseAdapter extends BaseRecyclerAdapter<String> {

    public MapChooseAdapter(Context context, List<String> datas) {
        super(context, datas, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_map_choose;
    }

    @Override
    public void convert(BaseViewHolder vh, String s, int i) {
        // i is the data index, so the divider is hidden only on data row 0.
        vh.setVisible(R.id.v_line_mapChoose_item, i != 0);
        // A null string clears the text, since setText falls back to an empty string.
        vh.setText(R.id.tv_navi_mapChoose_item, s);
    }
}
