/*
 * Binds AMap POI search results into rows showing title, address snippet, type description, phone
 * and a rounded thumbnail. Taps on each row's navigation icon go to the OnNaviClickListener passed
 * at construction, together with the POI and its position.
 */
package app.map.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.zendalia.qhclw.R;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.util.ImageLoader2;

import java.util.List;

/**
 * Description:
 * 地图周边列表适配器
 */
public class AroundDetailAdapter extends BaseRecyclerAdapter<PoiItem> {
    /**
     * May be null, in which case the navigation tap does nothing.
     */
    public OnNaviClickListener naviListener;

    public AroundDetailAdapter(Context context, List<PoiItem> datas, OnNaviClickListener naviListener) {
        super(context, datas);
        this.naviListener = naviListener;
    }

    @Override
    public void convert(BaseViewHolder holder, PoiItem poiItem, int position) {
        if (poiItem == null) {
            return;
        }

        ImageView imageView = (ImageView) holder.findView(R.id.iv_image_around_detail);
        holder.setText(R.id.tv_title_around_detail, poiItem.getTitle());
        holder.setText(R.id.tv_address_around_detail, poiItem.getSnippet());
        holder.setText(R.id.tv_type_around_detail, poiItem.getTypeDes());
        holder.setText(R.id.tv_tel_around_detail, poiItem.getTel());

        String imageUrl = "";
        // Only the first photo's URL is used. When the POI has no photos, the loader receives
        // imageUrl's initial value, and R.mipmap.default_error is the error image handed to it.
        List<Photo> photos = poiItem.getPhotos();
        if (photos != null && photos.size() > 0) {
            imageUrl = photos.get(0).getUrl();
        }
        ImageLoader2.loadRoundImageWithError(imageUrl, 5, R.mipmap.default_error, imageView);

        // A new debounced listener is attached on every bind and captures this bind's poiItem and
        // position, so a reused holder reports the item it currently shows.
        holder.setOnClickListener(R.id.iv_navi_around_detail, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (naviListener != null) {
                    naviListener.onNaviClick(poiItem, position);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_around_detail;
    }

    public interface OnNaviClickListener {
        void onNaviClick(PoiItem poiItem, int position);
    }
}
