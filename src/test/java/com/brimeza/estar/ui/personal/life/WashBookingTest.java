package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;
import static testsupport.Views.withText;

import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brimeza.estar.entity.personal.CouponEntity;
import com.brimeza.estar.entity.personal.ServicePlaceEntity;
import com.brimeza.estar.ui.personal.life.activity.CouponListActivity;
import com.brimeza.estar.ui.personal.life.activity.ServicePlaceActivity;
import com.brimeza.estar.ui.personal.life.activity.WashWebActivity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.estar.ui.personal.vehicle.activity.CitiesActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Views;

/**
 * The car-wash booking page (wash.example, driven through its buttons) and the app's side of its
 * JS bridge: the coupon picker and the service-place picker, then the booked order.
 */
@RunWith(RobolectricTestRunner.class)
public class WashBookingTest {

    private static PoiItem place(String name, double lat, double lon, String district) {
        // The address is the name plus 路1号, so 科技园 gives 科技园路1号, the text later expected in the
        // search field.
        PoiItem poi = new PoiItem("B0", new LatLonPoint(lat, lon), name, name + "路1号");
        // Province, city and district come before the address to form the full service place, for
        // example 广东省深圳市南山区科技园路1号.
        poi.setProvinceName("广东省");
        poi.setCityName("深圳市");
        poi.setAdName(district);
        return poi;
    }

    /** The service-place screen as the page opens it: the areas of the place's city drawn. */
    private static ServicePlaceActivity open(Intent opened) throws Exception {
        ServicePlaceActivity screen = Robolectric.buildActivity(ServicePlaceActivity.class, opened).setup().get();
        // 深圳's service areas (福田区, 南山区) from their boundaries
        waitFor(() -> screen.polygons.size() == 2, 8000);
        assertEquals("深圳市", textOf(screen.findViewById(com.zendalia.qhclw.R.id.tv_right_title)));
        return screen;
    }

    private static void search(ServicePlaceActivity screen, PoiItem poi) throws Exception {
        Thread.sleep(700);
        screen.tvSearch.performClick();
        Intent search = nextStarted(screen, 2000);
        assertEquals(MapSearchActivity.class.getName(), search.getComponent().getClassName());
        // The picked place goes back to the place screen with result code 10003.
        shadowOf(screen).receiveResult(search, 10003, new Intent().putExtra("dataKey", poi));
    }

    @Test
    public void aWashIsBookedWithACouponAtAPlaceInTheServiceArea() throws Exception {
        LifeTests.owner();
        Intent intent = new Intent(AppTest.app(), WashWebActivity.class)
                .putExtra("webTitleKey", "洗车预约").putExtra("webUrlKey", "http://wash.example:9097/#");
        WashWebActivity wash = Robolectric.buildActivity(WashWebActivity.class, intent).setup().get();
        // The page is ready once it shows the logged-in user.
        waitFor(() -> withText(wash.mWebView, "用户：u1") != null, 5000);

        withText(wash.mWebView, "预约明天10:00").performClick();
        // Booking tomorrow at ten stores a reservation time ending in 10:00:00. The same value
        // must reach the order.
        assertTrue(wash.reservationTime.endsWith(" 10:00:00"));
        withText(wash.mWebView, "选择抵扣券").performClick();
        Intent coupons = nextStarted(wash, 2000);
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, coupons).setup().get();
        // the expired one is not offered
        waitFor(() -> list.tvLoadState.getVisibility() != android.view.View.VISIBLE
                && Views.withText(list.recyclerView, "洗车抵扣券") != null, 5000);
        assertTrue(Views.withText(list.recyclerView, "新用户洗车券") == null);
        // A long press on the first row picks that coupon and sets the list's result.
        LifeTests.row(list.recyclerView, 0).performLongClick();
        CouponEntity coupon = (CouponEntity) shadowOf(list).getResultIntent().getSerializableExtra("dataKey");
        // Handing the list's result back under 10001 gives the page the coupon, and the page then
        // shows -10元.
        shadowOf(wash).receiveResult(coupons, 10001, shadowOf(list).getResultIntent());
        LifeTests.idle();
        assertEquals("抵扣券：-10元", textOf(withText(wash.mWebView, "抵扣券：-10元")));

        withText(wash.mWebView, "选择服务位置").performClick();
        Intent places = nextStarted(wash, 2000);
        assertEquals(ServicePlaceActivity.class.getName(), places.getComponent().getClassName());
        ServicePlaceActivity screen = open(places);
        // 科技园 in 南山区 lies inside one of the two drawn areas, so the place is accepted.
        search(screen, place("科技园", 22.5401, 113.9520, "南山区"));
        LifeTests.idle();
        assertEquals("科技园路1号", textOf(screen.tvSearch));
        screen.finish();
        // The picked place is read from the result the screen left when it finished, then handed
        // to the page.
        ServicePlaceEntity picked = (ServicePlaceEntity) shadowOf(screen).getResultIntent().getSerializableExtra("dataKey");
        shadowOf(wash).receiveResult(places, 10001, shadowOf(screen).getResultIntent());
        LifeTests.idle();
        assertTrue(withText(wash.mWebView, "服务位置：" + picked.getServicePlace()) != null);

        withText(wash.mWebView, "提交订单").performClick();
        waitFor(wash::isFinishing, 5000);
        assertEquals(10001, shadowOf(wash).getResultCode());
        Map<String, Object> order = LifeTests.lastWashOrder();
        assertEquals(1.0, order.get("orderStatus"));
        assertEquals(coupon.getId(), order.get("couponId"));
        // Without a coupon a wash is listed at 30.00 in WashOrderTest, and the 10元 coupon brings
        // it to 20.00.
        assertEquals("20.00", order.get("payAmount"));
        assertEquals("广东省深圳市南山区科技园路1号", order.get("servicePlace"));
        assertEquals(wash.reservationTime, order.get("reservationTime"));
    }

    @Test
    public void anotherCitysAreasServeThereAndAPlaceOutsideThemIsRefused() throws Exception {
        LifeTests.owner();
        ServicePlaceEntity home = new ServicePlaceEntity();
        home.setServicePlace("广东省深圳市福田区福中三路深圳市民中心");
        home.setLat(22.5431);
        home.setLon(114.0579);
        Intent intent = new Intent(AppTest.app(), ServicePlaceActivity.class).putExtra("dataKey", home);
        ServicePlaceActivity screen = open(intent);
        // 龙岗区 is not one of 深圳's two served districts, so the place is refused with a toast.
        search(screen, place("龙岗中心城", 22.7205, 114.2466, "龙岗区"));
        assertEquals("该位置不在服务区", ShadowToast.getTextOfLatestToast());

        // The city title opens the city list. Returning 广州 redraws the service areas for that
        // city.
        screen.findViewById(com.zendalia.qhclw.R.id.tv_right_title).performClick();
        Intent cities = nextStarted(screen, 2000);
        assertEquals(CitiesActivity.class.getName(), cities.getComponent().getClassName());
        shadowOf(screen).receiveResult(cities, android.app.Activity.RESULT_OK, new Intent().putExtra("dataKey", "广州"));
        // 广州 is served in 天河区 only
        waitFor(() -> screen.polygons.size() == 1, 8000);
        PoiItem station = place("广州东站", 23.1508, 113.3253, "天河区");
        // place() always sets 深圳市, so the city is changed here to match the 广州 areas.
        station.setCityName("广州市");
        search(screen, station);
        assertEquals("广州东站路1号", textOf(screen.tvSearch));
        screen.finish();
        ServicePlaceEntity picked = (ServicePlaceEntity) shadowOf(screen).getResultIntent().getSerializableExtra("dataKey");
        // The accepted place keeps the latitude of the searched point.
        assertEquals(23.1508, picked.getLat(), 1e-6);
    }

    @Test
    public void theSavedPlaceIsMarkedOnceItsCitysAreasAreDrawn() throws Exception {
        LifeTests.owner();
        ServicePlaceEntity home = new ServicePlaceEntity();
        home.setServicePlace("广东省深圳市福田区福中三路深圳市民中心");
        home.setLat(22.5431);
        home.setLon(114.0579);
        ServicePlaceActivity screen = open(new Intent(AppTest.app(), ServicePlaceActivity.class).putExtra("dataKey", home));
        // open() has already waited for the areas to be drawn, so by now the saved place's marker
        // is at its coordinates.
        assertEquals(22.5431, screen.marker.getPosition().latitude, 1e-6);
        assertEquals(114.0579, screen.marker.getPosition().longitude, 1e-6);
    }
}
