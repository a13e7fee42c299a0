/*
 * Single callback that hands a WeatherEntity to the fragment host.
 */
package app.view.main;

import com.brimeza.estar.entity.personal.WeatherEntity;

import app.host.FragmentHost;

public interface MainWeatherView extends FragmentHost {

    void showWeather(WeatherEntity entity);
}
