/*
 * View contract that receives a single TrackEntity to show, on top of FragmentHost.
 */
package app.map.track;

import app.host.FragmentHost;

import com.brimeza.estar.entity.personal.TrackEntity;

public interface TrackView extends FragmentHost {
    void showTrack(TrackEntity data);
}
