/*
 * View contract with three separate callbacks: one MallGoodsEntity, a plain list of LifeEntity
 * items, and an empty state that carries no data.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.LifeEntity;
import com.brimeza.estar.entity.personal.MallGoodsEntity;

import java.util.List;

public interface LifeView extends FragmentHost {
    void showMallGoods(MallGoodsEntity data);

    void showLifeList(List<LifeEntity> data);

    void showEmptyState();
}
