package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.common.UploadFileEntity;

/**
 * One attachment per callback; a submitted detail goes to showDetailSubmitted.
 */
public interface AttachmentView extends FragmentHost {
    void showAttachment(UploadFileEntity data);

    void showDetailSubmitted();
}
