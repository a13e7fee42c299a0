/*
 * Drives three personal Mine screens under Robolectric after a session reset and a personal login:
 * choosing the default navigation app, setting synchronised places through the map search screen,
 * and opening the licence photo preview. Each test builds its activity directly and works through
 * views and fields the activities expose. Robolectric only records a started activity, so the test
 * hands results back itself with receiveResult or builds the next screen from the recorded intent.
 * Asynchronous work is awaited with waitFor, which polls a condition up to a timeout.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.brimeza.estar.ui.personal.map.activity.MapSearchActivity;
import com.brimeza.estar.ui.personal.mine.activity.LicenseActivity;
import com.brimeza.estar.ui.personal.mine.activity.NavigateActivity;
import com.brimeza.estar.ui.personal.mine.activity.PhotoPreviewActivity;
import com.brimeza.estar.ui.personal.mine.activity.SynchronizeActivity;
import com.brimeza.estar.ui.personal.mine.fragment.PhotoPreviewFragment;
import com.zendalia.qhclw.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowGestureDetector;
import org.robolectric.shadows.ShadowToast;

import app.util.CacheUtils;
import standin.StandIns;
import standin.VehicleBindService;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The smaller Mine screens: the default navigation app, the places synchronised to the head unit,
 * and the business licence photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Every test in the class starts from the same state set up here: fresh first, then a personal
     * login with one fixed number.
     */
    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    @Test
    public void picksAnInstalledMapAppAsTheDefaultNavigation() throws Exception {
        // Only one map package is installed in the shadow package manager, so row 1 can be chosen
        // and row 2 cannot; row 0 is the starting selection.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app().getPackageManager()).installPackage(baidu);
        NavigateActivity screen = Robolectric.buildActivity(NavigateActivity.class).setup().get();

        // A long click on a row whose app is not installed leaves selectedPosition at 0 and shows
        // a toast instead of saving anything.
        VehicleListTest.row(screen.recyclerView, 2).performLongClick();
        assertEquals("手机未安装腾讯地图客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.adapter.selectedPosition);
        // Long-clicking the installed app's row moves the selection to 1 and saves 1 under
        // navi_default; the default 0 given to getInt would fail the check if nothing had been
        // saved.
        VehicleListTest.row(screen.recyclerView, 1).performLongClick();
        assertEquals(1, screen.adapter.selectedPosition);
        assertEquals(1, CacheUtils.getInt(app(), "navi_default", 0));
        // Only the selected row shows its tick icon, so row 0 loses it after the change.
        assertEquals(View.VISIBLE, VehicleListTest.row(screen.recyclerView, 1).findViewById(R.id.iv_select_navigate).getVisibility());
        assertEquals(View.GONE, VehicleListTest.row(screen.recyclerView, 0).findViewById(R.id.iv_select_navigate).getVisibility());
    }

    @Test
    public void setsTheHomeAddressForTheHeadUnit() throws Exception {
        SynchronizeActivity screen = Robolectric.buildActivity(SynchronizeActivity.class).setup().get();
        // The list loads asynchronously; the test waits for exactly two entries, which later
        // checks treat as the home row at 0 and the company row at 1.
        waitFor(() -> screen.adapter.getTotalCount() == 2, 5000);
        // Tapping row 0's title starts the map search for a result, with 1 in dataTypeKey.
        VehicleListTest.row(screen.recyclerView, 0).findViewById(R.id.rl_title_synchronize).performClick();
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MapSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1, search.intent.getIntExtra("dataTypeKey", 0));

        // The search result is built by hand and returned under dataKey as if the search screen
        // had finished with RESULT_OK.
        PoiItem place = new PoiItem("p1", new LatLonPoint(22.540503, 113.934528), "深圳湾科技生态园", "科技南十二路");
        place.setProvinceName("广东省");
        place.setCityName("深圳市");
        place.setAdName("南山区");
        shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("dataKey", place));
        // The toast signals that the submit has finished; after it the backend store holds the
        // places list for user u1.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        List<Map<String, Object>> places = StandIns.backend().store.area(VehicleBindService.class).places.get("u1");
        assertEquals("家", places.get(0).get("addrName"));
        // Latitude is stored scaled by a million: 22.540503 becomes 22540503.0, checked within
        // 0.5.
        assertEquals(22540503.0, (Double) places.get(0).get("latitude"), 0.5);

        // refresh reloads the list, so row 0 now shows the chosen place's name while row 1 keeps
        // its company title.
        screen.refresh();
        waitFor(() -> "深圳湾科技生态园".equals(((TextView) VehicleListTest.row(screen.recyclerView, 0)
                .findViewById(R.id.tv_trademark_synchronize)).getText().toString()), 5000);
        assertEquals("公司", ((TextView) VehicleListTest.row(screen.recyclerView, 1).findViewById(R.id.tv_title_synchronize)).getText().toString());
    }

    @Test
    public void showsTheBusinessLicenceAndClosesOnATap() throws Exception {
        // Tapping the licence text starts the preview; nextStarted returns that intent, and
        // building the preview from it gives a pager with one page.
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        licence.tvLicense.performClick();
        Intent started = nextStarted(licence, 2000);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, started).setup().get();
        assertEquals(1, preview.mViewPager.getAdapter().getCount());
        PhotoPreviewFragment page = (PhotoPreviewFragment) preview.fragments.get(0);
        // The photo loads asynchronously, so the test waits for a drawable before touching the
        // view.
        waitFor(() -> page.photoView.getDrawable() != null, 5000);

        View photo = page.photoView;
        // The view gets a 720 by 1200 layout so the touch at 360, 600 lands in its centre.
        photo.layout(0, 0, 720, 1200);
        MotionEvent up = Views.touch(photo, 360, 600);
        // the framework's gesture recognition (a shadow here) confirms the single tap
        ((GestureDetector.OnDoubleTapListener) shadowOf(ShadowGestureDetector.getLastActiveDetector()).getListener()).onSingleTapConfirmed(up);
        // A confirmed single tap finishes the preview, which waitFor observes through isFinishing.
        waitFor(preview::isFinishing, 3000);
    }
}
