/*
 * Shows system messages with time, title and a check icon, supporting single selection.
 * setCheckable toggles the icons and redraws; a tap on an icon goes to MessageClickListener, and
 * selectItem marks exactly one entity checked and redraws the list.
 */
package app.info.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MessageSystemEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;

import java.util.List;

/**
 * des   系统消息Adapter
 */
public class SystemMessageAdapter extends BaseRecyclerAdapter<MessageSystemEntity> {
    /**
     * Controls check icon visibility in convert; change it through setCheckable so the list
     * redraws.
     */
    public boolean checkable;
    public MessageClickListener listener;
    public SystemMessageAdapter(Context context, List<MessageSystemEntity> data, MessageClickListener listener) {
        super(context, data, true);
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_message_system;
    }

    @Override
    public void convert(BaseViewHolder holder, final MessageSystemEntity messageSystem, final int position) {
        if (messageSystem == null){
            return;
        }
        ImageView ivCheck = (ImageView) holder.findView(R.id.iv_check_message_system_item);
        holder.setText(R.id.tv_date_message_system_item, messageSystem.getNewsTime());
        holder.setText(R.id.tv_content_message_system_item, messageSystem.getNewsName());
        ivCheck.setVisibility(checkable ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(messageSystem.isCheck() ? R.mipmap.select_foc_bg : R.mipmap.select_nor_bg);
        // Only the check icon reports taps; the rest of the row has no handler here.
        ivCheck.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null){
                    listener.onMessageClick(messageSystem, position);
                }
            }
        });
    }



    /**
     * Sets check true for the matching index and false for every other row; an index outside the
     * list leaves all rows unchecked.
     */
    public void selectItem(int postion){
        for (int i = 0; i < getTotalCount(); i++) {
            getData().get(i).setCheck(i == postion);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so every icon picks up the new visibility.
     */
    public void setCheckable(boolean checkable){
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    public interface MessageClickListener{
        void onMessageClick(MessageSystemEntity messageSystem, int position);
    }
}
