/*
 * Checks the traffic-restriction and weather screens together with CitiesActivity, the city picker
 * both of them start. Each screen is built through open(), which records its controller in screens
 * so tearDown closes all of them, including pickers opened mid-test. pick() takes the intent the
 * calling screen just started and builds the picker from it. It then narrows the list with a
 * search string and taps the city. Finally it hands the picker's result code and intent back
 * through Robolectric's receiveResult, as the system would deliver them.
 */
package com.brimeza.estar.ui.personal.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.brimeza.estar.entity.personal.WeatherEntity;
import com.brimeza.estar.ui.personal.vehicle.activity.CitiesActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.LimitActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.WeatherActivity;
import com.zendalia.qhclw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.LocationConfig;
import app.util.CacheUtils;
import testsupport.AppTest;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * Today's traffic restriction of a city and the forecast, each with the city picked from the
 * list shipped with the app (search, hot cities).
 */
@RunWith(RobolectricTestRunner.class)
public class LimitWeatherTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        // The current city is preset to 深圳, so both screens first load that city.
        LocationConfig.cityName = "深圳";
        // as the main screen does before any location is asked for
        AMapLocationClient.updatePrivacyShow(AppTest.app(), true, true);
        AMapLocationClient.updatePrivacyAgree(AppTest.app(), true);
    }

    @After
    public void tearDown() {
        Views.close(screens.toArray(new ActivityController<?>[0]));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Picks the city in the picker the screen started and hands the answer back. */
    private void pick(Activity from, String search, String city) throws Exception {
        // nextStarted waits up to 2000 ms for the caller's next started intent, which must target
        // the picker.
        Intent request = nextStarted(from, 2000);
        assertEquals(CitiesActivity.class.getName(), request.getComponent().getClassName());
        CitiesActivity cities = open(CitiesActivity.class, request);
        // The test waits for the adapter before typing, so the search acts on the loaded city
        // list.
        waitFor(() -> cities.cityAdapter != null, 8000);
        cities.mCityTabSearchTv.setText(search);
        // A search that filtered nothing would leave both sizes equal and fail here.
        assertTrue(cities.filteredCities.size() < cities.allCities.size());
        // Idling the main looper lets the list redraw with the filtered rows before the city row
        // is looked up by its text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Views.withText(cities.mCityListRv, city).performClick();
        // Tapping a city must finish the picker. Its result code and intent are then passed to the
        // caller.
        assertTrue(cities.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    @Test
    public void showsTodaysRestrictionOfThePickedCity() throws Exception {
        LimitActivity limit = open(LimitActivity.class, new Intent(AppTest.app(), LimitActivity.class));
        waitFor(() -> Views.text(limit.tvContent).contains("该城市暂无机动车尾号限行措施"), 8000);
        limit.centerTitle.performClick();
        pick(limit, "bei", "北京");
        assertEquals("北京", Views.text(limit.centerTitle));
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=0 to Sunday=6. For Wednesday, (4 + 5)
        // % 7 = 2 picks "3 和 8". Saturday gives 5 and Sunday 6, both meaning no restriction.
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String[] tails = {"1 和 6", "2 和 7", "3 和 8", "4 和 9", "5 和 0"};
        String expected = weekday >= 5 ? "今日不限行" : "今日限行尾号：" + tails[weekday];
        waitFor(() -> Views.text(limit.tvContent).contains(expected), 8000);
    }

    @Test
    public void showsTheForecastOfThePickedCityAndReturnsIt() throws Exception {
        WeatherActivity weather = open(WeatherActivity.class, new Intent(AppTest.app(), WeatherActivity.class));
        waitFor(() -> weather.weatherAdapter != null, 8000);
        assertEquals("深圳", Views.text(weather.tvCity));
        // Before any pick, the adapter holds 6 forecast rows for the preset city.
        assertEquals(6, weather.weatherAdapter.getTotalCount());
        weather.findViewById(R.id.ll_city_weather).performClick();
        pick(weather, "成", "成都");
        // The picked city must already be stored under cityKey before the forecast view reloads.
        assertEquals("成都", CacheUtils.getString(AppTest.app(), "cityKey", ""));
        waitFor(() -> "成都".equals(Views.text(weather.tvCity)), 8000);
        // After finish, the result intent must carry a WeatherEntity for the picked city with 7
        // days of data, one more than the 6 rows shown before the pick.
        weather.finish();
        WeatherEntity returned = (WeatherEntity) shadowOf(weather).getResultIntent().getSerializableExtra("dataKey");
        assertEquals("成都", returned.getCity());
        assertEquals(7, returned.getData().size());
    }
}
