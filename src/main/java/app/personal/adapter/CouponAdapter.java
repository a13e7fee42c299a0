/*
 * Shows coupon rows with name, status text, validity range, number, amount, and a QR code
 * generated from the coupon number.
 */
package app.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CouponEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.qrcode.QrCodeUtils;
import app.util.DateUtils;

import java.util.List;

/**
 * Description:
 * 优惠券列表适配器
 */

public class CouponAdapter extends BaseRecyclerAdapter<CouponEntity> {

    public CouponAdapter(Context context, List<CouponEntity> datas) {
        super(context, datas, true);
    }

    @Override
    public void convert(BaseViewHolder holder, CouponEntity couponEntity, int position) {
        if (couponEntity == null) {
            return;
        }
        holder.setText(R.id.tv_name_coupon_list, couponEntity.getCouponName());
        // Status 1 reads 未使用 and 2 reads 已使用. Every other value is shown as 已过期.
        if (couponEntity.getCouponStatus() == 1) {
            holder.setText(R.id.tv_status_coupon_list, "未使用");
        } else if (couponEntity.getCouponStatus() == 2) {
            holder.setText(R.id.tv_status_coupon_list, "已使用");
        } else {
            holder.setText(R.id.tv_status_coupon_list, "已过期");
        }
        // Both dates are formatted as yyyy.MM.dd and joined by a hyphen, giving the range from
        // effective time to expiration time.
        holder.setText(R.id.tv_time_coupon_list, DateUtils.convertDateString(couponEntity.getEffectiveTime(), "yyyy.MM.dd")
                + "-" + DateUtils.convertDateString(couponEntity.getExpirationTime(), "yyyy.MM.dd"));
        holder.setText(R.id.tv_number_coupon_list, couponEntity.getNumber());
        holder.setText(R.id.tv_amount_coupon_list, couponEntity.getAmount());

        ImageView imageView = (ImageView) holder.findView(R.id.iv_qr_coupon_list);
        //生成二维码
        Bitmap bitmap = QrCodeUtils.createQrBitmap(couponEntity.getNumber(), 150, 150);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_coupon_list;
    }
}
