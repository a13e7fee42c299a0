/*
 * View contract with three callbacks: a list of stores, a numeric error code with its message, or
 * a no-store signal that carries no data.
 */
package app.car.service;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.StoreEntity;

import java.util.List;

public interface StoreView extends FragmentHost {
    void showStoreList(List<StoreEntity> data);

    void showCodeMessage(int errorCode, String errorMessage);

    void showNoStore();
}
