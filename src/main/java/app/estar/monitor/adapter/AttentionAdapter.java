/*
 * Binds watched-vehicle entries (plate number and description) into adapter_attention rows, where
 * two flags per item shape each row: isCheck picks the row background and isDelCheck switches the
 * delete label. Taps on the delete label go to the DeleteListener with the item and its bound
 * position. selectDelCheck moves the delete flag to one row and rebinds all rows.
 */
package app.estar.monitor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.AttentionEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;

import java.util.List;

public class AttentionAdapter extends BaseRecyclerAdapter<AttentionEntity> {

    /**
     * May be null, in which case delete taps are ignored.
     */
    public DeleteListener deleteListener;

    public AttentionAdapter(Context context, List<AttentionEntity> dataList, DeleteListener deleteListener) {
        super(context, dataList, true);
        this.deleteListener = deleteListener;
    }

    @Override
    public void convert(BaseViewHolder helper, AttentionEntity item, int position) {
        if (item == null)
            return;
        LinearLayout linearLayout=(LinearLayout) helper.findView(R.id.ll_content_attention);
        linearLayout.setBackgroundResource(item.isCheck()? R.drawable.shape_attention_bg:R.color.black_nor_bg);
        TextView tvDelete = (TextView) helper.findView(R.id.tv_delete_attention);
        helper.setText(R.id.tv_plate_attention, item.getPlateNumber());
        helper.setText(R.id.tv_content_attention, item.getDesc());
        // The label reads "confirm delete" while this item's delete flag is set, and "delete"
        // otherwise.
        tvDelete.setText(item.isDelCheck() ? "确认删除" : "删除");
        tvDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (deleteListener != null)
                    deleteListener.onDelete(item, position);
            }
        });
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_attention;
    }

    /**
     * Sets isDelCheck true only on the item at position and false on every other item. For
     * example, position 2 of 5 leaves only item 2 flagged, and a position outside the list clears
     * all flags. The full refresh is needed because the previously flagged row must redraw too.
     */
    public void selectDelCheck(int position) {
        for (int i = 0; i < getTotalCount(); i++) {
            AttentionEntity entity = getItem(i);
            if (entity != null)
                entity.setDelCheck(i == position);
        }
        notifyDataSetChanged();
    }

    public interface DeleteListener {
        void onDelete(AttentionEntity entity, int position);
    }
}
