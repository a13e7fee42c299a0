/*
 * Binds service orders and sends status-button taps and countdown expiry to an OrderListener.
 * orderStatus picks the status or action label, its background, and whether the countdown header
 * is shown. Only status 5 can show the countdown, derived from subTime. Text fields that are null
 * or empty render as their label alone.
 */
package app.personal.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.OrderEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.util.DateUtils;

import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter<OrderEntity> {

    public interface OrderListener {
        void onTimeout(OrderEntity item, int position);
        void onStatusClick(OrderEntity item, int position);
    }
    public int mode = 0;
    public OrderListener listener;

    public OrderAdapter(Context context, int mode, List<OrderEntity> dataSet, OrderListener listener) {
        super(context, dataSet , false);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final OrderEntity item, final int position) {
        RelativeLayout rl_top_order_item = (RelativeLayout) holder.findView(R.id.rl_top_order_item);
        TextView tv_countdown_order_item = (TextView) holder.findView(R.id.tv_countdown_order_item);
        TextView tv_title_order_item = (TextView) holder.findView(R.id.tv_title_order_item);
        TextView tv_no_order_item = (TextView) holder.findView(R.id.tv_no_order_item);
        TextView tv_reserveTime_order_item = (TextView) holder.findView(R.id.tv_reserveTime_order_item);
        TextView tv_createTime_order_item = (TextView) holder.findView(R.id.tv_createTime_order_item);
        TextView tv_amount_order_item = (TextView) holder.findView(R.id.tv_amount_order_item);
        TextView tv_status_order_item = (TextView) holder.findView(R.id.tv_status_order_item);

        tv_title_order_item.setText(item.getServiceItemName());
        // Null or empty values leave just the label; no placeholder is shown.
        tv_no_order_item.setText("订单编号："+(TextUtils.isEmpty(item.getOrderNo())?"":item.getOrderNo()));
        tv_reserveTime_order_item.setText("预约时间："+(TextUtils.isEmpty(item.getReservationTime())?"":item.getReservationTime()));
        tv_createTime_order_item.setText("下单时间："+(TextUtils.isEmpty(item.getSubmitTime())?"":item.getSubmitTime()));
        // The yuan suffix is added only when an amount is present, so an empty amount shows only
        // the label.
        tv_amount_order_item.setText("支付金额："+(!TextUtils.isEmpty(item.getPayAmount())?item.getPayAmount()+"元":""));
        // Statuses 1 and 3 share the cancel-order button, and 6 shows the go-to-review button;
        // these carry the button shape. Values outside 1 to 7 leave the header, label and
        // background from the previous bind.
        switch (item.getOrderStatus()){
            case 1:
            case 3:
                rl_top_order_item.setVisibility(View.GONE);
                tv_status_order_item.setText("取消订单");
                tv_status_order_item.setBackgroundResource(R.drawable.shape_order_status_bg);
                break;
            case 2:
                rl_top_order_item.setVisibility(View.GONE);
                tv_status_order_item.setText("已取消");
                // A resource id of 0 removes the background, clearing the button shape that a
                // recycled row may still carry.
                tv_status_order_item.setBackgroundResource(0);
                break;
            case 4:
                rl_top_order_item.setVisibility(View.GONE);
                tv_status_order_item.setText("预约失败");
                tv_status_order_item.setBackgroundResource(0);
                break;
            case 5:
                tv_status_order_item.setText("整备中");
                tv_status_order_item.setBackgroundResource(0);
                // subTime is divided by 1000 before formatting. For example, 90500 becomes 90
                // seconds. A negative subTime hides the countdown header.
                if(item.getSubTime()>=0){
                    rl_top_order_item.setVisibility(View.VISIBLE);
                    tv_countdown_order_item.setText(String.format("剩余  %1s  取消", DateUtils.formatDurationSeconds(item.getSubTime()/1000)));
                    // Fires only when subTime is exactly 0, during binding, so it repeats on each
                    // rebind at zero. A value of 500 shows 0 seconds but does not fire, because
                    // 500/1000 truncates to 0 only in the display.
                    if(item.getSubTime()==0 && listener!=null) listener.onTimeout(item,position);
                }else{
                    rl_top_order_item.setVisibility(View.GONE);
                }
                break;
            case 6:
                rl_top_order_item.setVisibility(View.GONE);
                tv_status_order_item.setText("前往评价");
                tv_status_order_item.setBackgroundResource(R.drawable.shape_order_status_bg);
                break;
            case 7:
                rl_top_order_item.setVisibility(View.GONE);
                tv_status_order_item.setText("已完成");
                tv_status_order_item.setBackgroundResource(0);
                break;
        }
        // The tap is forwarded for every status, including plain labels such as completed, so the
        // listener must decide by orderStatus.
        tv_status_order_item.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if(listener!=null) listener.onStatusClick(item, position);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_order;
    }
}
