/*
 * View contract through which a presenter hands traffic restriction data to its host.
 */
package app.personal.presenter;

import com.brimeza.estar.entity.personal.LimitEntity;

import app.host.FragmentHost;

public interface LimitView extends FragmentHost {

    /**
     * 显示限行数据
     */
    void showLimit(LimitEntity limit);
}
