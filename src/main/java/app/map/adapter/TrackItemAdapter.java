/*
 * Binds one trip per row: time span, mileage, duration, speed, and start and end addresses. A
 * missing address is fetched by an asynchronous AMap reverse geocode of the trip's coordinates and
 * stored back on the entity, so later binds show it without a new query. boundItems records which
 * entity each holder currently shows, which lets late callbacks skip holders that were rebound to
 * another trip in the meantime.
 */
package app.map.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.TrackItemEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.util.DateUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Description:
 * 轨迹数据item适配器
 */
public class TrackItemAdapter extends BaseRecyclerAdapter<TrackItemEntity> {

    /**
     * Weak keys let holders that are no longer referenced drop out of the map instead of being
     * kept alive by it. The callbacks compare the values by identity.
     */
    private final Map<BaseViewHolder, TrackItemEntity> boundItems = new WeakHashMap<BaseViewHolder, TrackItemEntity>();

    public TrackItemAdapter(Context context, List<TrackItemEntity> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, TrackItemEntity trackItemEntity, int position) {
        // Recorded before the null check, so a holder rebound to a null item no longer matches the
        // entity of a pending geocode.
        boundItems.put(holder, trackItemEntity);
        if (trackItemEntity == null) {
            return;
        }
        // Only HH:mm of the begin and end stamps is shown, and each stat text puts its label on a
        // second line.
        holder.setText(R.id.tv_period_track_item, DateUtils.convertDateString(trackItemEntity.getBeginStamp(), "HH:mm") + " -- " + DateUtils.convertDateString(trackItemEntity.getEndStamp(), "HH:mm"));
        holder.setText(R.id.tv_mileage_track_item, trackItemEntity.getTotalMileage() + "\n里程(km)");
        holder.setText(R.id.tv_time_track_item, DateUtils.formatDurationSeconds(trackItemEntity.getTripTime()) + "\n时长");
        holder.setText(R.id.tv_speed_track_item, trackItemEntity.getPreSpeed() + "\n时速(km/h)");

        // A null or empty begin position triggers the lookup; a non-empty one is shown directly in
        // the else branch.
        if (TextUtils.isEmpty(trackItemEntity.getBeginPosition())) {
            try {
                // 解析参数转化为地理坐标，逆向地理编码
                GeocodeSearch search = new GeocodeSearch(context);
                search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        // The callback writes to the holder captured at bind time only while that
                        // holder still shows this entity.
                        trackItemEntity.setBeginPosition(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        if (boundItems.get(holder) == trackItemEntity) {
                            holder.setText(R.id.tv_from_track_item, trackItemEntity.getBeginPosition());
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });

                // The query uses the begin coordinates with a radius of 200 and the gps coordinate
                // type, and the result arrives in onRegeocodeSearched above.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(trackItemEntity.getBeginLat(), trackItemEntity.getBeginLon()), 200, "gps");
                search.getFromLocationAsyn(query);
            } catch (AMapException e) {
                e.printStackTrace();
                // Returning here also skips the end-address section, so a failed begin lookup
                // leaves the arrival address unset for this bind.
                return;
            }
        } else {
            holder.setText(R.id.tv_from_track_item, trackItemEntity.getBeginPosition());
        }

        // The end address follows the same pattern, using the end coordinates and
        // tv_arrive_track_item.
        if (TextUtils.isEmpty(trackItemEntity.getEndPosition())) {
            try {
                // 解析参数转化为地理坐标，逆向地理编码
                GeocodeSearch search = new GeocodeSearch(context);
                search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                            return;
                        }
                        // The address is cached on the entity even when the holder has moved on,
                        // so the next bind of this trip shows it without another query.
                        trackItemEntity.setEndPosition(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        if (boundItems.get(holder) == trackItemEntity) {
                            holder.setText(R.id.tv_arrive_track_item, trackItemEntity.getEndPosition());
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });

                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(trackItemEntity.getEndLat(), trackItemEntity.getEndLon()), 200, "gps");
                search.getFromLocationAsyn(query);
            } catch (AMapException e) {
                e.printStackTrace();
                // Only the end lookup is lost here, since the begin section has already run.
                return;
            }
        } else {
            holder.setText(R.id.tv_arrive_track_item, trackItemEntity.getEndPosition());
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_track_item;
    }
}
