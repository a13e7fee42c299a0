package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.common.UploadFileEntity;

/**
 * The image, the error and completion are separate proof-upload callbacks.
 */
public interface ProofUploadView extends FragmentHost {
    void showProofImage(UploadFileEntity data);

    void showProofError();

    void showProofUploaded();
}
