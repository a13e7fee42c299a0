/*
 * Lists safety materials as a playlist in which one item can be checked and shown as playing or
 * paused. The checked row gets the green background, and a status label when it is a video.
 * selectVideo moves the check and clears every item's playing flag, so isPlaying must be set on
 * the chosen item afterwards for it to show the pause icon. Covers load by Glide with all corners
 * rounded by 8.
 */
package app.ui.safety.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.library.utils.GlideRoundTransform;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.util.LogUtils;

import java.util.List;

public class SafetyVideoAdapter extends BaseRecyclerAdapter<SafetyEntity> {

    public SafetyVideoAdapter(Context context, List<SafetyEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public void convert(BaseViewHolder helper, SafetyEntity item, int position) {
        if (item == null)
            return;
        helper.setBackgroundRes(R.id.constraintLayout_safety_video, item.isCheck ? R.drawable.shape_corner_item_green_bg : 0);
        ImageView ivCover = (ImageView) helper.findView(R.id.iv_cover_safety_video);
        helper.setText(R.id.tv_name_safety_video, item.name);
        // The status label needs both a video (file type 0) and the checked row.
        helper.setVisible(R.id.tv_status_safety_video, (item.getFileType() == 0 && item.isCheck));
        helper.setVisible(R.id.iv_play_controller, item.getFileType() == 0);
        // Shows the pause icon while the item is playing and the play icon otherwise.
        helper.setImageRes(R.id.iv_play_controller, item.isPlaying ? R.mipmap.video_pause : R.mipmap.video_play);
        helper.setVisible(R.id.tv_time_safety_video, item.getFileType() == 0);
        helper.setText(R.id.tv_time_safety_video, item.duration);
        try {
            int placeholder=R.mipmap.default_error;
            // file type 1 shows the PDF icon instead of a cover image
            if (item.getFileType() == 1){
                placeholder=R.mipmap.video_file_pdf2;
            }
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(8f, GlideRoundTransform.CornerType.ALL))
                    .placeholder(placeholder)
                    .error(placeholder);
            // Uses the same source order as SafetyAdapter: an existing local file first, then
            // bitmap. PDFs load the placeholder instead.
            Glide.with(getContext())
                    .load(item.getFileType() == 1 ? placeholder : (item.bitmapFile != null && item.bitmapFile.exists() ? item.bitmapFile:item.bitmap)) //这里也可以加载本地图片
                    .apply(options)
                    .into(ivCover);
        } catch (Exception ex) {
            LogUtils.logError("图片加载异常：" + ex);
        }
    }

    /**
     * Clears isPlaying on every item, including the one at position, and checks only that item.
     * For example, selecting 3 unchecks the previous row, and row 3 shows the play icon until its
     * isPlaying is set.
     */
    public void selectVideo(int position) {
        for (int i = 0; i < getTotalCount(); i++) {
            SafetyEntity entity = getItem(i);
            if (entity != null) {
                entity.isPlaying = false;
                entity.isCheck = i == position;
            }
        }
        notifyDataSetChanged();
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_safety_video;
    }
}
