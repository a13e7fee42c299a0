/*
 * View contract that receives the nested HistorysEntity items of TrackItemEntity as a list.
 */
package app.map.track;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.TrackItemEntity;

import java.util.List;

public interface TrackHistoryView extends FragmentHost {
    void showTrackHistory(List<TrackItemEntity.HistorysEntity> data);
}
