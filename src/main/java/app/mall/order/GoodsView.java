/*
 * View contract that receives a single MallGoodsEntity to show, on top of FragmentHost.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.MallGoodsEntity;

public interface GoodsView extends FragmentHost {
    void showGoods(MallGoodsEntity data);
}
