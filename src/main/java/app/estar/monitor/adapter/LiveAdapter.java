/*
 * Lists a device's video channels, and each row holds a NodePlayerView that is visible only for
 * the checked channel. selectChannel makes one channel checked and rebinds all rows, which also
 * switches the play/pause icon and shows or hides the zoom button. A tap on a row hands that row's
 * player view, channel and position to onPlayClick, so the caller can drive playback in that view.
 * The zoom icon calls onZoomClick.
 */
package app.estar.monitor.adapter;

import android.content.Context;
import android.view.View;

import cn.nodemedia.NodePlayerView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.LiveEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;

import java.util.List;

public class LiveAdapter extends BaseRecyclerAdapter<LiveEntity.Channel> {
    public LiveListener listener;

    public LiveAdapter(Context context, List<LiveEntity.Channel> dataList, LiveListener listener) {
        super(context, dataList);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveEntity.Channel channel, int position) {
        if (channel == null)
            return;
        NodePlayerView nodePlayerView = (NodePlayerView) helper.findView(R.id.nodePlayerView_live_item);
        // INVISIBLE rather than GONE keeps the player's space in the layout for unchecked
        // channels.
        nodePlayerView.setVisibility(channel.isCheck() ? View.VISIBLE : View.INVISIBLE);
        // For example, channel number 2 gives "通道2", meaning "channel 2".
        helper.setText(R.id.tv_aisle_live_item, "通道" + channel.getChannelNum());
        helper.setVisible(R.id.iv_zoom_live_item, channel.isCheck());
        helper.setImageRes(R.id.iv_play_live_item, channel.isCheck() ? R.mipmap.live_pause : R.mipmap.live_play);
        helper.setOnClickListener(R.id.rl_content_live, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null)
                    listener.onPlayClick(nodePlayerView, channel, position);
            }
        });
        helper.setOnClickListener(R.id.iv_zoom_live_item, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null)
                    listener.onZoomClick(channel, position);
            }
        });
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_live;
    }

    /**
     * Only the item at position ends up checked. For example, selecting 1 after 0 unchecks 0, and
     * a position outside the list unchecks every channel.
     */
    public void selectChannel(int position) {
        for (int i = 0; i < getTotalCount(); i++) {
            LiveEntity.Channel channel = getItem(i);
            if (channel != null)
                channel.setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    public interface LiveListener {
        void onPlayClick(NodePlayerView nodePlayerView, LiveEntity.Channel channel, int position);

        void onZoomClick(LiveEntity.Channel channel, int position);
    }
}
