/*
 * Builds the life-service menu, loads the first mall goods item, and binds a vehicle by VIN. The
 * menu is assembled locally with no network call. The other two methods subscribe through AppApi
 * on the view's lifecycle. The class holds two service objects, the reservation service for
 * binding and the mall API for goods, and each is created when its method first needs it. Failures
 * reach onResult with tag 1 for goods and tag 0 for binding.
 */
package app.personal2;

import android.content.Context;
import android.text.TextUtils;

import com.brimeza.estar.entity.personal.LifeEntity;
import com.brimeza.estar.entity.personal.MallGoodsEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.util.ToastUtils;
import personal.service.ReservationService;
import personal.service.impl.ReservationServiceImpl;
import personal.service2.MallApi;
import personal.service.impl2.MallApiImpl;

import java.util.ArrayList;
import java.util.List;

public class LifePresenter extends app.car.service.LifePresenter {
    public ReservationService model;
    public MallApi mallModel;

    /**
     * Ids 0 to 2 are added only when isService is false, ids 3 to 6 are always added, and id 7 is
     * inserted at index 0. With isService false the order is 7,0,1,2,3,4,5,6; with true it is
     * 7,3,4,5,6.
     */
    public void showLifeMenu(Context app, boolean isService) {
        List<LifeEntity> lifes = new ArrayList<>();

        if (!isService) {
            lifes.add(new LifeEntity(0, "车辆保养"));
        }

        if (!isService) {
            lifes.add(new LifeEntity(1, "保养预约"));
        }

        if (!isService) {
            lifes.add(new LifeEntity(2, "维修预约"));
        }

        lifes.add(new LifeEntity(3, "违章查询"));
        lifes.add(new LifeEntity(4, "4S门店"));
        lifes.add(new LifeEntity(5, "洗车预约"));
        lifes.add(new LifeEntity(6, "二手车估值"));

        // Inserting at index 0 after the other adds keeps this entry first whichever optional
        // entries were added.
        lifes.add(0, new LifeEntity(7, "在线商城"));

        if (isViewAttached()) {
            getView().showLifeList(lifes);
        }
    }

    public void loadMallGoods(Context context, String token) {
        if (mallModel == null) {
            mallModel = new MallApiImpl();
        }
        // The three numbers after the token are all 1, and only the first record of the returned
        // page is used below.
        AppApi.getInstance().subscribeWithLifecycle(mallModel.getGoodsPage(token,1,1,1),
                getView().getLifecycleProvider(),
                new BaseObserver<BasePageEntity<MallGoodsEntity>>() {
            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().onResult(1, code, message);
                }
            }

            @Override
            public void onSuccess(BasePageEntity<MallGoodsEntity> data, String message) {
                // A null page, null or empty records, or a null first record each end in a "no
                // data" toast with no view callback. The toast shows even if the view has
                // detached.
                if (data==null||data.getRecords()==null||data.getRecords().size()==0||data.getRecords().get(0)==null){
                    ToastUtils.showToast("暂无数据");
                    return;
                }
                if (isViewAttached()) {
                    getView().showMallGoods(data.getRecords().get(0));
                }
            }
        });
    }

    public void submitForm(String token, String vin) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(vin)) {
            return;
        }

        if (model == null) {
            model = new ReservationServiceImpl();
        }

        AppApi.getInstance().subscribeWithLifecycle(model.bindVehicle(token, vin),
                getView().getLifecycleProvider(),
                new BaseObserver<Object>(false) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (isViewAttached()) {
                            getView().onResult(0, code, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object needBind, String message) {
                        // The response value is ignored; on success the view is only told to show
                        // its empty state.
                        if (isViewAttached()) {
                            getView().showEmptyState();
                        }
                    }
                });
    }
}
