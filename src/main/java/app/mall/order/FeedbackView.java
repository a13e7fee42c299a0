/*
 * View contract that receives feedback entries wrapped in a BasePageEntity rather than as a bare
 * list.
 */
package app.mall.order;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.FeedbackEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

public interface FeedbackView extends FragmentHost {
    void showFeedbackList(BasePageEntity<FeedbackEntity> data);
}
