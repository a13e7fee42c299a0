/*
 * Drives the enterprise home screen with four independent requests: home info, a statistics chart,
 * the weather and an alarm status update. The first argument of onResult tells the view which one
 * failed: 0 for home, 1 for the chart, 2 for weather and 3 for alarm status. Successful home,
 * weather and type 1 chart results are also cached by id. Weather requests rotate through the
 * signKeys credential pairs using the shared retryCount, as in the common weather presenter.
 * signKeys is only built inside fetchWeatherWithCurrentKey, so that method must run before
 * fetchWeather can reach its retry path.
 */
package app.presenter.enterprise;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brimeza.estar.entity.enterprise.EHomeEntity;
import com.brimeza.estar.entity.enterprise.StatisticalChartEntity;
import com.brimeza.estar.entity.personal.WeatherEntity;

import app.api.AppApi;
import app.client.main.enterprise.model.home.AlarmApi;
import app.client.main.enterprise.model.home.HomeApi;
import app.client.main.enterprise.model.home.impl.AlarmApiImpl;
import app.client.main.enterprise.model.home.impl.HomeApiImpl;
import app.net.http.BaseObserver;
import app.network.api.WeatherApi;
import app.network.api.impl.WeatherApiImpl;
import app.util.CacheUtils;
import app.view.home.HomePresenter;

import java.util.List;

/**
 * 企业首页
 *
 */
public class EnterprisePresenter extends HomePresenter {
    public HomeApi enterpriseRepo;
    public AlarmApi alarmRepo;
    public WeatherApi weatherRepo;
    /**
     * Left null until fetchWeatherWithCurrentKey fills it; fetchWeather reads it only when
     * retrying.
     */
    public ArrayMap<String,String> signKeys;

    /**
     * Index into signKeys for the next weather attempt, shared by fetchWeather and
     * fetchWeatherWithCurrentKey.
     */
    public int retryCount=0;



    /**
     * 请求企业首页信息
     *
     */
    public void loadEHome(final Context ctx, final String id, String userId) {
        // Blank ids are rejected before any network call, reporting slot 0 with code -1.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(userId)){
            if(isViewAttached()) {
                getView().onResult(0, -1, "有必填参数为空");
            }
            return;
        }
        if(enterpriseRepo==null){
            enterpriseRepo=new HomeApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(enterpriseRepo.getHomeInfo(id, userId), getView().getLifecycleProvider(),new BaseObserver<EHomeEntity>() {
            @Override
            public void onSuccess(EHomeEntity eHomeEntity, String msg) {
                if(isViewAttached()) {
                    getView().showHome(eHomeEntity);
                }
                // Cached under "eHomeKey" plus the id whether or not a view is attached.
                CacheUtils.put(ctx, "eHomeKey"+id,eHomeEntity);
            }

            @Override
            public void onFailure(int code,String msg) {
                if(isViewAttached()){
                    getView().onResult(0,code,msg);
                }
            }
        });
    }

    /**
     * 请求统计图
     *
     */
    public void loadStatisticalChart(final Context ctx, final String id, String userId, final int chartType, boolean showLoading) {
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(userId)){
            if(isViewAttached()) {
                getView().onResult(1, -1, "有必填参数为空");
            }
            return;
        }
        if(enterpriseRepo==null){
            enterpriseRepo=new HomeApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(enterpriseRepo.getHomeStatistics(id, userId, chartType), getView().getLifecycleProvider(),new BaseObserver<StatisticalChartEntity>(ctx,showLoading) {
            @Override
            public void onSuccess(StatisticalChartEntity statisticalChartEntity, String msg) {
                if (isViewAttached()) {
                    getView().showStatisticalChart(statisticalChartEntity,chartType);
                }
                // Only chart type 1 is cached; every other type is shown but not stored.
                if(chartType == 1) {
                    CacheUtils.put(ctx, "statisticalChartKey" + id, statisticalChartEntity);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().onResult(1, code, msg);
                }
            }
        });
    }

    /**
     * 获取天气预报
     */
    public final void fetchWeather(final Context ctx, String appKey, String appSecret, String cityName, final String cityId){
        if(weatherRepo==null){
            weatherRepo=new WeatherApiImpl();
        }
        // Same flow as the common weather presenter: query on the IO scheduler, results on the
        // main thread.
        weatherRepo.queryWeather(appKey,appSecret,cityName,cityId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<WeatherEntity>() {
                   @Override
                   public void accept(WeatherEntity weatherEntity) {
                       if(weatherEntity != null && weatherEntity.getData() != null && weatherEntity.getData().size() > 0){
                           retryCount=0;
                           if(isViewAttached()){
                               // The second argument false is passed to showWeatherInfo on every
                               // successful fetch.
                               getView().showWeatherInfo(weatherEntity, false);
                           }
                           CacheUtils.put(ctx,"weatherKey"+cityId, weatherEntity);
                       }else{
                           // Empty data moves to the next credential index. The fourth empty reply
                           // brings the count to 4, which resets it to 0 and stops, so there are
                           // at most four requests.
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
                    public void accept(Throwable throwable) {
                        // Errors stop retrying, reset the index and report slot 2 with code 0 and
                        // an empty message; no toast is shown here.
                        retryCount=0;
                        if(isViewAttached()){
                            getView().onResult(2, 0,"");
                        }
                    }
                });
    }



    /**
     * 刷新天气信息，从当前的key开始尝试
     */
    public void fetchWeatherWithCurrentKey(final Context ctx, String cityName, final String cityId){
        // Without a city id nothing is requested and nothing is reported to the view.
        if(TextUtils.isEmpty(cityId)){
            return;
        }
        if(signKeys==null){
            signKeys=new ArrayMap<>();
            signKeys.put("APP_KEY_1","APP_SECRET_1");
            signKeys.put("APP_KEY_2", "APP_SECRET_2");
            signKeys.put("APP_KEY_3", "APP_SECRET_3");
            signKeys.put("APP_KEY_4", "APP_SECRET_4");
            signKeys.put("APP_KEY_5", "APP_SECRET_5");
            signKeys.put("APP_KEY_6", "APP_SECRET_6");
        }
        // retryCount is 0 unless a retry chain is still running, so this normally starts at index
        // 0.
        String appKey = signKeys.keyAt(retryCount);
        String appSecret=signKeys.valueAt(retryCount);
        fetchWeather(ctx,appKey,appSecret,cityName,cityId);
    }

    /**
     * 更新报警状态
     */
    public void loadAlarmStatus(String userId, List<String> alarmIds) {
        // Invalid input does not raise an error. It switches notifications off on the view with
        // FALSE.
        if(TextUtils.isEmpty(userId)|| alarmIds==null || alarmIds.size()==0){
            if(isViewAttached()) {
                getView().setNotifyEnabled(Boolean.FALSE);
            }
            return;
        }
        if(alarmRepo==null){
            alarmRepo=new AlarmApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(alarmRepo.updateAlarmStates(userId, alarmIds), getView().getLifecycleProvider(),new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean, String msg) {
                if(isViewAttached()) {
                    // The server's Boolean decides whether notifications are enabled on the view.
                    getView().setNotifyEnabled(aBoolean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isViewAttached()) {
                    getView().onResult(3, code, msg);
                }
            }
        });
    }
}
