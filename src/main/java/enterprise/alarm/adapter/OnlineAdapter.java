/*
 * Binds online-state entities to adapter_online rows with single selection and a voltage colour
 * rule. convert styles the row from the entity's check flag, writes the text fields, and colours
 * the voltage text by comparing its numeric value with 10.5. selectPosition keeps exactly the
 * chosen row checked by rewriting every entity's flag and then redraws.
 */
package enterprise.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.OnlineEntity;

import app.util.ResourceUtils;

import java.util.List;

/**
 * 类描述：在线状态
 */
public class OnlineAdapter extends BaseRecyclerAdapter<OnlineEntity> {

    public OnlineAdapter(Context context, List<OnlineEntity> data) {
        super(context, data, true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_online;
    }

    @Override
    public void convert(BaseViewHolder holder, OnlineEntity bean, int position) {
        // A null entity is not bound.
        if (bean == null) {
            return;
        }

        // Checked rows are green with the tick visible; the rest are black with it hidden.
        holder.setBackgroundRes(R.id.ll_container_online, bean.isCheck() ? R.drawable.shape_corner_item_green_bg : R.drawable.shape_corner_black_bg);
        holder.setVisible(R.id.iv_select_online, bean.isCheck());
        holder.setText(R.id.tv_plate_online, bean.getPlateNumber());
        holder.setText(R.id.tv_belong_online, bean.getOrganizationName());
        holder.setText(R.id.tv_address_online, bean.getPosition());
        holder.setText(R.id.tv_time_online, bean.getStamp());
        // The difference-time value fills the not-moved view.
        holder.setText(R.id.tv_not_moved_online, bean.getDifferenceTime());
        holder.setText(R.id.tv_voltage_online, bean.getVoltage());
        // 电压小于10.5V时显示红色，否则白色
        if (!TextUtils.isEmpty(bean.getVoltage())) {
            // The voltage string is parsed to a float before the comparison: "9.8" gives red_text,
            // while "10.5" and "12.1" give white because the test is strictly less than.
            int id = Float.valueOf(bean.getVoltage()) < 10.5f ? R.color.red_text : R.color.white;
            // The colour is applied only when the voltage is non-empty; for an empty value this
            // call is skipped and the view's text colour is not set here.
            holder.setTextColor(R.id.tv_voltage_online, ResourceUtils.getColor(getContext(), id));
        }
        holder.setText(R.id.tv_oil_online, bean.getTotaloil());
    }

    public void selectPosition(int position) {
        // Position 1 of 3 leaves only row 1 checked; an index outside the list clears every row.
        for (int i = 0; i < getTotalCount(); i++) {
            OnlineEntity bean = getItem(i);
            if (bean != null) {
                bean.setCheck(i == position);
            }
        }
        // One notification after the loop redraws rows with the new flags and colours.
        notifyDataChanged();
    }
}
