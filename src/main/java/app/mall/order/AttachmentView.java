package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.common.UploadFileEntity;

/**
 * One attachment per callback; failure goes to showUploadError instead.
 */
public interface AttachmentView extends FragmentHost {
    void showAttachment(UploadFileEntity data);

    void showUploadError();
}
