/*
 * Callbacks for the personal area: the user entity, a page of online services, a plain list of
 * push messages, and a no-argument logout signal.
 */
package app.view.personal;

import com.brimeza.estar.entity.personal.OnlineServiceEntity;
import com.brimeza.estar.entity.personal.PushMessageEntity;
import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

import java.util.List;

public interface PersonalView extends FragmentHost {

    void showPersonalUser(PersonalUserEntity entity);

    void showOnlineServices(BasePageEntity<OnlineServiceEntity> entity);

    /**
     * Takes no arguments, so the host gets no result data with the logout signal.
     */
    void showLogout();

    void showPushMessages(List<PushMessageEntity> data);
}
