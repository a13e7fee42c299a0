package app.network.api.impl;

import com.brimeza.estar.entity.personal.WeatherEntity;

import app.api.AppApi;
import app.network.api.WeatherApi;

import f.a.g_2;

public class WeatherApiImpl implements WeatherApi {
    @Override
    public g_2<WeatherEntity> queryWeather(String cityId, String districId, String city, String district) {
        // Arguments are forwarded in order; city ids come before names.
        return AppApi.getInstance().getStarApi().getWeather(cityId, districId, city, district);
    }
}
