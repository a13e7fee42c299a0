/*
 * Shows trip tracks grouped by day. Each outer row is one TrackSubEntity with a date header,
 * average speed, daily totals and a nested list of that day's trips rendered by TrackItemAdapter.
 * Tapping the header flips the entity's isHint flag and refreshes the list, which collapses or
 * expands the nested list. Taps on a trip reach OnTrackItemClickListener with both the day index
 * and the trip index.
 */
package app.map.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.TrackEntity;
import com.brimeza.estar.entity.personal.TrackItemEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.util.CommonUtils;
import app.util.DateUtils;

import java.util.List;

/**
 * Description:
 * 轨迹数据适配器
 */
public class TrackAdapter extends BaseRecyclerAdapter<TrackEntity.TrackSubEntity> {
    public OnTrackItemClickListener trackListener;

    public TrackAdapter(Context context, List<TrackEntity.TrackSubEntity> datas, OnTrackItemClickListener trackListener) {
        super(context, datas);
        this.trackListener = trackListener;
    }

    @Override
    public void convert(BaseViewHolder holder, TrackEntity.TrackSubEntity subEntity, int position) {
        // Days without trips are skipped, since the header date is read from the first trip.
        if (subEntity == null || subEntity.list == null || subEntity.list.size() == 0) {
            return;
        }
        holder.setText(R.id.tv_date_track_item, formatTrackDate(subEntity.list.get(0)));
        // isHint true means collapsed: arrow_down is shown here and the nested list is hidden
        // further down.
        holder.setImageRes(R.id.iv_open_track_item, subEntity.isHint ? R.mipmap.arrow_down : R.mipmap.arrow_up);
        holder.setOnClickListener(R.id.rl_date_track_item, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                subEntity.isHint = !subEntity.isHint;
                // The flag lives on the entity rather than the holder, so the state survives
                // holder reuse. The refresh redraws the row with the new arrow and list
                // visibility.
                notifyDataChanged();
            }
        });
        // Average speed is dayMile divided by dayTime / 60, which the total label below treats as
        // hours. For example, dayMile 120 and dayTime 180 give 120 / 3 = 40 before formatting. A
        // dayTime of zero or less shows 0km/h.
        holder.setText(R.id.tv_mileage_track_item, subEntity.dayTime > 0 ? CommonUtils.formatDecimal(subEntity.dayMile / (subEntity.dayTime / 60), 1) + "km/h" : "0km/h");
        holder.setText(R.id.tv_total_track_item, CommonUtils.formatDecimal(subEntity.dayTime / 60, 1) + "h/" + subEntity.dayMile + "km");

        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recyclerView_track);
        recyclerView.setVisibility(subEntity.isHint ? View.GONE : View.VISIBLE);
        // A fresh adapter and layout manager are created on every bind, both pointing at this
        // day's own trip list.
        BaseRecyclerAdapter<TrackItemEntity> trackItemAdapter = new TrackItemAdapter(getContext(), subEntity.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(trackItemAdapter);
        trackItemAdapter.setItemListener(new ItemClickListener<TrackItemEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder holder, TrackItemEntity trackItemEntity, int itemPosition) {

            }

            // Only a tap is forwarded, with the day position and the trip position.
            @Override
            public void onItemClick(BaseViewHolder holder, TrackItemEntity trackItemEntity, int itemPosition) {
                if (trackListener != null) {
                    trackListener.onTrackItemClick(trackItemEntity, position, itemPosition);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_track;
    }

    public final String formatTrackDate(TrackItemEntity itemEntity) {
        if (itemEntity == null) {
            // Returns null for a null trip. Otherwise the result is the begin stamp's day of month
            // with 日, two spaces, and the weekday name of the same stamp.
            return null;
        }
        String beginStamp = itemEntity.getBeginStamp();
        return DateUtils.convertDateString(beginStamp, "dd日") + "  " + DateUtils.getWeekdayNameOf(beginStamp);
    }

    public interface OnTrackItemClickListener {
        void onTrackItemClick(TrackItemEntity trackItemEntity, int main, int sub);
    }
}
