/*
 * Robolectric tests of the vehicle list opened from the enterprise dashboard and of the alarm list
 * with its type picker, each starting from a fresh enterprise login. rows reads a list's backing
 * data through its BaseRecyclerAdapter. tapRow scrolls a row into view and clicks its item view,
 * so rows beyond the first screen can be tapped. Tests poll with waitFor because data loads
 * asynchronously.
 */
package com.brimeza.estar.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.estar.entity.enterprise.HomeVehicleEntity;
import com.brimeza.estar.ui.enterprise.home.activity.AlarmActivity;
import com.brimeza.estar.ui.enterprise.home.activity.SelectActivity;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.enterprise.main.fragment.HomeVehicleFragment;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.util.CacheUtils;
import testsupport.AppTest;
import testsupport.StandInSession;

/**
 * The fleet's vehicle list from the dashboard, and its alarms with the alarm-type picker.
 */
@RunWith(RobolectricTestRunner.class)
public class FleetListsTest {

    @Before
    public void login() throws Exception {
        StandInSession.fresh();
        StandInSession.loginEnterprise("13900000001");
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        // Unchecked cast: the list's adapter must be a BaseRecyclerAdapter, or this throws
        // ClassCastException.
        return ((BaseRecyclerAdapter<T>) list.getAdapter()).getData();
    }

    static void tapRow(RecyclerView list, int position) throws Exception {
        // A view holder exists only for a row that has been laid out, so scroll first and then
        // wait up to 3000 ms; without this, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void vehicleListSearchesThePlatesAndShowsOneOnTheMonitor() throws Exception {
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        // Tapping the vehicle total pushes a second fragment onto the home container; the wait
        // covers both the push and the creation of its view.
        EnterpriseHomeTest.home(main).llVehicleSum.performClick();
        waitFor(() -> main.homeContainerFragment.fragments.size() == 2
                && main.homeContainerFragment.fragments.get(1).getView() != null, 3000);
        HomeVehicleFragment vehicles = (HomeVehicleFragment) main.homeContainerFragment.fragments.get(1);
        // The full list must match the dashboard's fleet total of 11.
        waitFor(() -> rows(vehicles.rvVehicle).size() == 11, 5000);

        // "B300" should match 4 plates in the search list, the first being 粤B30001, online.
        vehicles.etSearch.setText("B300");
        waitFor(() -> vehicles.rvSearch.getVisibility() == View.VISIBLE && rows(vehicles.rvSearch).size() == 4, 5000);
        HomeVehicleEntity first = (HomeVehicleEntity) rows(vehicles.rvSearch).get(0);
        assertEquals("粤B30001", first.getPlateNumber());
        assertEquals("在线", first.getStatusName());

        // by voice: the dictation stand-in hears what its "microphone" file says
        java.io.File microphone = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "msc/iat.wav");
        // The file under external storage at msc/iat.wav holds "b1000". After permissions are
        // granted and the voice button is tapped, the search box must read "B1000" in upper case,
        // with 4 matches.
        microphone.getParentFile().mkdirs();
        java.nio.file.Files.write(microphone.toPath(), "b1000".getBytes("UTF-8"));
        AppTest.grantAllPermissions();
        vehicles.rlVoice.performClick();
        waitFor(() -> "B1000".contentEquals(vehicles.etSearch.getText()) && rows(vehicles.rvSearch).size() == 4, 8000);

        // a tap shows the vehicle on the monitor tab
        tapRow(vehicles.rvSearch, 2);
        // Tapping row 2 of the B1000 results must switch the pager to item 1 and show 粤B10003 as
        // the selected vehicle.
        waitFor(() -> main.viewPager.getCurrentItem() == 1, 5000);
        waitFor(() -> main.monitorFragment.selectedMonitor != null && "粤B10003".equals(main.monitorFragment.tvPlate.getText().toString()), 5000);
        // back: to the home tab, then off the vehicle page
        main.onBackPressed();
        assertEquals(0, main.viewPager.getCurrentItem());
        main.onBackPressed();
        assertEquals(1, main.homeContainerFragment.fragments.size());
    }

    @Test
    public void alarmsNeedTypesPickedThenListTheFleetsAlarmsWithAddresses() throws Exception {
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        // With no alarm types cached, the screen shows this prompt instead of loading alarms.
        waitFor(() -> "未设置告警类型，请点击右上角设置".contentEquals(alarms.tvLoadState.getText()), 3000);

        // The title icon starts SelectActivity for a result; the test then builds that activity
        // from the captured intent itself.
        alarms.findViewById(R.id.iv_icon_title).performClick();
        Intent pick = nextStarted(alarms, 3000);
        assertEquals(SelectActivity.class.getName(), pick.getComponent().getClassName());
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, pick).setup().get();
        // The picker must list 7 alarm types.
        waitFor(() -> select.adapter.getData().size() == 7, 3000);
        // Taps toggle: row 0 is turned on and later off again, so rows 5 and 1 stay selected.
        tapRow(select.recyclerView, 0);   // 电瓶欠压
        tapRow(select.recyclerView, 5);   // 离开围栏
        tapRow(select.recyclerView, 0);   // and 电瓶欠压 off again
        tapRow(select.recyclerView, 1);   // 主电被切
        // The right title confirms the choice, finishing with the chosen codes under "dataKey",
        // expected in the order "11037", "4".
        select.findViewById(R.id.tv_right_title).performClick();
        assertTrue(select.isFinishing());
        List<String> picked = (List<String>) shadowOf(select).getResultIntent().getSerializableExtra("dataKey");
        assertEquals(java.util.Arrays.asList("11037", "4"), picked);

        // The result is handed back by hand; each poll also runs any services the screen started,
        // so their work can reach the list.
        shadowOf(alarms).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor(() -> {
            AppTest.runStartedServices();
            return rows(alarms.recyclerView).size() == 2;
        }, 8000);
        assertEquals("共2条消息", alarms.tvQuantity.getText().toString());
        AlarmEntity first = (AlarmEntity) rows(alarms.recyclerView).get(0);
        // The order of the two alarms is not fixed, so either plate is accepted first.
        assertTrue(first.getPlateNumber().equals("粤B10002") || first.getPlateNumber().equals("粤B20001"));
        assertTrue(first.getAddress(), first.getAddress().startsWith("广东省深圳市"));
        // The picked types are stored under the same per-user key that EnterpriseHomeTest seeds.
        assertEquals(picked, CacheUtils.getObject(app(), "alarmTypeKey" + "u4"));

        alarms.finish();
        // Finishing the alarm screen sets a true boolean under "dataKey" as its result.
        assertTrue(shadowOf(alarms).getResultIntent().getBooleanExtra("dataKey", false));
    }
}
