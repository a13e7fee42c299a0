/*
 * Binds each SelectEntity's name into a one-line row layout, with load-more off, so the list has
 * no trailing extra slot.
 */
package app.ui.selectdate.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.library.entity.SelectEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class SelectDateAdapter extends BaseRecyclerAdapter<SelectEntity> {

    public SelectDateAdapter(Context context, List<SelectEntity> books) {
        super(context, books, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_select_date;
    }

    @Override
    public void convert(BaseViewHolder vh, SelectEntity cityEntity, int i) {
        // A null entry leaves the recycled row untouched, so it can still show text from an
        // earlier binding.
        if(cityEntity == null){
            return;
        }
        // A null or empty name shows "--".
        vh.setTextOrDefault(R.id.tv_content_select_date, cityEntity.getName(), "--");
    }
}
