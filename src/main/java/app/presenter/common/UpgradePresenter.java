/*
 * Asks the upgrade API whether a newer version exists for the given type and version, and hands
 * the result to the view. The API object is created on first use and kept in the public field. The
 * request is subscribed through AppApi with the view's lifecycle provider. Both callbacks check
 * that a view is still attached before touching it.
 */
package app.presenter.common;

import com.brimeza.library.entity.UpgradeEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.network.api.UpgradeApi;
import app.network.api.impl.UpgradeApiImpl;
import app.view.main.MainUpgradePresenter;

/**
 * 版本升级
 *
 */
public class UpgradePresenter extends MainUpgradePresenter {

    public UpgradeApi upgradeRepo;


    /**
     * 检查升级
     */
    public void checkUpgrade(String type, String version, boolean showDialog) {
        // Created lazily, so a test or caller can assign its own UpgradeApi beforehand and it will
        // be used instead.
        if (upgradeRepo == null) {
            upgradeRepo = new UpgradeApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(upgradeRepo.checkUpgrade(type, version, showDialog), getView().getLifecycleProvider(),new BaseObserver<UpgradeEntity>() {
            @Override
            public void onSuccess(UpgradeEntity upgradeEntity, String msg) {
                if (isViewAttached()) {
                    getView().showUpgrade(upgradeEntity);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    // The first argument 0 is the result slot this presenter uses for upgrade
                    // failures; code and msg come straight from BaseObserver.
                    getView().onResult(0, code, msg);
                }
            }
        });
    }

}
