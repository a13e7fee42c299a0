/*
 * Binds flow purchase orders to rows and forwards pay, cancel and countdown-refresh events to a
 * caller-supplied FlowRecordListener. Status 0 (awaiting payment) shows the order panel and the
 * countdown panel, with white text. Other statuses hide both panels and use grey text. The
 * remaining time is read from countdownTime; when that is negative but subTime is positive, the
 * adapter asks the listener to refresh the countdown instead of drawing it.
 */
package app.personal.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.FlowRecordEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.List;

public class FlowRecordAdapter extends BaseRecyclerAdapter<FlowRecordEntity> {

    /**
     * Each callback receives the item and the position captured when the row was last bound.
     */
    public interface FlowRecordListener{
        void onPay(FlowRecordEntity item, int position);
        void onCountdownRefresh(FlowRecordEntity item, int position);
        void onCancel(FlowRecordEntity item, int position);
    }
    /**
     * May be null; every call site checks it before invoking.
     */
    public FlowRecordListener listener;

    public FlowRecordAdapter(Context context, List<FlowRecordEntity> dataSet, FlowRecordListener listener) {
        super(context, dataSet , true);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, final FlowRecordEntity item, final int position) {
        if(item==null) return;
        holder.setText(R.id.tv_name_flow_record, "流量购买："+item.getGoodName());
        TextView tv_state_flow_record = (TextView) holder.findView(R.id.tv_state_flow_record);
        TextView tv_orderNo_flow_record = (TextView) holder.findView(R.id.tv_orderNo_flow_record);
        TextView tv_time_flow_record = (TextView) holder.findView(R.id.tv_time_flow_record);
        TextView tv_amount_flow_record = (TextView) holder.findView(R.id.tv_amount_flow_record);
        TextView tv_countdown_flow_record = (TextView) holder.findView(R.id.tv_countdown_flow_record);
        holder.setVisible(R.id.ll_order_flow_record, item.getStatus() == 0);
        holder.setVisible(R.id.rl_countdown_flow_record, item.getStatus()==0);
        // The same status-0 test picks white or grey for four text views; these four lines must
        // change together to keep a row's colours consistent.
        tv_state_flow_record.setTextColor(ResourceUtils.getColor(context, item.getStatus()==0?R.color.white:R.color.text_gray));
        tv_orderNo_flow_record.setTextColor(ResourceUtils.getColor(context, item.getStatus()==0?R.color.white:R.color.text_gray));
        tv_time_flow_record.setTextColor(ResourceUtils.getColor(context, item.getStatus()==0?R.color.white:R.color.text_gray));
        tv_amount_flow_record.setTextColor(ResourceUtils.getColor(context, item.getStatus()==0?R.color.white:R.color.text_gray));
        tv_orderNo_flow_record.setText("订单号："+item.getOrderNo());
        tv_time_flow_record.setText(item.getCreateTime());
        tv_amount_flow_record.setText("支付："+CommonUtils.formatDecimal(item.getMoney(), 2)+"元");
        if(item.getStatus()==0) {
            tv_state_flow_record.setText("待支付");
            // A countdownTime of 0 is still formatted and shown. Only negative values take the
            // refresh branch.
            if(item.getCountdownTime()>=0) {
                String time = DateUtils.formatDurationSeconds(item.getCountdownTime());
                // If the formatter returns an empty string, the countdown label keeps whatever
                // text it already had.
                if (!TextUtils.isEmpty(time))
                    tv_countdown_flow_record.setText("剩余支付时间：" + time);
            }else if(item.getSubTime()>0){
                LogUtils.logError("倒计时初始时间："+item.getSubTime()+" ,倒计时当前时间："+item.getCountdownTime());
                // Fires from inside binding, so it runs again every time this row is rebound while
                // the countdown stays negative.
                if(listener!=null) listener.onCountdownRefresh(item, position);
            }
        }else if(item.getStatus()==1) tv_state_flow_record.setText("已支付");
        else if(item.getStatus()==2) tv_state_flow_record.setText("已取消");
        else if(item.getStatus()==3) tv_state_flow_record.setText("支付失败");

        // A fresh debounced listener is attached on every bind so the closure holds this row's
        // current item and position.
        holder.setOnClickListener(R.id.tv_pay_flow_record, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if(listener!=null) listener.onPay(item, position);
            }
        });
        holder.setOnClickListener(R.id.tv_cancel_flow_record, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if(listener!=null) listener.onCancel(item, position);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_flow_record;
    }
}
