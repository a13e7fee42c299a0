/*
 * Callbacks a fragment host receives to show one attention entity with an integer action, show a
 * list of them, or clear that list.
 */
package app.estar.monitor.view;

import com.brimeza.estar.entity.enterprise.AttentionEntity;

import app.host.FragmentHost;

import java.util.List;

public interface AttentionView extends FragmentHost {

    void showAttention(AttentionEntity entity, int action);

    void showAttentionList(List<AttentionEntity> data);

    void clearAttentionList();
}
