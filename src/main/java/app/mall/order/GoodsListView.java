/*
 * View contract that receives mall goods wrapped in a BasePageEntity rather than as a bare list.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface GoodsListView extends FragmentHost {
    void showGoodsList(BasePageEntity<MallGoodsEntity> data);
}
