/*
 * Loads and saves a user's synchronized addresses. Loading normalizes the server result so the
 * view always receives a non-null list: an empty result gets two placeholder entries, a single "家"
 * or "公司" entry gets its missing partner, and longer lists are sorted. Saving posts one address
 * and asks the view to refresh. Failures reach the view tagged 0 for loading and 1 for saving.
 */
package app.mall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.SynchronizeEntity;

import app.api.AppApi;
import app.mall.order.SyncPresenter;
import app.net.http.BaseObserver;
import personal.service2.VehicleApi;
import personal.service.impl2.VehicleApiImpl;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressPresenter extends SyncPresenter {

    /**
     * Shared by both requests and created lazily.
     */
    public VehicleApi addressApi;

    /**
     * 获取同步地址列表
     *
     * @param context 上下文
     * @param userId  用户Id
     */
    public void loadAddressList(final Context context, String userId) {
        if (TextUtils.isEmpty(userId)) return;
        if (addressApi == null) addressApi = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(addressApi.getSynchronizeList(userId), getView().getLifecycleProvider(), new BaseObserver<List<SynchronizeEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(0, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<SynchronizeEntity> syncList, String msg) {
                // A null list is replaced so that the size checks below and the view never see
                // null.
                if (syncList == null) {
                    syncList = new ArrayList<>();
                }
                // Example: an empty list becomes ["家", "公司"], two placeholder entries that carry
                // only a name.
                if (syncList.size() == 0) {
                    syncList.add(new SynchronizeEntity("家"));
                    syncList.add(new SynchronizeEntity("公司"));
                } else if (syncList.size() == 1) {
                    SynchronizeEntity entity = syncList.get(0);
                    if ("家".equals(entity.getAddrName())) {
                        syncList.add(new SynchronizeEntity("公司"));
                    } else if ("公司".equals(entity.getAddrName())) {
                        syncList.add(0, new SynchronizeEntity("家"));
                    }
                } else {
                    // Requires SynchronizeEntity to be Comparable, and the order follows its
                    // compareTo; lists of two or more entries get no placeholders.
                    Collections.sort(syncList);
                }
                if (isAttached()) {
                    getView().showSynchronizedItems(syncList);
                }
            }
        });
    }

    /**
     * 保存地址信息
     *
     * @param userId    用户Id
     * @param addrName  地址名称
     * @param addrPhone 地址电话
     * @param province  所属省份
     * @param city      所属城市
     * @param area      所属地区
     * @param address   详细地址
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void saveAddress(String userId, String addrName, String addrPhone,
                            String province, String city, String area, String address,
                            double latitude, double longitude) {
        if (TextUtils.isEmpty(userId)) return;
        if (addressApi == null) addressApi = new VehicleApiImpl();
        AppApi.getInstance().subscribeWithLifecycle(addressApi.addLocation(userId, addrName, addrPhone, province, city, area, address, latitude, longitude), getView().getLifecycleProvider(), new BaseObserver<Object>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isAttached()) {
                    getView().onResult(1, errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(Object result, String msg) {
                // The toast shows even when the view has detached; only the refresh depends on
                // attachment.
                ToastUtils.showToast("提交成功");
                if (isAttached()) {
                    getView().onRefreshComplete();
                }
            }
        });
    }

}
