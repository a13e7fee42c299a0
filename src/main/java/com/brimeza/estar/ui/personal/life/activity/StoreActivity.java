/*
 * Lists 4S dealer stores for the user's city and position, and either hands a tapped store back to
 * the calling screen or opens a map chooser for it. Coordinates come first from LocationConfig and
 * then from PollingTimer fixes. Each position is reverse-geocoded through GeocodeSearch, and the
 * resulting city and coordinates go to the presenter's loadStores, whose answer arrives in
 * showStoreList. The latitude, longitude and city fields are shared state that location fixes,
 * geocoding results, the search screen's result and pull-to-refresh all overwrite.
 * Location-service and permission problems come back through showCodeMessage, which can send the
 * user to system settings.
 */
package com.brimeza.estar.ui.personal.life.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.estar.widget.dialog.MapChooseDialog;
import com.brimeza.library.activity.BaseMvpActivity;
import com.brimeza.library.widget.dialog.BaseDialog;
import com.brimeza.library.widget.dialog.PromptDialog;
import com.brimeza.library.widget.pullrefresh.PullToRefreshLayout;
import com.brimeza.library.widget.pullrefresh.PullableRecyclerView;

import app.car.service.StoreView;
import app.personal2.StorePresenter;
import app.personal.adapter.StoreAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.estar.base.listener.DebouncedClickListener;
import app.estar.base.listener.ItemClickListener;
import app.estar.base.listener.Refreshable;
import app.filetransfer.PollingTimer;
import app.util.CommonUtils;
import app.util.LogUtils;
import app.config.LocationConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:门店
 */
public class StoreActivity extends BaseMvpActivity<StorePresenter> implements StoreView, Refreshable,
        GeocodeSearch.OnGeocodeSearchListener, PollingTimer.PollingListener {

    /**
     * Filled by StoreActivity_ViewBinding; the pull layout's refresh gesture calls refresh()
     * because initData registers this activity as its listener.
     */
    @BindView(R.id.pullToRefreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.pullableRecyclerView)
    public PullableRecyclerView recyclerView;
    @BindView(R.id.tv_loadState_recyclerView)
    public TextView tvLoadState;
    @BindView(R.id.tv_search_store)
    public TextView tvSearch;

    /**
     * Set from the "dataTypeKey" extra. 1 means a tap on a store returns it to the caller;
     * any other value, including the default 0, opens the map chooser instead.
     */
    public int dataType;//为1时点击门店返回结果

    /**
     * Started in initView with this activity as its listener, paused in onLocationChanged once a
     * usable fix arrives, and released in onDestroy.
     */
    public PollingTimer locationHelper;//定位辅助类
    /**
     * Zero or negative values count as no position: onPresenterReady and showNoStore only
     * reverse-geocode when both coordinates are above zero.
     */
    public double latitude;//纬度
    public double longitude;//经度
    /**
     * Sent to loadStores; it comes either from the reverse-geocoding result with 市 removed or from
     * the PoiItem picked on the search screen.
     */
    public String city;//城市

    public StoreAdapter storeAdapter;
    /**
     * Stays null if its constructor throws AMapException, and then queryRegeocode does nothing, so
     * no store query starts from a position.
     */
    public GeocodeSearch geocodeSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void initView() {
        dataType = getIntent().getIntExtra("dataTypeKey", 0);

        try {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // Fixes arrive in onLocationChanged; the cached LocationConfig coordinates seed the fields
        // below so a query can start before the first fix.
        locationHelper = new PollingTimer(activity, this);
        locationHelper.start();//开始定位

        latitude = LocationConfig.latitude;
        longitude = LocationConfig.longitude;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("4S门店");
        pullToRefreshLayout.setOnRefreshListener(this);
        // Starts empty; showStoreList replaces its contents, and onResult reads its count to
        // decide whether to show the failure text.
        storeAdapter = new StoreAdapter(activity, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(storeAdapter);
    }

    @Override
    public void initListener() {
        tvSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The result comes back under request code 10011 in onActivityResult, where the
                // picked PoiItem, or the lack of one, decides the next query.
                gotoActivityForResultWithExtra(MapSearchActivity.class, 10011, "dataTypeKey", 1);
            }
        });
        storeAdapter.setItemListener(new ItemClickListener<StoreEntity>() {
            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, StoreEntity dataEntity, int position) {

            }

            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, StoreEntity dataEntity, int position) {
                // Picker mode sends the tapped StoreEntity back under dataKey with result code
                // 10001, which the caller has to match.
                if (dataType == 1) {
                    //返回选中的门店
                    Intent intent = new Intent();
                    intent.putExtra("dataKey", dataEntity);
                    setResult(10001, intent);
                    finish();
                } else {
                    // Browse mode passes the store's coordinates as the destination, along with
                    // its name and contact number, to the map chooser dialog.
                    new MapChooseDialog.MapChooseBuilder(activity)
                            .withDestination(new LatLng(dataEntity.getLat(), dataEntity.getLon()))
                            .withDestinationName(dataEntity.getName())
                            .withPhoneNumber(dataEntity.getContactNumber())
                            .getDialog().showMapChooser();
                }
            }
        });
    }

    @Override
    public void showStoreList(List<StoreEntity> storeList) {
        // The refresh spinner is stopped before the data is applied, whether or not any stores
        // came back.
        pullToRefreshLayout.finishRefresh();
        storeAdapter.setData(storeList);
        // A null list and an empty list both show the load_null text; any stores hide the state
        // text.
        if (storeList == null || storeList.size() == 0) {
            tvLoadState.setText(R.string.load_null);
            tvLoadState.setVisibility(View.VISIBLE);
        } else {
            tvLoadState.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCodeMessage(final int code, String message) {
        // Only the confirm action does anything; cancel and dismiss are left empty.
        new PromptDialog.PromptBuilder(activity).message(message)
                .listener(new BaseDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // 10012 opens the system location settings under request 1011, so
                        // onActivityResult can restart location when the user comes back.
                        if (code == 10012) {
                            //开启位置服务失败，可能是被关掉=【10012】手动开启
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1011);
                        } else if (code == 10013) {
                            //定位权限被关掉【10013】手动开启
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).build();
    }

    @Override
    public void onResult(int i, int errorCode, String errorMessage) {
        pullToRefreshLayout.finishRefresh();
        // A failed request keeps any list already shown and shows load_failed_refresh only when
        // nothing has loaded yet.
        if (storeAdapter.getTotalCount() == 0) {
            //列表为空时，显示加载失败
            tvLoadState.setText(R.string.load_failed_refresh);
            tvLoadState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPresenterReady() {
        // With a usable position the city is looked up at once; otherwise the spinner is stopped
        // and the presenter is asked to start location, and its outcome is not awaited here.
        if (latitude > 0 && longitude > 0) {
            queryRegeocode(new LatLonPoint(latitude, longitude));
        } else {
            pullToRefreshLayout.finishRefresh();
            presenter.initLocation(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011 is the return from location settings: location restarts only if GPS is now on, and
        // otherwise nothing is reloaded.
        if (requestCode == 1011) {
            //如果从去设置页面返回
            if (CommonUtils.isGpsEnabled(activity)) {//如果此时手机位置已打开
                presenter.initLocation(activity);
            }
        } else if (requestCode == 10011) {
            // No data means the search screen closed without a pick, so the search text is cleared
            // and the LocationConfig position is reverse-geocoded again.
            if (data == null) {
                //若从搜索页面回来，从未选定地址
                tvSearch.setText("");
                latitude = LocationConfig.latitude;
                longitude = LocationConfig.longitude;
                queryRegeocode(new LatLonPoint(latitude, longitude));
            } else {
                PoiItem tip = data.getParcelableExtra("dataKey");
                // A picked place already carries its city, so stores load directly without reverse
                // geocoding; a pick without coordinates is ignored.
                if (tip != null && tip.getLatLonPoint() != null) {
                    city = tip.getCityName();
                    tvSearch.setText(city);
                    latitude = tip.getLatLonPoint().getLatitude();
                    longitude = tip.getLatLonPoint().getLongitude();
                    presenter.loadStores(getCurrentUserId(), city, latitude, longitude);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The negated comparisons also reject NaN; a null fix or a zero or negative coordinate
        // returns early and leaves the helper running.
        if (aMapLocation == null || !(aMapLocation.getLatitude() > 0) || !(aMapLocation.getLongitude() > 0)) {
            return;
        }
        LogUtils.logError("定位lat:" + aMapLocation.getLatitude() + ",lng:" + aMapLocation.getLongitude());
        if (locationHelper != null) {
            // The helper is paused once a usable fix is in hand, before the geocode-and-load cycle
            // starts.
            locationHelper.pause();
        }
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        queryRegeocode(new LatLonPoint(latitude, longitude));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any failure code or null result leaves the list unchanged; every 市 is removed from the
        // city name before it is used.
        if (i == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
            //逆编码成功
            city = regeocodeResult.getRegeocodeAddress().getCity().replace("市", "");
            // The store query is sent with LocationConfig's cached coordinates together with the
            // geocoded city.
            latitude = LocationConfig.latitude;
            longitude = LocationConfig.longitude;
            LogUtils.logError("逆编码lat:" + latitude + ",lng:" + longitude + " ,city:" + city);
            presenter.loadStores(getCurrentUserId(), city, latitude, longitude);
        }
    }

    public void queryRegeocode(LatLonPoint latLonPoint) {
        if (geocodeSearch == null || latLonPoint == null) {
            return;
        }
        // Reverse-geocodes within a 200-metre radius using AMap coordinates; the answer arrives
        // asynchronously in onRegeocodeSearched, so nothing is loaded here.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void refresh() {
        // Pull-to-refresh repeats the startup path: reverse-geocode the current fields, or restart
        // location when they are not positive.
        onPresenterReady();
    }

    @Override
    public void showNoStore() {
        // Reached through StoreView; it geocodes the current position again only when both
        // coordinates are positive, and otherwise only logs.
        LogUtils.logError("就绪phoneLat：" + latitude + " ,phoneLng:" + longitude);
        if (latitude > 0 && longitude > 0) {
            queryRegeocode(new LatLonPoint(latitude, longitude));
        }
    }

}
