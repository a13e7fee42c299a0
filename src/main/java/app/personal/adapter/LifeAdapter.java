/*
 * Shows one image per value-added service, chosen by the entity's type.
 */
package app.personal.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.LifeEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.util.ResourceUtils;

import java.util.List;

/**
 * Description:
 * 增值服务适配器
 */
public class LifeAdapter extends BaseRecyclerAdapter<LifeEntity> {

    public LifeAdapter(Context context, List<LifeEntity> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, LifeEntity lifeEntity, int position) {
        if (lifeEntity == null) {
            return;
        }

        // The mipmap is looked up by name, so a type of 3 resolves the resource named life_3. Each
        // type that appears needs a matching mipmap.
        holder.setImageRes(R.id.imageView_life_item, ResourceUtils.getMipmapId(context, "life_" + lifeEntity.getType()));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_life;
    }
}
