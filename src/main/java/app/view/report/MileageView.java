/*
 * Single callback with one MileageEntity rather than a paged result.
 */
package app.view.report;

import com.brimeza.estar.entity.enterprise.MileageEntity;

import app.host.FragmentHost;

public interface MileageView extends FragmentHost {

    void showMileage(MileageEntity entity);
}
