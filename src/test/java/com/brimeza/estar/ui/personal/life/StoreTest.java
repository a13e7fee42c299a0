/*
 * Checks StoreActivity's store list, the picking of a store and the navigation to one. The @Before
 * method logs the owner in, records AMap privacy consent, clears LocationConfig's coordinates,
 * grants location permissions and simulates a GPS fix in Nanshan, Shenzhen. stores opens the list
 * with a dataTypeKey and waits until it holds stores. With mode 1, a tap returns the store as the
 * activity result; with mode 0 it leads to map-app navigation. A place picked in MapSearchActivity
 * switches the list to that place's city.
 */
package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;
import static testsupport.Views.withText;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brimeza.estar.entity.personal.StoreEntity;
import com.brimeza.estar.ui.personal.life.activity.StoreActivity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.LocationConfig;
import testsupport.AppTest;

/**
 * 4S stores near the phone (sorted by distance) or in the city of a searched place; a store is
 * picked for a reservation, or called / navigated to through MapChooseDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void nearNanshan() throws Exception {
        LifeTests.owner();
        // agreed to on the personal main screen, from which the stores open
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(AppTest.app(), true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(AppTest.app(), true);
        // Cleared before each test, so the list must place the phone by the fix simulated below.
        LocationConfig.latitude = 0;
        LocationConfig.longitude = 0;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppTest.app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5340);
        fix.setLongitude(113.9380);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled before the fix is simulated, so the location manager has a
        // GPS location to report.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    private static StoreActivity stores(int dataType) throws Exception {
        Intent intent = new Intent(AppTest.app(), StoreActivity.class).putExtra("dataTypeKey", dataType);
        StoreActivity stores = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        waitFor(() -> stores.storeAdapter.getData().size() > 0, 8000);
        return stores;
    }

    @Test
    public void storesNearMeComeNearestFirstAndOneIsPickedForAReservation() throws Exception {
        StoreActivity stores = stores(1);
        // the phone is in 南山: the city's three stores, the 南山 one first
        assertEquals(3, stores.storeAdapter.getData().size());
        View first = LifeTests.row(stores.recyclerView, 0);
        assertEquals("深圳南山4S店", textOf(first.findViewById(com.zendalia.qhclw.R.id.tv_name_store)));
        // The distance is in kilometres with one decimal; the fix at 22.5340, 113.9380 is under a
        // kilometre from the Nanshan store, hence 0.x.
        assertTrue(textOf(first.findViewById(com.zendalia.qhclw.R.id.tv_distance_store)).matches("距您0\\.\\d公里"));
        // The third and last store is the farthest, the Longgang one.
        assertEquals("深圳龙岗4S店", stores.storeAdapter.getData().get(2).getName());

        first.performClick();
        // In mode 1 a tap ends the list and puts the store under dataKey, the same extra
        // ReserveTest.addScreen feeds back.
        assertTrue(stores.isFinishing());
        StoreEntity picked = (StoreEntity) shadowOf(stores).getResultIntent().getSerializableExtra("dataKey");
        assertEquals("s2", picked.getStoreId());
    }

    @Test
    public void storesInTheCityOfASearchedPlace() throws Exception {
        StoreActivity stores = stores(0);
        stores.tvSearch.performClick();
        Intent search = nextStarted(stores, 2000);
        assertEquals(MapSearchActivity.class.getName(), search.getComponent().getClassName());
        PoiItem place = new PoiItem("B01", new LatLonPoint(23.1508, 113.3253), "广州东站", "东站路1号");
        place.setCityName("广州");
        // Result code 10003 carries the PoiItem under dataKey; afterwards its city name 广州 must
        // appear in the search box, and only the Guangzhou store remains.
        shadowOf(stores).receiveResult(search, 10003, new Intent().putExtra("dataKey", place));
        waitFor(() -> stores.storeAdapter.getData().size() == 1, 5000);
        assertEquals("广州天河4S店", stores.storeAdapter.getData().get(0).getName());
        assertEquals("广州", textOf(stores.tvSearch));
    }

    @Test
    public void aStoreIsNavigatedToWithAMapAppOnly() throws Exception {
        StoreActivity stores = stores(0);
        LifeTests.row(stores.recyclerView, 0).performClick();
        // With no map app installed, the tap only shows a toast.
        assertEquals("手机未安装第三方地图客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the AMap package gives the chooser a navigation target.
        shadowOf(AppTest.app().getPackageManager()).installPackage(amap);
        Thread.sleep(700); // the row takes one tap in 600 ms
        LifeTests.row(stores.recyclerView, 0).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Lets the dialog lay out before its navigate entry is looked up.
        LifeTests.idle();
        // LifeTests.tap climbs to the nearest clickable parent, since the matching text view
        // itself may not take clicks.
        LifeTests.tap(withText(chooser.getWindow().getDecorView(), "导航前往"));
        Intent navigate = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        // The navigation intent targets the AMap package and carries the store's latitude in its
        // URI.
        assertTrue(navigate.getData().toString().contains("lat=22.5332"));
    }
}
