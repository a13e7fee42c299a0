/*
 * Fetches a city's weather forecast, shows it on the attached view and caches it under
 * "weatherKey" plus the city id. An empty or missing data list is treated as a soft failure. The
 * request is then repeated with the next app key and secret pair from signKeys, picked by the
 * shared retryCount index. A thrown error instead resets the counter, reports onResult(0, -1, "")
 * and shows a toast chosen by exception type. fetchWeatherWithCurrentKey starts a request at
 * whatever index retryCount currently holds. Both the success and the error path leave retryCount
 * at 0, so a new refresh normally begins at index 0.
 */
package app.presenter.common;

import android.content.Context;
import android.util.ArrayMap;

import com.google.gson.JsonSyntaxException;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.WeatherEntity;

import app.network.api.WeatherApi;
import app.network.api.impl.WeatherApiImpl;
import app.util.CacheUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.view.main.MainWeatherPresenter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 天气
 *
 */
public class WeatherPresenter extends MainWeatherPresenter {
    public WeatherApi weatherRepo;
    //http请求重试次数
    public int retryCount=0;
    /**
     * Credential pairs addressed by position with keyAt and valueAt. ArrayMap orders its entries
     * by key hash, so index order is not necessarily insertion order.
     */
    public ArrayMap<String,String> signKeys;

    public WeatherPresenter(){
        signKeys=new ArrayMap<>();
        signKeys.put("APP_KEY_1","APP_SECRET_1");
        signKeys.put("APP_KEY_2", "APP_SECRET_2");
        signKeys.put("APP_KEY_3", "APP_SECRET_3");
        signKeys.put("APP_KEY_4", "APP_SECRET_4");
        signKeys.put("APP_KEY_5", "APP_SECRET_5");
        signKeys.put("APP_KEY_6", "APP_SECRET_6");
    }


    /**
     * 获取天气预报
     */
    public final void fetchWeather(final Context ctx, String appKey, String appSecret, String cityName, final String cityId){
        // Lazily created so an assigned WeatherApi is kept; the query runs on the IO scheduler and
        // results arrive on the Android main thread.
        if(weatherRepo==null){
            weatherRepo=new WeatherApiImpl();
        }
        weatherRepo.queryWeather(appKey,appSecret,cityName,cityId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<WeatherEntity>() {
                        @Override
                        public void accept(WeatherEntity weatherEntity) throws Exception{
                            if(weatherEntity != null && weatherEntity.getData() != null && weatherEntity.getData().size() > 0) {
                                // Resetting on success makes the next fetchWeatherWithCurrentKey
                                // start again from index 0.
                                retryCount=0;
                                if(isViewAttached()) {
                                    getView().showWeather(weatherEntity);
                                }
                                // Caching happens even when no view is attached, so the latest
                                // good forecast is stored regardless of screen state.
                                CacheUtils.put(ctx, "weatherKey"+cityId, weatherEntity);
                            }else{
                                // Trace: the first call runs with retryCount 0. Empty replies
                                // raise it to 1, 2 and 3, each retry using the pair at that index.
                                // The fourth empty reply makes it 4, which fails the check, so the
                                // counter returns to 0 and no further request is sent. That gives
                                // at most four requests in all.
                                retryCount++;
                                //重试次数小于4次
                                if(retryCount<4){
                                    String appKey = signKeys.keyAt(retryCount);
                                    String appSecret=signKeys.valueAt(retryCount);
                                    fetchWeather(ctx,appKey,appSecret,cityName,cityId);
                                }else{
                                    retryCount=0;
                                }
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Errors stop the retry chain at once and reset the index, unlike
                            // empty replies.
                            retryCount=0;
                            LogUtils.logError("http请求异常信息: "+e.toString());
                            if(isViewAttached()){
                                getView().onResult(0,-1,"");
                            }
                            // Connection and DNS failures, timeouts, JSON parse errors and
                            // everything else each map to their own string resource.
                            if (e instanceof ConnectException || e instanceof UnknownHostException) {
                                ToastUtils.showToast(ctx.getString(R.string.net_error));
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                ToastUtils.showToast(ctx.getString(R.string.time_out));
                            }else if (e instanceof JsonSyntaxException) {
                                ToastUtils.showToast(ctx.getString(R.string.parsing_error));
                            }else {
                                ToastUtils.showToast(ctx.getString(R.string.server_error));
                            }
                        }
                    });
    }

    /**
     * 刷新天气信息，从当前的key开始尝试
     */
    public void fetchWeatherWithCurrentKey(final Context ctx, String cityName, final String cityId){
        // Outside a running retry chain retryCount is 0, so this usually starts with the first
        // pair in signKeys.
        String appKey = signKeys.keyAt(retryCount);
        String appSecret=signKeys.valueAt(retryCount);
        fetchWeather(ctx,appKey,appSecret,cityName,cityId);
    }

}
