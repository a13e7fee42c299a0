/*
 * Callbacks for the home screen: the home entity, a notify flag, weather with a showViewAll flag,
 * and a statistical chart tagged with an integer data type.
 */
package app.view.home;

import com.brimeza.estar.entity.enterprise.EHomeEntity;
import com.brimeza.estar.entity.enterprise.StatisticalChartEntity;
import com.brimeza.estar.entity.personal.WeatherEntity;

import app.host.FragmentHost;

public interface HomeView extends FragmentHost {

    void showHome(EHomeEntity entity);

    /**
     * Takes a boxed Boolean, so callers can pass null as well as true or false.
     */
    void setNotifyEnabled(Boolean enabled);

    void showWeatherInfo(WeatherEntity entity, boolean showViewAll);

    void showStatisticalChart(StatisticalChartEntity entity, int dataType);
}
