/*
 * Fetches vehicle positions from the star API and runs two AMap searches, POI lookup and
 * district-boundary lookup, each wrapped in an RxJava Observable. The position methods build a
 * parameter map, pass it through ParamsEncryptor.encryptLoginParams and return the API Observable.
 * searchPoi starts an asynchronous search whose listener emits one page of results.
 * searchDistrictBoundary picks one district with findNearestDistrict and parses its boundary
 * strings into coordinate rings. Both searches are cold, so each subscription starts a new search
 * with the given Activity.
 */
package vehicle.service.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import app.api.AppApi;
import app.filetransfer.NumberUtils;
import app.net.http.ParamsEncryptor;
import app.util.LogUtils;
import app.util.ToastUtils;
import vehicle.service.VehicleLocationService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆位置服务实现
 */
public class VehicleLocationServiceImpl implements VehicleLocationService {

    @Override
    public Observable<BaseResponse<VehicleLocationEntity>> getVehicleLocation(String sn, String plateNumber, int attributes) {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", sn);
        params.put("plateNumber", plateNumber);
        params.put("attributes", attributes);
        // userType is always 1 here whatever the arguments are, while getVehicleLocationByUser
        // sends no userType at all.
        params.put("userType", 1);
        return AppApi.getInstance().getStarApi().getVehicleLocation(ParamsEncryptor.encryptLoginParams(params));
    }

    @Override
    public Observable<List<PoiItem>> searchPoi(Activity activity, LatLonPoint centerPoint, String keyword,
                                        String city, int pageNumbers, int pageSize) {
        // Nothing is searched until subscription. subscribe only configures and launches the
        // search, then returns, and results reach the emitter later through the listener.
        return Observable.create(new ObservableOnSubscribe<List<PoiItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PoiItem>> emitter) throws AMapException {
                // A null or empty keyword or city becomes "", so the Query never receives null.
                PoiSearch.Query query = new PoiSearch.Query(TextUtils.isEmpty(keyword) ? "" : keyword,
                        TextUtils.isEmpty(city) ? "" : city, "");
                // keyWord表示搜索字符串，
                // cityCode表示POI搜索区域，可以是城市编码也可以是城市名称
                query.setExtensions("all");
                query.requireSubPois(true);
                // With city limiting on, AMap keeps results within the given city.
                query.setCityLimit(true);
                query.setPageNum(pageNumbers);// 设置查询页码
                query.setPageSize(pageSize);// 设置每页返回多少条数据
                PoiSearch poiSearch = new PoiSearch(activity, query);
                // Without a centre point no bound is set, so only the keyword and city drive the
                // search.
                if (centerPoint != null) {
                    poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000000));// 以centerPoint为圆心、半径5000000米的范围
                }
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // Status 1000 emits the current page from getPois. A null result, or one
                        // without a query, shows a toast and emits null instead.
                        if (i == 1000) {
                            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                                ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                                emitter.onNext(poiItems);
                            } else {
                                ToastUtils.showToast("未找到该地址，请确认输入信息");
                                emitter.onNext(null);
                            }
                        } else if (i == 1804) {
                            // For status 1804 both the toast and onError are posted to the UI
                            // thread through the Activity.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToastRes(R.string.net_error);
                                    emitter.onError(new Throwable(activity.getString(R.string.net_error)));
                                }
                            });
                        } else {
                            // Any other status is only logged, and no item or error is emitted
                            // before the onComplete below.
                            LogUtils.logError("搜索code: " + i);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {
                    }
                });
                // Starts the asynchronous search, so subscribe returns before any result arrives.
                poiSearch.searchPOIAsyn();
            }
        });

    }

    /**
     * The district search runs synchronously inside the subscribe body. If it throws
     * AMapException, the error is printed and passed to onError.
     */
    @Override
    public Observable<List<List<LatLng>>> searchDistrictBoundary(Activity activity, LatLng target, String placeName) {
        return Observable.create(new ObservableOnSubscribe<List<List<LatLng>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<List<LatLng>>> emitter) throws AMapException {
                // 构造DistrictSearchQuery对象
                DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
                districtSearchQuery.setKeywords(placeName);   //传入关键字查询
                districtSearchQuery.setShowChild(true);//设置是否显示子行政区
                // Boundary data is requested because the code below reads districtBoundary() from
                // the chosen item.
                districtSearchQuery.setShowBoundary(true);//设置是否显示边界
                DistrictSearch districtSearch = new DistrictSearch(activity);  // 创建DistrictSearch对象
                districtSearch.setQuery(districtSearchQuery); //设置查询条件
                try {
                    DistrictResult districtResult = districtSearch.searchDistrict(); //按照districtSearchQuery条件进行查询
                    LogUtils.logError("DistrictResult==》"+ new Gson().toJson(districtResult));
                    if (districtResult != null) {
                        ArrayList<DistrictItem> districtItemList = districtResult.getDistrict();
                        if (districtItemList != null && districtItemList.size() > 0) {
                            // When several districts match, for example districts with the same
                            // name, this uses the one whose first boundary point lies closest to
                            // target. A null target takes the first item.
                            DistrictItem districtItem = findNearestDistrict(districtItemList, target);
                            String[] boundaryArr = districtItem.districtBoundary();
                            // If the chosen district has no boundary strings, the stream ends with
                            // an error and emits nothing.
                            if (boundaryArr == null || boundaryArr.length == 0) {
                                emitter.onError(new Throwable("polyStr null"));
                                return;
                            }
                            List<List<LatLng>> latLngs = new ArrayList<>(); //每个边界字符串解析为一组坐标

                            // Each boundary string is one ring of "lng,lat" pairs separated by
                            // semicolons. For example, "116.4,39.9;116.5,39.8" becomes
                            // LatLng(39.9,116.4) and LatLng(39.8,116.5), so the output holds one
                            // coordinate list per string.
                            for (String polyStr : boundaryArr) {
                                List<LatLng> array = new ArrayList<>();
                                String[] strArr = polyStr.split(";");
                                for (String s : strArr) {
                                    String[] arrLatLng = s.split(",");

                                    // A piece that does not split into exactly two parts is
                                    // skipped instead of failing the whole search.
                                    if (arrLatLng != null && arrLatLng.length == 2) {
                                        // Longitude comes first in the text, so index 1 holds the
                                        // latitude and index 0 the longitude.
                                        double lat = NumberUtils.parseDouble(arrLatLng[1]);
                                        double lng = NumberUtils.parseDouble(arrLatLng[0]);
                                        array.add(new LatLng(lat, lng));
                                    }
                                }
                                latLngs.add(array);
                            }
                            emitter.onNext(latLngs);
                        } else {
                            // An empty or missing district list, like a null result below, ends
                            // the stream with the error message "parse error".
                            emitter.onError(new Throwable("parse error"));
                        }
                    } else {
                        emitter.onError(new Throwable("parse error"));
                    }
                } catch (AMapException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * 选取边界首个坐标点与目标点距离（经纬度差绝对值之和）最小的行政区
     */
    public final DistrictItem findNearestDistrict(ArrayList<DistrictItem> districtItems, LatLng target) {
        // Null or empty input returns null, although searchDistrictBoundary only calls this with a
        // non-empty list.
        if (districtItems == null || districtItems.size() == 0) {
            return null;
        }
        if (target == null) {
            return districtItems.get(0);
        }
        double lat = 0, lng = 0;
        boolean isFirst = true;
        // Starts as the first item, so the first item is returned when no item has a parseable
        // first point.
        DistrictItem District = districtItems.get(0);
        for (DistrictItem district : districtItems) {
            String[] boundaryArr = district.districtBoundary();

            if (boundaryArr == null || boundaryArr.length == 0) {
                continue;
            }
            // Only the first point of the first boundary string is compared, not the whole
            // outline.
            String[] strArr = boundaryArr[0].split(";");
            if (strArr == null || strArr.length == 0) {
                continue;
            }
            String s = strArr[0];
            String[] arrLatLng = s.split(",");
            if (arrLatLng == null || arrLatLng.length != 2) {
                continue;
            }
            double lat1 = NumberUtils.parseDouble(arrLatLng[1]);
            double lng1 = NumberUtils.parseDouble(arrLatLng[0]);

            // The first parseable item becomes the baseline. Its distance then equals the baseline
            // distance, so the comparison below does not replace it.
            if (isFirst) {
                isFirst = false;
                lat = lat1;
                lng = lng1;
                District = district;
            }

            // Distance is the sum of the absolute latitude and longitude differences in degrees.
            // With target (30,120), a point at (31,121) scores 2 and one at (30.5,120.2) scores
            // 0.7, so the second wins. Because the test is strict, a tie keeps the earlier item.
            double distance1 = Math.abs(lat1 - target.latitude) + Math.abs(lng1 - target.longitude);
            double distance2 = Math.abs(lat - target.latitude) + Math.abs(lng - target.longitude);
            if (distance1 < distance2) {
                District = district;
                lat = lat1;
                lng = lng1;
            }
        }

        return District;
    }

    @Override
    public Observable<BaseResponse<VehicleLocationEntity>> getVehicleLocationByUser(String userId, String sn, String plateNumber, int deviceType) {
        // Sends userId and deviceType instead of attributes and userType, and calls
        // getVehiclePosition rather than getVehicleLocation.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sn", sn);
        params.put("plateNumber", plateNumber);
        params.put("deviceType", deviceType);
        return AppApi.getInstance().getStarApi().getVehiclePosition(ParamsEncryptor.encryptLoginParams(params));
    }
}
