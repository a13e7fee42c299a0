/*
 * Runs a city picker with a fixed grid of hot cities and a searchable full list read from the
 * asset cities.txt on an io thread. Choosing an entry from either list returns its name to the
 * caller under the extra "dataKey" with RESULT_OK and closes the screen; the same key carries the
 * screen title in. allCities holds everything parsed, and filteredCities holds the shown subset.
 * The list adapter keeps the filteredCities object itself, so search edits that list in place and
 * then notifies the adapter.
 */
package com.brimeza.estar.ui.personal.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.CityEntity;
import com.brimeza.library.activity.BaseActivity;

import app.util.AssetUtils;
import app.info.adapter.CityListAdapter;
import app.info.adapter.HotCityAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 城市切换
 */
public class CitiesActivity extends BaseActivity {
    @BindView(R.id.city_tab_search_tv)
    public EditText mCityTabSearchTv;
    @BindView(R.id.city_hot_list_rv)
    public RecyclerView mCityHotListRv;
    @BindView(R.id.city_list_rv)
    public RecyclerView mCityListRv;

    /**
     * Created once, in setupCityListView, over filteredCities; stays null until the asset load
     * delivers a non-empty list.
     */
    public CityListAdapter cityAdapter;
    /**
     * Must remain the same list object the adapter was given; it is only cleared and refilled,
     * never reassigned.
     */
    public List<CityEntity> filteredCities = new ArrayList<>(); // 过滤后的城市列表
    public List<CityEntity> allCities = new ArrayList<>(); // 所有城市数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_cities_layout;
    }

    @Override
    public void initView() {

    }


     /**
      * Twelve names shown in a three-column grid, giving four rows.
      */
     public List<String> hotCities = new ArrayList<String>() {
            {
                add("北京");
                add("成都");
                add("重庆");
                add("广州");
                add("杭州");
                add("南京");
                add("上海");
                add("深圳");
                add("苏州");
                add("天津");
                add("武汉");
                add("西安");
            }
        };

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title comes from the starting intent's "dataKey" extra, the same key used for the
        // result.
        showTitle(getIntent().getStringExtra("dataKey"));

        // Hot cities are fixed in memory, so they appear at once while the full list is still
        // loading.
        initHotCities();

        // 后台读取并解析 cities.txt，结果回调中刷新列表
        io.reactivex.Observable.fromCallable(
                new Callable<List<CityEntity>>() {
                    @Override
                    public List<CityEntity> call() throws Exception {
                        // Because fromCallable does not accept null, a null from parseCities ends
                        // in the error consumer, so the full list is never set up.
                        return parseCities(AssetUtils.readAssetAsJson(activity, "cities.txt"));
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityEntity>>() {
                    @Override
                    public void accept(List<CityEntity> cities) throws Exception {
                        // An empty result also leaves the list without an adapter, since
                        // setupCityListView is not called.
                        if (cities != null && cities.size() > 0) {
                            // Both lists are refilled from the result, so the shown list starts as
                            // the full set.
                            allCities.clear();
                            allCities.addAll(cities);
                            filteredCities.clear();
                            filteredCities.addAll(cities);
                            setupCityListView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 加载失败时忽略
                    }
                });

    }

    @Override
    public void initListener() {
        mCityTabSearchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters after every edit, using the whole current text.
                filterCities(s.toString());
            }
        });
    }

    /**
     * Rebuilds filteredCities from allCities. An empty or null query restores every city.
     * Otherwise a city matches when its cityCn or cityEn contains the query as a case-sensitive
     * substring; the else-if adds each city at most once. For example, "An" matches an English
     * name "Anshan" but not "anshan".
     */
    public final void filterCities(String query) {
        filteredCities.clear();
        if (TextUtils.isEmpty(query)) {
            filteredCities.addAll(allCities);
        } else {
            for (CityEntity city : allCities) {
                // 中文名或英文名包含关键字即匹配
                if (city.cityCn.contains(query)) {
                    filteredCities.add(city);
                } else if (city.cityEn.contains(query)) {
                    filteredCities.add(city);
                }
            }
        }
        // Before loading finishes there is no adapter; the filtered list is then shown once the
        // adapter is created over it.
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged(); // 更新RecyclerView
        }
    }

    /**
     * Expects an object whose "cities" field maps group heads to arrays of cities, and flattens
     * the groups in the order keys() returns them. It returns null when the input is null or
     * "cities" is absent or null.
     */
    public final List<CityEntity> parseCities(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null)
            return null;

        if (!jsonObject.isNull("cities")) {
            JSONObject citiesGroupJo = jsonObject.getJSONObject("cities");
            Iterator<String> keys = citiesGroupJo.keys();
            List<CityEntity> cities = new ArrayList<>();
            while (keys.hasNext()) {
                String head = keys.next();
                JSONArray citiesArray = citiesGroupJo.getJSONArray(head);
                List<CityEntity> citiesInGroup = parseCityGroup(head, citiesArray);
                // An empty group comes back as null and is skipped, so it contributes no cities.
                if (citiesInGroup != null)
                    cities.addAll(citiesInGroup);
            }
            return cities;
        }
        return null;
    }

    public final void setupCityListView() {
        // The layout manager is replaced on each call, but the adapter is built only the first
        // time and then reused.
        mCityListRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if (cityAdapter == null) {
        cityAdapter = new CityListAdapter(activity, filteredCities,
                new CityListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, CityEntity city) {
                        // A chosen list entry returns its cityCn value.
                        finishWithCity(city.cityCn);
                    }
                });}
        mCityListRv.setAdapter(cityAdapter);

    }

    public final void initHotCities() {
        // Three columns per row for the hot-city grid.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        mCityHotListRv.setLayoutManager(layoutManager);
        mCityHotListRv.setAdapter(new HotCityAdapter(activity, hotCities,
                new HotCityAdapter.OnHotCityClickListener() {
                    @Override
                    public void onHotCityClick(int position, String hotCity) {
                        finishWithCity(hotCity);
                    }
                }));
    }


    public final void finishWithCity(String city) {
        Intent resultIntent = new Intent();
        // The result uses the same "dataKey" extra that supplied the title.
        resultIntent.putExtra("dataKey", city);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Converts each JSON object in the array to a CityEntity with Gson and tags it with the group
     * head. mHintHead is false for the first entry and true for the rest, so a group "A" with
     * three cities gives false, true, true. A null or empty array returns null.
     */
    public static List<CityEntity> parseCityGroup(String mHead, JSONArray citiesArray) throws JSONException {

        if (citiesArray == null || citiesArray.length() == 0)
            return null;

        List<CityEntity> cityArray = new ArrayList<>();

        // One Gson instance is reused for every entry in the group.
        Gson gson = new Gson();
        for (int i = 0; i < citiesArray.length(); i++) {
            CityEntity city = gson.fromJson(citiesArray.getJSONObject(i).toString(), CityEntity.class);
            city.mHead = mHead;
            if (i == 0) {
                city.mHintHead = false;
            } else {
                city.mHintHead = true;
            }
            cityArray.add(city);
        }
        return cityArray;
    }


}
