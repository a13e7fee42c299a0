/*
 * Exercises the nearby-places and place-search activities, each built directly under Robolectric,
 * with the phone placed at 22.5405, 114.0580 by Device.locate. login() also records the AMap
 * privacy consent before any of these screens is built. Results come back asynchronously, so each
 * test waits on adapter counts with 15 second limits before it checks titles, order and distances.
 * The search test also covers the history kept in CacheUtils under "mapSearchHistoryKey" and the
 * empty-result state.
 */
package com.brimeza.estar.ui.personal.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.PoiItem;
import com.brimeza.estar.entity.personal.MapSearchEntity;
import com.brimeza.estar.ui.personal.map.activity.AroundActivity;
import com.brimeza.estar.ui.personal.map.activity.AroundDetailActivity;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.zendalia.qhclw.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.CacheUtils;
import testsupport.Device;
import testsupport.StandInSession;

/**
 * Nearby places by category and the place search (text, voice, history), answered by the AMap
 * REST stand-in from its gazetteer.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundAndSearchTest {

    @Before
    public void login() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        Device.locate(22.5405, 114.0580);
        // the main screen reports the privacy consent to AMap before any of these screens opens
        AMapLocationClient.updatePrivacyShow(app(), true, true);
        AMapLocationClient.updatePrivacyAgree(app(), true);
    }

    @Test
    public void nearbyFuelStationsAreSortedByDistanceAndOfferNavigation() throws Exception {
        AroundActivity around = Robolectric.buildActivity(AroundActivity.class).setup().get();
        around.findViewById(R.id.iv_oil_around).performClick();
        Intent intent = nextStarted(around, 2000);
        // The detail screen is built from the intent the oil icon started, so it gets whatever
        // extras that click put on it.
        AroundDetailActivity detail = Robolectric.buildActivity(AroundDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.adapter.getTotalCount() > 0, 15000);

        List<PoiItem> found = detail.adapter.getData();
        // within the service's 5 km around the phone, nearest first; the Nanshan station is too far
        assertEquals(2, found.size());
        assertEquals("深南加油站", found.get(0).getTitle());
        assertEquals("彩田加油站", found.get(1).getTitle());
        // The order is checked by distance as well, not only by title.
        assertTrue(found.get(0).getDistance() < found.get(1).getDistance());

        View row = detail.recyclerView.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.iv_navi_around_detail).performClick();
        // No AMap app is installed here, so the navigation button can only show its toast.
        assertEquals("手机未安装高德地图客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchesByTextKeepsThePickedPlaceInHistoryAndClearsIt() throws Exception {
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        search.etSearch.setText("火车站");
        // the app names no city: the stations of every city the stand-in knows
        waitFor(() -> search.searchAdapter.getTotalCount() == 4, 15000);
        // names holding the words come first
        assertEquals("罗湖火车站", search.searchAdapter.getData().get(0).getTitle());

        // Clicking a result row puts that place at index 0 of the cached history list.
        search.rvSearch.getLayoutManager().findViewByPosition(0).performClick();
        @SuppressWarnings("unchecked")
        List<MapSearchEntity> kept = (List<MapSearchEntity>) CacheUtils.get(app(), "mapSearchHistoryKey");
        assertEquals("罗湖火车站", kept.get(0).getTitle());

        search.etSearch.setText("");
        // Emptying the search text brings the history list back in place of the results.
        assertEquals(View.VISIBLE, search.rvHistory.getVisibility());
        search.onClear();
        // onClear only asks; the history is emptied by the confirm button of the prompt dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_promptDialog).performClick();
        assertEquals(0, search.historyAdapter.getTotalCount());
        // After the clear the cache entry is gone rather than kept as an empty list.
        assertNull(CacheUtils.get(app(), "mapSearchHistoryKey"));

        search.etSearch.setText("不存在的地方");
        waitFor(() -> search.tvLoadState.getVisibility() == View.VISIBLE, 15000);
        // A query with no match shows the load_null string in tvLoadState.
        assertEquals(search.getString(R.string.load_null), search.tvLoadState.getText().toString());
    }

    @Test
    public void searchesByVoice() throws Exception {
        // The phrase is queued before the activity is built, so the voice button returns it.
        Device.say("深圳北站");
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        search.rlVoice.performClick();
        // Idling the main looper runs the work the voice click posted before the search is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> search.searchAdapter.getTotalCount() == 1, 15000);
        // The recognised phrase is written into the search field and searched like typed text.
        assertEquals("深圳北站", search.etSearch.getText().toString());
        assertEquals("深圳北站", search.searchAdapter.getData().get(0).getTitle());
    }
}
