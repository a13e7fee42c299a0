/*
 * Binds mall goods to rows: a rounded thumbnail, the name, the price prefixed with the yuan sign,
 * and a buy button that reports to MallGoodsListener. The VisibilityListener goes straight to the
 * base adapter's constructor; this class does not call it itself.
 */
package app.personal.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MallGoodsEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.VisibilityListener;
import app.util.ImageLoader2;

import java.util.List;

public class MallGoodsAdapter extends BaseRecyclerAdapter<MallGoodsEntity> {

    public interface MallGoodsListener {
        void onBuy(MallGoodsEntity item ,int position);
    }
    public MallGoodsListener listener;

    public MallGoodsAdapter(Context context, List<MallGoodsEntity> dataSet, VisibilityListener visibilityListener, MallGoodsListener listener) {
        super(context, dataSet , true, visibilityListener);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final MallGoodsEntity item, final int position) {
        if(item==null) return;
        ImageView iv_icon_mall_goods_list = (ImageView) holder.findView(R.id.iv_icon_mall_goods_list);
        // The image source is titleUrl, and 6 is passed to ImageLoader2 as the corner radius
        // argument.
        ImageLoader2.loadRoundImageSimple(item.titleUrl, 6, iv_icon_mall_goods_list);
        holder.setText(R.id.tv_name_mall_goods_list, item.goodsName);
        holder.setText(R.id.tv_price_mall_goods_list, "¥ "+item.goodsPrice);
        // The debounced listener is recreated on each bind so it captures the item and position of
        // the row as currently bound.
        holder.setOnClickListener(R.id.tv_buy_mall_goods_list, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // With no listener, taps on the buy button are ignored.
                if(listener!=null) listener.onBuy(item, position);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_mall_goods_list;
    }
}
