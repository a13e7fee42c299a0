/*
 * Lists safety training materials with name, outline and a cover image loaded by Glide, with the
 * top corners rounded by 6. Rows of file type 0 show a play icon and a duration, and rows of type
 * 1 show a PDF icon instead of a cover. The VisibilityListener is passed through to the base
 * adapter.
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
import app.estar.base.listener.VisibilityListener;
import app.util.LogUtils;

import java.util.List;

public class SafetyAdapter extends BaseRecyclerAdapter<SafetyEntity> {

    public SafetyAdapter(Context context, List<SafetyEntity> dataList, VisibilityListener animListener) {
        super(context, dataList, true, animListener);
    }

    @Override
    public void convert(BaseViewHolder helper, SafetyEntity item, int position) {
        if (item == null)
            return;
        ImageView ivCover = (ImageView) helper.findView(R.id.iv_cover_safety);
        helper.setText(R.id.tv_name_safety, item.name);
        helper.setText(R.id.tv_describe_safety, item.outline);
        // The play icon and duration appear only for file type 0, and any other type hides both.
        helper.setVisible(R.id.iv_play_safety, item.getFileType() == 0);
        helper.setVisible(R.id.tv_time_safety, item.getFileType() == 0);
        helper.setText(R.id.tv_time_safety, item.duration);
        try {
            // This is the default placeholder, also used on load error, for every file type except
            // 1.
            int placeholder=R.drawable.layer_video_overlay_progress;
            // file type 1 shows the PDF icon instead of a cover image
            if (item.getFileType() == 1) {
                placeholder=R.mipmap.video_file_pdf;
            }
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(6f, GlideRoundTransform.CornerType.TOP))
                    .placeholder(placeholder)
                    .error(placeholder);
            // For types other than 1, Glide loads bitmapFile when it is non-null and exists on
            // disk, and otherwise loads the bitmap field. Type 1 loads the placeholder resource
            // itself.
            Glide.with(getContext())
                    .load(item.getFileType() == 1 ? placeholder : (item.bitmapFile != null && item.bitmapFile.exists() ? item.bitmapFile:item.bitmap)) //这里也可以加载本地图片
                    .apply(options)
                    .into(ivCover);
        } catch (Exception ex) {
            // Errors thrown while building the request are only logged, and the text views bound
            // above stay set.
            LogUtils.logError("图片加载异常：" + ex);
        }
    }

    @Override public int getItemLayoutId() {
        return R.layout.adapter_safety;
    }
}
