/*
 * Single callback that shows a list of select options on the host.
 */
package app.view.home;

import com.brimeza.library.entity.SelectEntity;

import app.host.FragmentHost;

import java.util.List;

public interface SelectView extends FragmentHost {

    void showSelectOptions(List<SelectEntity> data);
}
