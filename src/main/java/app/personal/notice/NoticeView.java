/*
 * View contract with three unrelated callbacks: the default vehicle entity, an upgrade entity, and
 * a list of push messages.
 */
package app.personal.notice;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.library.entity.UpgradeEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;

import java.util.List;

public interface NoticeView extends FragmentHost {

    void showDefaultVehicle(VehicleDefaultEntity data);

    void showUpgrade(UpgradeEntity upgradeEntity);

    void showPushMessages(List<PushMessageEntity> data);
}
