package app.network.api;

import com.brimeza.estar.entity.personal.WeatherEntity;

import f.a.g_2;

/**
 * Weather query passed straight through to the star API.
 */
public interface WeatherApi {

    /**
     * 查询天气
     */
    g_2<WeatherEntity> queryWeather(String cityId, String districId, String city, String district);
}
