/*
 * View contract that reports an upload as a success flag together with its file entity, plus a
 * separate progress signal.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.common.UploadFileEntity;

public interface UploadView extends FragmentHost {
    void showUploadResult(boolean isSuccess, UploadFileEntity data);

    void showUploadProgress();
}
