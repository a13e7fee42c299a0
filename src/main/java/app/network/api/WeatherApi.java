/*
 * Contract for fetching weather for a city and district as an Observable.
 */
package app.network.api;

import com.brimeza.estar.entity.personal.WeatherEntity;

import io.reactivex.Observable;

public interface WeatherApi {

    /**
     * 查询天气
     */
    Observable<WeatherEntity> queryWeather(String cityId, String districId, String city, String district);
}
