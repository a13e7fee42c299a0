/*
 * Robolectric tests that open each report screen with the extras its filter screen would send,
 * then check the rows, the count label and the copied text. Before a report opens, drive feeds
 * points for a terminal serial through the telemetry control. Its returned map gives values such
 * as totalMile that the screen must show. open builds the activity and waits until the count label
 * begins with 共. copyAll goes through edit, select all and copy, then reads the clipboard. The
 * screen size set on the class keeps the rows laid out, which rowTexts needs because it reads only
 * laid-out views.
 */
package com.brimeza.estar.ui.enterprise.report;

import static com.brimeza.estar.ui.enterprise.report.ReportFiltersTest.intent;
import static com.brimeza.estar.ui.enterprise.report.ReportFiltersTest.rowTexts;
import static com.brimeza.estar.ui.enterprise.report.ReportFiltersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTest.app;
import static testsupport.AppTest.waitFor;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeza.estar.ui.enterprise.report.activity.AlarmStatisticalActivity;
import com.brimeza.estar.ui.enterprise.report.activity.DriveActivity;
import com.brimeza.estar.ui.enterprise.report.activity.ElectricityActivity;
import com.brimeza.estar.ui.enterprise.report.activity.IgnitionActivity;
import com.brimeza.estar.ui.enterprise.report.activity.MileageActivity;
import com.brimeza.estar.ui.enterprise.report.activity.OfflineActivity;
import com.brimeza.estar.ui.enterprise.report.activity.OnlineActivity;
import com.brimeza.estar.ui.enterprise.report.activity.RealtimeMileageActivity;
import com.brimeza.estar.ui.enterprise.report.activity.SmartCarActivity;
import com.brimeza.estar.ui.enterprise.report.activity.SpeedingActivity;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import standin.StandIns;
import testsupport.StandInSession;

/**
 * Each report, opened with the filters its filter screen hands over, shows what the stand-in
 * computed from the fleet's reports (the seeded week, and the points the test adds through the
 * simulator control), and copies its rows to the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ReportScreensTest {

    /** when the stand-in was reset: the points the test adds come after it */
    long t0;

    /**
     * t0 is read after the reset and before login, so the time windows below are measured from the
     * reset.
     */
    @Before
    public void login() throws Exception {
        StandInSession.fresh();
        t0 = System.currentTimeMillis();
        StandInSession.loginEnterprise("13900000002");
    }

    /**
     * Formats the time in the local time zone with seconds, the form the report extras use.
     */
    static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The simulator: the terminal reports its next point; answers its location. */
    static Map<String, Object> drive(String sn, boolean acc, int speed) throws Exception {
        // Sends sn, acc and speed as a query string and returns the control's answer. Tests read
        // totalMile from that answer.
        return StandIns.dev("telemetry", "sn=" + sn + "&acc=" + acc + "&speed=" + speed);
    }

    /** A report screen opened with its filters, once its first page is shown. */
    static <A extends Activity> A open(Class<A> screen, Object... extras) throws Exception {
        A activity = Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
        // The first page counts as shown once the count label starts with 共, as in 共1条消息.
        waitFor(() -> text(activity, R.id.tv_quantity_smart_car).startsWith("共"), 5000);
        return activity;
    }

    static RecyclerView list(Activity report) {
        // All the list reports shown here, except mileage, use this RecyclerView id and the
        // _smart_car ids for the count label and edit bar.
        return report.findViewById(R.id.recyclerView_smart_car);
    }

    /** Edit, select all, copy: what lands on the clipboard. */
    static String copyAll(Activity report) throws Exception {
        // The title bar's right text switches the screen into edit mode.
        report.findViewById(R.id.tv_right_title).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.rl_edit_smart_car).getVisibility());
        report.findViewById(R.id.tv_all_smart_car).performClick();
        report.findViewById(R.id.tv_copy_smart_car).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first item in the primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void smartCarSumsTheDrivingInTheWindow() throws Exception {
        // Speeds 40 then 80 then 150 rise twice and 150 then 20 falls once, which matches the 2
        // speed-ups and 1 slow-down asserted below. The 150 point is the one over-speed alarm.
        for (int speed : new int[]{40, 80, 150, 20}) {
            drive("T20001", true, speed);
        }
        // Turning acc off closes the trip.
        drive("T20001", false, 0);
        // on the road again: the unfinished trip counts in neither the distance nor the fuel
        drive("T20001", true, 20);
        Map<String, Object> driving = drive("T20001", true, 20);
        // The window runs from 30 seconds to one hour after t0.
        SmartCarActivity report = open(SmartCarActivity.class, "organizationIdKey", "2", "groupIdKey", "21",
                "vehiclePlateKey", "粤B50001", "startTimeKey", at(t0 + 30000), "endTimeKey", at(t0 + 3600000));
        assertEquals("共1条消息", text(report, R.id.tv_quantity_smart_car));
        View row = list(report).getChildAt(0);
        assertEquals("分时租赁", cell(row, R.id.tv_mode_smart_car));
        // The total mileage cell must equal the odometer the last point reported.
        assertEquals(driving.get("totalMile"), cell(row, R.id.tv_total_mileage_smart_car));
        assertEquals("4.2", cell(row, R.id.tv_cumulative_mileage_smart_car));
        assertEquals("8.0", cell(row, R.id.tv_consume_oil_smart_car));
        assertEquals("4", cell(row, R.id.tv_cumulative_duration_smart_car));
        assertEquals("2", cell(row, R.id.tv_speedUp_smart_car));
        assertEquals("1", cell(row, R.id.tv_slowDown_smart_car));
        assertEquals("1", cell(row, R.id.tv_alarm_smart_car));
        String copied = copyAll(report);
        assertTrue(copied, copied.startsWith("车牌号:粤B50001\n所属机构:深圳车队\n车辆识别码:LFV2A2150N3000001\n设备模式:分时租赁\n"));
        assertTrue(copied, copied.contains("\n超速报警(次):1\n"));
    }

    static String cell(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void speedingListsTheOverSpeedReportsNewestFirst() throws Exception {
        drive("T20001", true, 60);
        // Only the 151 point becomes a new over-speed record, and the 60 point adds none.
        drive("T20001", true, 151);
        // The window starts a day before t0, so the seeded over-speed run falls inside it.
        SpeedingActivity report = open(SpeedingActivity.class, "organizationIdKey", "2", "groupIdKey", "21",
                "startTimeKey", at(t0 - 24 * 3600000L), "endTimeKey", at(t0 + 3600000));
        // the seeded over-speed run half an hour ago, and the new one on top
        assertEquals("共2条消息", text(report, R.id.tv_quantity_smart_car));
        assertEquals(Arrays.asList("151.0", "132.0"), rowTexts(list(report), R.id.tv_speed_speeding));
        String copied = copyAll(report);
        assertTrue(copied, copied.startsWith("车牌号:粤B50001\n所属机构:深圳车队\n车载号码:12000100\n速度(km/h):151.0\n"));
    }

    @Test
    public void offlineListsTerminalsSilentLongerThanTheSetDuration() throws Exception {
        // days is in hours, as 2天 became 48 in ReportFiltersTest, so 72 means three days.
        // groupIdKey 2 is the organization, so all its groups are searched.
        OfflineActivity report = open(OfflineActivity.class, "organizationIdKey", "2", "groupIdKey", "2",
                "attributes", "1", "days", "72");
        assertEquals(Arrays.asList("粤B50002"), rowTexts(list(report), R.id.tv_plate_offline));
        View row = list(report).getChildAt(0);
        assertTrue(Double.parseDouble(cell(row, R.id.tv_offline_time_offline)) >= 5);
        assertEquals("主电被切", cell(row, R.id.tv_reason_offline));
        assertEquals("TBOX终端", cell(row, R.id.tv_terminal_type_offline));
        String copied = copyAll(report);
        assertTrue(copied, copied.startsWith("车牌号:粤B50002\n所属机构:深圳车队\n车载号码:12000200\n"));
        assertTrue(copied, copied.contains("\n离线原因(警情):主电被切\n"));
    }

    @Test
    public void mileageIsTheDistanceDrivenInTheWindow() throws Exception {
        drive("T20001", true, 60);
        drive("T20001", true, 60);
        Map<String, Object> last = drive("T20001", false, 60);
        // The mileage screen has no count label, so it is built directly and the wait is on its
        // mileage text.
        MileageActivity report = Robolectric.buildActivity(MileageActivity.class, intent(MileageActivity.class,
                "organizationIdKey", "2", "groupIdKey", "21", "vehiclePlateKey", "粤B50001",
                "startTimeKey", at(t0 + 30000), "endTimeKey", at(t0 + 3600000))).setup().get();
        waitFor(() -> !text(report, R.id.tv_drive_mileage_mileage).isEmpty(), 5000);
        assertEquals("粤B50001", text(report, R.id.tv_plate_mileage));
        // Two moving points at 60 and a stop give 2.0 for the window.
        assertEquals("2.0", text(report, R.id.tv_drive_mileage_mileage));
        assertEquals(last.get("totalMile"), text(report, R.id.tv_cumulative_mileage_mileage));
        // The start time shown is the window's start.
        assertEquals(at(t0 + 30000), text(report, R.id.tv_start_time_mileage));
    }

    @Test
    public void realtimeMileageShowsEachFleetVehicleOdometer() throws Exception {
        // Turning acc off on T20003 makes it report a fresh odometer, and the first row, 粤A20003,
        // must show that value.
        Map<String, Object> now = drive("T20003", false, 0);
        RealtimeMileageActivity report = open(RealtimeMileageActivity.class, "organizationIdKey", "2", "groupIdKey", "2");
        // the whole fleet, and only the fleet (no personal cars)
        assertEquals("共4条消息", text(report, R.id.tv_quantity_smart_car));
        // Four fleet vehicles from both groups, in this order.
        assertEquals(Arrays.asList("粤A20003", "粤A20004", "粤B50001", "粤B50002"),
                rowTexts(list(report), R.id.tv_plate_realtime_mileage));
        assertEquals(now.get("totalMile"), cell(list(report).getChildAt(0), R.id.tv_obd_realtime_mileage));
        String copied = copyAll(report);
        assertTrue(copied, copied.startsWith("车牌号:粤A20003\n所属机构:广州车队\nOBD里程:" + now.get("totalMile") + "\n"));
    }

    @Test
    public void onlineListsVehiclesReportingButNotMovingForDays() throws Exception {
        // Lists vehicles that report but have not moved for the given number of days, here 2.
        OnlineActivity report = open(OnlineActivity.class, "organizationIdKey", "2", "groupIdKey", "2", "days", "2");
        assertEquals(Arrays.asList("粤A20004"), rowTexts(list(report), R.id.tv_plate_online));
        assertTrue(Double.parseDouble(cell(list(report).getChildAt(0), R.id.tv_not_moved_online)) >= 3);
        String copied = copyAll(report);
        assertTrue(copied, copied.startsWith("车牌号:粤A20004\n所属机构:广州车队\n"));
        assertTrue(copied, copied.contains("\n电压(V):11.2\n"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void driveListsTheTripsAndLoadsTheNextPage() throws Exception {
        // Each loop is one trip of two moving points and a stop, so 11 trips in all.
        for (int trip = 0; trip < 11; trip++) {
            drive("T20001", true, 50);
            drive("T20001", true, 50);
            drive("T20001", false, 0);
        }
        DriveActivity report = open(DriveActivity.class, "organizationIdKey", "2", "groupIdKey", "21",
                "startTimeKey", at(t0 + 30000), "endTimeKey", at(t0 + 3600000));
        assertEquals("共11条消息", text(report, R.id.tv_quantity_smart_car));
        // The first page holds 10 rows, and scrolling to the end loads the 11th.
        assertEquals(10, report.adapter.getData().size());
        RecyclerView list = list(report);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> report.adapter.getData().size() == 11, 5000);
        assertEquals("0.8", report.adapter.getData().get(10).getSingleRunMile());
        String copied = copyAll(report);
        // Splitting on the row header gives one more piece than there are headers when text
        // follows the last one, so the headers number length − 1 = 11.
        assertEquals(11, copied.split("车牌号:粤B50001\n").length - 1);
        // the held rows handed back stay
        report.adapter.setData(report.adapter.getData());
        // Setting the adapter's own list back must not clear or duplicate it.
        assertEquals(11, report.adapter.getData().size());
    }

    @Test
    public void alarmStatisticsListTheAlarmsOfTheTypeAndTheirHandling() throws Exception {
        AlarmStatisticalActivity report = open(AlarmStatisticalActivity.class, "organizationIdKey", "2", "groupIdKey", "2",
                "alarmType", "11037");
        assertEquals(Arrays.asList("粤B50001"), rowTexts(list(report), R.id.tv_plate_alarm_statistical));
        View row = list(report).getChildAt(0);
        assertEquals("离开围栏", cell(row, R.id.tv_type_alarm_statistical));
        // The row shows the alarm as handled (是) and an unhandled time of 2.0.
        assertEquals("是", cell(row, R.id.tv_process_alarm_statistical));
        assertEquals("2.0", cell(row, R.id.tv_unprocessed_time_alarm_statistical));
        String copied = copyAll(report);
        assertTrue(copied, copied.contains("警情类型:离开围栏\n"));
    }

    @Test
    public void electricityListsPassiveTerminalsAtOrBelowThePercentage() throws Exception {
        // 粤A20003 at 15% is at or below 20, so it is the only row.
        ElectricityActivity report = open(ElectricityActivity.class, "organizationIdKey", "2", "groupIdKey", "2", "percent", "20");
        assertEquals(Arrays.asList("粤A20003"), rowTexts(list(report), R.id.tv_plate_electricity));
        assertEquals("15%", cell(list(report).getChildAt(0), R.id.tv_electricity_electricity));
        String copied = copyAll(report);
        assertTrue(copied, copied.contains("\n无源剩余电量:15%\n终端状态:在线\n"));
    }

    @Test
    public void ignitionListsVehiclesNotStartedForDays() throws Exception {
        IgnitionActivity report = open(IgnitionActivity.class, "organizationIdKey", "2", "groupIdKey", "2", "days", "2");
        // the silent one too: its last ignition is just as old
        assertEquals(Arrays.asList("粤A20004", "粤B50002"), rowTexts(list(report), R.id.tv_plate_ignition));
        assertTrue(Double.parseDouble(cell(list(report).getChildAt(0), R.id.tv_ignition_time_ignition)) >= 3);
        String copied = copyAll(report);
        assertTrue(copied, copied.startsWith("车牌号:粤A20004\n所属机构:广州车队\n"));
    }

    @Test
    public void nothingMatchingShowsTheEmptyStateWithoutEditing() throws Exception {
        // At 10 percent the 15% vehicle no longer qualifies, so nothing matches, and the edit
        // entry in the title bar is hidden.
        ElectricityActivity report = open(ElectricityActivity.class, "organizationIdKey", "2", "groupIdKey", "2", "percent", "10");
        assertEquals("共0条消息", text(report, R.id.tv_quantity_smart_car));
        assertEquals("暂无数据", text(report, R.id.tv_loadState_smart_car));
        assertEquals(View.GONE, report.findViewById(R.id.tv_right_title).getVisibility());
    }

    @Test
    public void aDeadSessionShowsTheLoadFailure() throws Exception {
        // Resets the backend after login, so the session this test holds is no longer known.
        StandIns.dev("reset", null);
        // Built directly, not with open, because a failed load never shows a count.
        ElectricityActivity report = Robolectric.buildActivity(ElectricityActivity.class, intent(ElectricityActivity.class,
                "organizationIdKey", "2", "groupIdKey", "2")).setup().get();
        waitFor(() -> report.findViewById(R.id.tv_loadState_smart_car).getVisibility() == View.VISIBLE, 5000);
        assertEquals("加载失败，点击重试", text(report, R.id.tv_loadState_smart_car));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
