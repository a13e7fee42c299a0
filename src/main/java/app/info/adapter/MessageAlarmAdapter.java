/*
 * Shows vehicle alarm messages with time, title and an optional selection mark; the mark's
 * visibility follows the showCheck flag and its image follows each entity's check state.
 */
package app.info.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MessageSystemEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * des   车辆告警Adapter
 */
public class MessageAlarmAdapter extends BaseRecyclerAdapter<MessageSystemEntity> {
    /**
     * Read only during binding, so changing it shows on screen only after the list is redrawn.
     */
    public boolean showCheck;
    public MessageAlarmAdapter(Context context, List<MessageSystemEntity> data) {
        super(context, data, false);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_message_alarm_detail;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageSystemEntity messageSystem, int position) {
        if (messageSystem == null){
            return;
        }
        ImageView ivCheck = (ImageView) holder.findView(R.id.iv_check_message_system_item);
        holder.setText(R.id.tv_date_message_system_item, messageSystem.getNewsTime());
        holder.setText(R.id.tv_content_message_system_item, messageSystem.getNewsName());
        // The check icon is hidden unless showCheck is set, but its selected or unselected image
        // is still updated for each row.
        ivCheck.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(messageSystem.isCheck() ? R.mipmap.select_foc_bg : R.mipmap.select_nor_bg);
    }

}
