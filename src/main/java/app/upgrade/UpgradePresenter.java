/*
 * Asks the server whether an upgrade exists for the given client and version. It creates the
 * upgrade model on first use and passes the answer, or a tag-0 failure, to the view while the view
 * is still attached.
 */
package app.upgrade;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.network.api.UpgradeApi;
import app.network.api.impl.UpgradeApiImpl;

import com.brimeza.library.entity.UpgradeEntity;

public class UpgradePresenter extends app.view.upgrade.UpgradePresenter {
    public UpgradeApi upgradeModel;

    public void checkUpgrade(String clientId, String gVersion) {
        if (upgradeModel == null) {
            upgradeModel = new UpgradeApiImpl();
        }
        // The third argument is fixed to false; clientId and gVersion are passed as given, without
        // an emptiness check.
        AppApi.getInstance().subscribeWithLifecycle(upgradeModel.checkUpgrade(clientId, gVersion, false), getView().getLifecycleProvider(), new BaseObserver<UpgradeEntity>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().onResult(0, errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(UpgradeEntity result, String message) {
                if (isViewAttached()) {
                    getView().showUpgrade(result);
                }
            }
        });
    }
}
