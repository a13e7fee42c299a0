/*
 * View contract that receives an uploaded file entity, plus a separate completion signal that
 * carries no data.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.common.UploadFileEntity;

public interface FileUploadView extends FragmentHost {

    void showUploadedFile(UploadFileEntity data);

    void showUploadComplete();
}
