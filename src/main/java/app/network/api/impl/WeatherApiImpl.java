/*
 * Forwards the four location arguments unchanged and in the same order to AppApi's getWeather
 * call, returning its Observable as is.
 */
package app.network.api.impl;

import com.brimeza.estar.entity.personal.WeatherEntity;

import app.api.AppApi;
import app.network.api.WeatherApi;

import io.reactivex.Observable;

public class WeatherApiImpl implements WeatherApi {
    @Override
    public Observable<WeatherEntity> queryWeather(String cityId, String districId, String city, String district) {
        return AppApi.getInstance().getStarApi().getWeather(cityId, districId, city, district);
    }
}
