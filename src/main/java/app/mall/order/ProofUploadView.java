package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.common.UploadFileEntity;

/**
 * The uploaded image, the registered vehicle and the bound device are separate callbacks.
 */
public interface ProofUploadView extends FragmentHost {
    void showProofImage(UploadFileEntity data);

    void showDeviceBound();

    void showVehicleRegistered();
}
