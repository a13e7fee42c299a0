/*
 * Builds request parameters for the enterprise alarm calls and hands them to the star api from
 * AppApi.getInstance(). Each method fills a new HashMap, wraps it with
 * ParamsEncryptor.encryptLoginParams and returns that call's Observable, so no state is kept
 * between calls.
 */
package app.client.main.enterprise.model.home.impl;

import app.api.AppApi;
import app.net.http.ParamsEncryptor;

import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.client.main.enterprise.model.home.AlarmApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实时报警
 */
public class AlarmApiImpl implements AlarmApi {

    @Override
    public Observable<BaseResponse<BasePageEntity<AlarmEntity>>> pageAlarms(String organizationId, List<String> states, int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        // states goes in as the List object itself, not joined into a string; a null or empty list
        // is put just as given.
        params.put("states", states);
        params.put("current", current);
        params.put("size", size);
        return AppApi.getInstance().getStarApi().queryWarnList(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<BaseResponse<Boolean>> updateAlarmStates(String organizationId, List<String> states) {
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("states", states);
        return AppApi.getInstance().getStarApi().isWarnEnabled(ParamsEncryptor.encryptLoginParams(params));
    }

}
