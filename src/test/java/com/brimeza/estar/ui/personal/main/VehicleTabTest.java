/*
 * Checks the vehicle tab of the personal main screen: its weather text, the finance dialog and the
 * function tiles that start other activities. setUp resets the session and logs in 13800000001
 * before every test, and open() builds the activity into main so tearDown can close it and
 * disconnect the WebSocketManager singleton. The weather is expected for 深圳 when no location is
 * given, and for the city of a simulated GPS fix otherwise, with the city and its weather entity
 * read back through CacheUtils under "cityKey" and "weatherKey" followed by the city. Expected
 * values are taken from the backend store or the cache rather than written as literals.
 */
package com.brimeza.estar.ui.personal.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.brimeza.estar.entity.personal.WeatherEntity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.CarCheckingActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.CarTravelActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.ControlActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.LimitActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.WeatherActivity;
import com.brimeza.estar.widget.dialog.FinanceDialog;
import com.brimeza.library.activity.BaseWebActivity;
import com.zendalia.qhclw.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.estar.websocket.WebSocketManager;
import app.util.CacheUtils;
import standin.StandIns;
import standin.Store;
import standin.WeatherHost;
import testsupport.AppTest;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The vehicle tab: today's weather of the city (the cached one, or the one the phone is in), the
 * finance offers and the vehicle functions.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleTabTest {

    private ActivityController<PersonalMainActivity> main;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    @After
    public void tearDown() {
        Views.close(main);
        WebSocketManager.getInstance().disconnect();
    }

    private PersonalMainActivity open() {
        main = Robolectric.buildActivity(PersonalMainActivity.class).setup();
        return main.get();
    }

    @Test
    public void showsTodaysWeatherOfTheCityAndOpensTheForecast() throws Exception {
        Store store = StandIns.backend().store;
        Object today;
        synchronized (store) {
            // Today's temperature is the "tem" field of the first entry in the forecast's "data"
            // list, read under the store's lock.
            today = ((Map<?, ?>) ((List<?>) new WeatherHost(store).forecast("深圳").get("data")).get(0)).get("tem");
        }
        PersonalMainActivity activity = open();
        TextView weather = activity.findViewById(R.id.tv_weather_vehicle);
        // The text equals that value only once the forecast has loaded, so this wait is also the
        // load check.
        waitFor(() -> today.equals(weather.getText().toString()), 8000);
        weather.performClick();
        assertEquals(WeatherActivity.class.getName(), nextStarted(activity, 2000).getComponent().getClassName());
    }

    @Test
    public void financeOffersOpenInAWebPage() throws Exception {
        // The title is URL-encoded because it travels in a query string; the dialog button is then
        // found by its plain text.
        StandIns.dev("finance", "title=%E8%BD%A6%E8%BE%86%E5%88%86%E6%9C%9F");
        PersonalMainActivity activity = open();
        waitFor(() -> Views.dialog() instanceof FinanceDialog, 8000);
        Views.clickInDialog("车辆分期");
        Intent web = nextStarted(activity, 2000);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("车辆分期", web.getStringExtra("webTitleKey"));
        // The web page is the backend's finance page 1, opened with the offer's title.
        assertEquals(StandIns.BACKEND + "/starApp/finance/1.html", web.getStringExtra("webUrlKey"));
    }

    @Test
    public void theVehicleFunctionsOpenTheirScreens() throws Exception {
        PersonalMainActivity activity = open();
        // The tiles are clicked only once the fragment is resumed.
        waitFor(() -> activity.vehicleFragment.isResumed(), 8000);
        int[] functions = {R.id.rl_control_vehicle, R.id.rl_driver_vehicle, R.id.rl_detect_vehicle, R.id.ll_limit_vehicle};
        // The two arrays pair by index, so a new tile and its expected screen must go in at the
        // same position.
        Class<?>[] screens = {ControlActivity.class, CarTravelActivity.class, CarCheckingActivity.class, LimitActivity.class};
        for (int i = 0; i < functions.length; i++) {
            activity.findViewById(functions[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity, 2000).getComponent().getClassName());
        }
    }

    @Test
    public void theWeatherFollowsTheCityThePhoneIsIn() throws Exception {
        // Fine location permission is granted before the fix is simulated and before the activity
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The fix lies at 39.9087, 116.3975 with 10 m accuracy and the current time.
        shadowOf((LocationManager) AppTest.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        PersonalMainActivity activity = open();
        // The city reaches the cache first and the weather entity under "weatherKey北京" after it,
        // so the two waits run in that order.
        waitFor(() -> "北京".equals(CacheUtils.getString(AppTest.app(), "cityKey", "")), 8000);
        waitFor(() -> CacheUtils.getObject(AppTest.app(), "weatherKey北京") != null, 8000);
        WeatherEntity beijing = (WeatherEntity) CacheUtils.getObject(AppTest.app(), "weatherKey北京");
        TextView weather = activity.findViewById(R.id.tv_weather_vehicle);
        // The tab's text is compared with today's entry of the cached entity.
        waitFor(() -> beijing.getData().get(0).getTem().equals(weather.getText().toString()), 8000);
    }
}
