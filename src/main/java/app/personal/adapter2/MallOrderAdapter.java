/*
 * Renders mall orders with an image, order number, name, amount and quantity. The status label,
 * its colour and the two action buttons are set from orderStatus: 1 awaiting payment, 2 awaiting
 * shipment, 3 shipped, 4 cancelled. The right-hand button's label changes with status but always
 * calls onPay. The cancel button calls onCancel and is visible only for status 1. skinSuffix, read
 * once at construction, picks the grey shade used for cancelled orders.
 */
package app.personal.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.MallOrderEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.VisibilityListener;
import app.util.CacheUtils;
import app.util.ImageLoader2;
import app.util.ResourceUtils;

import java.util.List;

public class MallOrderAdapter extends BaseRecyclerAdapter<MallOrderEntity> {

    public interface MallOrderListener {
        void onCancel(MallOrderEntity item, int position);
        void onPay(MallOrderEntity item, int position);
    }
    /**
     * Defaults to "" when the cache has no skin key. It is read only in the constructor, so this
     * instance keeps the value it started with.
     */
    public String skinSuffix;
    public MallOrderListener listener;

    public MallOrderAdapter(Context context, List<MallOrderEntity> dataSet, VisibilityListener visibilityListener, MallOrderListener listener) {
        super(context, dataSet , true, visibilityListener);
        this.listener = listener;
        skinSuffix = CacheUtils.getString(context, "skinSuffixKey", "");
    }

    @Override
    public void convert(BaseViewHolder holder, final MallOrderEntity item, final int position) {
        if(item==null) return;
        ImageView iv_icon_mall_order = (ImageView) holder.findView(R.id.iv_icon_mall_order);
        // Passes default_error as the fallback image resource, with 6 as the rounding argument.
        ImageLoader2.loadRoundImageWithError(item.url, 6, R.mipmap.default_error, iv_icon_mall_order);
        TextView tv_status_mall_order = (TextView) holder.findView(R.id.tv_status_mall_order);
        // A null or empty order number or payment amount is shown as "--" after its label.
        holder.setText(R.id.tv_orderNo_mall_order, "订单编号："+(!TextUtils.isEmpty(item.orderNo)?item.orderNo:"--"));
        holder.setTextOrDefault(R.id.tv_name_mall_order, item.body, "--");
        holder.setText(R.id.tv_paymentAmount_mall_order, "¥ "+(!TextUtils.isEmpty(item.paymentAmount)?item.paymentAmount:"--"));
        holder.setText(R.id.tv_quantity_mall_order, "数量："+item.buyNum);

        // The bottom bar's visibility is set here for every status; the status-2 branch below may
        // override it.
        holder.setVisible(R.id.rl_bottom_mall_order, item.orderStatus!=4);
        TextView tv_cancel_mall_order = (TextView) holder.findView(R.id.tv_cancel_mall_order);
        // GONE is set explicitly for non-pending orders because recycled rows may still show the
        // cancel button from an earlier bind.
        tv_cancel_mall_order.setVisibility(item.orderStatus==1?View.VISIBLE:View.GONE);
        TextView tv_pay_mall_order = (TextView) holder.findView(R.id.tv_pay_mall_order);
        /** 1.待付款 2.待发货 3.已发货 4.已取消  */
        if(item.orderStatus==1){
            tv_status_mall_order.setText("待付款");
            tv_status_mall_order.setTextColor(ResourceUtils.getColor(getContext(), R.color.red_bg_nor));
            tv_pay_mall_order.setText("去支付");
        }else if(item.orderStatus==2){
            tv_status_mall_order.setText("待发货");
            tv_status_mall_order.setTextColor(ResourceUtils.getColor(getContext(), R.color.green_bg_nor));
            // For status 2 the bar is hidden when payType is 2. In that case no refund button
            // appears; otherwise the button reads "apply for refund".
            holder.setVisible(R.id.rl_bottom_mall_order, item.payType != 2);
            tv_pay_mall_order.setText("申请退款");
        }else if(item.orderStatus==3){
            tv_status_mall_order.setText("已发货");
            tv_status_mall_order.setTextColor(Color.parseColor("#FF8A00"));
            tv_pay_mall_order.setText("查看物流");
        }else if(item.orderStatus==4){
            tv_status_mall_order.setText("已取消");
            // An empty skinSuffix selects text_gray; any cached suffix selects text_gray_light.
            tv_status_mall_order.setTextColor(ResourceUtils.getColor(getContext(), TextUtils.isEmpty(skinSuffix) ?R.color.text_gray:R.color.text_gray_light));
        }

        tv_cancel_mall_order.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if(listener!=null) listener.onCancel(item, position);
            }
        });
        // One onPay callback serves pay, refund and view-logistics, so the receiver must branch on
        // item.orderStatus.
        tv_pay_mall_order.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if(listener!=null) listener.onPay(item, position);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_mall_order;
    }
}
