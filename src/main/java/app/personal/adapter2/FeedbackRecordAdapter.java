/*
 * Binds feedback records to list rows. Each row shows a status badge, the creation time, the
 * content, and a reply section. Status 0 picks the highlighted background and the "unprocessed"
 * label. Every other status value gets the normal background and the "processed" label.
 */
package app.personal.adapter2;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FeedbackEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

public class FeedbackRecordAdapter extends BaseRecyclerAdapter<FeedbackEntity>{

    public String tag = "";

    public FeedbackRecordAdapter(Context context, List<FeedbackEntity> dataSet, String tag) {
        super(context, dataSet , true);
        this.tag = tag;
    }

    @Override
    public void convert(BaseViewHolder holder, final FeedbackEntity item, final int position) {
        if (item == null) return;
        holder.setBackgroundRes(R.id.tv_status_feedback_record, item.getStatus()==0?R.drawable.shape_feedback_bg_foc:R.drawable.shape_feedback_bg_nor);
        holder.setText(R.id.tv_status_feedback_record, item.getStatus()==0?"未处理":"已处理");
        holder.setText(R.id.tv_feedback_time_feedback_record, item.getCreateTime());
        // Null or empty content still shows the label, followed by "--", so the row never reads as
        // a bare prefix.
        holder.setText(R.id.tv_feedback_content_feedback_record, !TextUtils.isEmpty(item.getContent())?"反馈内容："+item.getContent():"反馈内容：--");

        // The reply block needs status exactly 1. A status of 2 therefore shows the "processed"
        // badge but hides the reply time and content.
        holder.setVisible(R.id.ll_reply_feedback_record, item.getStatus()==1);
        holder.setText(R.id.tv_reply_time_feedback_record, item.getDealTime());
        // The reply fields are filled even when the block is hidden, so they are ready if the same
        // holder is later bound to a handled record.
        holder.setText(R.id.tv_reply_content_feedback_record, !TextUtils.isEmpty(item.getDealMethod())?"回复内容："+item.getDealMethod():"回复内容：--");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_feedback_record;
    }
}
