/*
 * Robolectric tests for the enterprise report menu and the filter screens it opens. Every test
 * logs in the same fleet account. Robolectric neither runs the activities an intent starts nor
 * passes results back between them, so the helpers do both steps. nextStarted takes the started
 * intent, the next screen is built from it, and receiveResult or onActivityResult hands the
 * picker's result code and intent back. Assertions check the extras each filter screen puts on the
 * report intent, such as the ids of the group and the organization, the plate, the time range and
 * a value that depends on the report type.
 */
package com.brimeza.estar.ui.enterprise.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.tap;
import static testsupport.AppTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.InputFilters;

import com.brimeza.estar.entity.enterprise.ReportEntity;
import com.brimeza.estar.ui.enterprise.home.activity.SelectActivity;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.enterprise.monitor.activity.GroupActivity;
import com.brimeza.estar.ui.enterprise.report.activity.AlarmStatisticalActivity;
import com.brimeza.estar.ui.enterprise.report.activity.ElectricityActivity;
import com.brimeza.estar.ui.enterprise.report.activity.IgnitionActivity;
import com.brimeza.estar.ui.enterprise.report.activity.MileageActivity;
import com.brimeza.estar.ui.enterprise.report.activity.OfflineActivity;
import com.brimeza.estar.ui.enterprise.report.activity.OfflineSettingActivity;
import com.brimeza.estar.ui.enterprise.report.activity.OnlineActivity;
import com.brimeza.estar.ui.enterprise.report.activity.PlateSearchActivity;
import com.brimeza.estar.ui.enterprise.report.activity.RealtimeMileageActivity;
import com.brimeza.estar.ui.enterprise.report.activity.SmartCarActivity;
import com.brimeza.estar.ui.enterprise.report.activity.SmartCarSettingActivity;
import com.brimeza.estar.ui.enterprise.report.activity.SpeedingActivity;
import com.brimeza.library.entity.SelectEntity;
import com.brimeza.library.widget.dialog.DateDIYDialog;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import enterprise.alarm.adapter.ReportAdapter;
import testsupport.StandInSession;

/**
 * The reports menu and the filter screens: tiles open their filters, the plate search picks a
 * vehicle of the fleet (and its group), the date dialog sets the time range, and each report type
 * hands its own filters to its report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFiltersTest {

    /**
     * Resets first, so the login and every later lookup start from the same seeded fleet.
     */
    @Before
    public void login() throws Exception {
        StandInSession.fresh();
        StandInSession.loginEnterprise("13900000002");
    }

    /**
     * Reads extras as alternating key and value. An Integer value becomes an int extra and any
     * other value is cast to String. For example ("dataKey", "超速统计", "dataTypeKey", 5) gives one
     * String extra and one int extra. An odd count throws ArrayIndexOutOfBoundsException at the
     * last key, and a value of another type throws ClassCastException.
     */
    static Intent intent(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(testsupport.AppTest.app(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return intent;
    }

    /**
     * Assumes the view with that id is a TextView. If no such view exists, the call throws
     * NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts the rows of a list show in the view with that id. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the children laid out right now are read, so rows scrolled off screen are missed.
        // Rows without a view of that id are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Reads the adapter's data, not the views, so a tile counts even if it is not laid out.
     */
    static List<String> titles(RecyclerView tiles) {
        List<String> titles = new ArrayList<>();
        for (ReportEntity tile : ((ReportAdapter) tiles.getAdapter()).getData()) {
            titles.add(tile.getContent());
        }
        return titles;
    }

    /**
     * Clicks the first laid-out row whose text matches exactly. If no row matches, it fails with
     * an AssertionError that names the text.
     */
    static void tapRow(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A second tap on the same view: its click listener drops taps within 600 ms of the last. */
    /** A filter screen for a report type, as its menu tile opens it. */
    static SmartCarSettingActivity setting(int type, String title) {
        // The title goes in dataKey and the report type number in dataTypeKey. For example, 5
        // opens speeding and 12 is the type the 无源电量统计 tile sends in menuTilesOpenTheirFilters.
        return Robolectric.buildActivity(SmartCarSettingActivity.class,
                intent(SmartCarSettingActivity.class, "dataKey", title, "dataTypeKey", type)).setup().get();
    }

    /** Picks a plate in the plate search the filter screen opens, and hands the choice back. */
    static void pickPlate(Activity setting, String typed, String plate) throws Exception {
        // Clicking the plate row only queues an intent. The picker is built from that queued
        // intent by hand.
        setting.findViewById(R.id.tv_plate_vehicle_setting).performClick();
        Intent search = nextStarted(setting, 3000);
        assertEquals(PlateSearchActivity.class.getName(), search.getComponent().getClassName());
        PlateSearchActivity picker = Robolectric.buildActivity(PlateSearchActivity.class, search).setup().get();
        ((TextView) picker.findViewById(R.id.et_search_plate_search)).setText(typed);
        RecyclerView list = picker.findViewById(R.id.rv_search_plate_search);
        // Search results arrive asynchronously, so the wait lasts until the wanted plate is among
        // the laid-out rows.
        waitFor(() -> rowTexts(list, R.id.tv_plate_plate_search).contains(plate), 5000);
        tapRow(list, R.id.tv_plate_plate_search, plate);
        // Tapping a result sets the picker's result and finishes it.
        assertTrue(picker.isFinishing());
        // Hands the finished picker's result back to the filter screen, which then fills in the
        // plate and group fields.
        shadowOf(setting).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void menuTilesOpenTheirFilters() throws Exception {
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        // Switches the main screen to its report tab.
        main.findViewById(R.id.rb_report_enterprise_main).performClick();
        RecyclerView tiles = main.findViewById(R.id.recyclerView_report);
        waitFor(() -> tiles.getChildCount() > 0, 3000);
        // Drains the started-activity queue, so later nextStarted calls see only what the tiles
        // start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen itself started (the permission request)
        }
        // The ten tiles in the order the adapter holds them.
        assertEquals(java.util.Arrays.asList("智能车统计", "超速统计", "不在线统计", "里程统计", "实时总里程", "在线未移动",
                "行驶记录", "警情统计", "无源电量统计", "连续未点火"), titles(tiles));

        // The offline tile opens its own OfflineSettingActivity, while 无源电量统计 opens the shared
        // SmartCarSettingActivity with type 12.
        tapRow(tiles, R.id.tv_content_report, "不在线统计");
        assertEquals(OfflineSettingActivity.class.getName(), nextStarted(main, 2000).getComponent().getClassName());
        tapRow(tiles, R.id.tv_content_report, "无源电量统计");
        Intent opened = nextStarted(main, 2000);
        assertEquals(SmartCarSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("dataTypeKey", 0));
        assertEquals("无源电量统计", opened.getStringExtra("dataKey"));
    }

    @Test
    public void plateSearchFillsPlateAndGroupAndTheFiltersGoToTheReport() throws Exception {
        SmartCarSettingActivity setting = setting(5, "超速统计");
        // Confirming before any vehicle is chosen is refused with a toast asking for a group.
        setting.findViewById(R.id.btn_confirm_vehicle_setting).performClick();
        assertEquals("请选择分组名称", ShadowToast.getTextOfLatestToast());

        // the personal cars (no fleet) and the other group's vehicles are not offered
        setting.findViewById(R.id.tv_plate_vehicle_setting).performClick();
        Intent search = nextStarted(setting, 3000);
        PlateSearchActivity picker = Robolectric.buildActivity(PlateSearchActivity.class, search).setup().get();
        ((TextView) picker.findViewById(R.id.et_search_plate_search)).setText("粤B5");
        RecyclerView list = picker.findViewById(R.id.rv_search_plate_search);
        waitFor(() -> list.getChildCount() > 0, 5000);
        assertEquals(java.util.Arrays.asList("粤B50001", "粤B50002"), rowTexts(list, R.id.tv_plate_plate_search));
        // Each result row also shows the vehicle's group, and that group is copied into the filter
        // screen's group field when the row is picked.
        assertEquals("深圳车队", rowTexts(list, R.id.tv_group_plate_search).get(0));
        tapRow(list, R.id.tv_plate_plate_search, "粤B50002");
        shadowOf(setting).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("粤B50002", text(setting, R.id.tv_plate_vehicle_setting));
        assertEquals("深圳车队", text(setting, R.id.tv_group_vehicle_setting));

        // No time is picked in this test, so the range checked below runs from today 00:00:00 to a
        // time today whose seconds are fixed at 59.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // This is a second click on the same button, so tap is used.
        tap(setting.findViewById(R.id.btn_confirm_vehicle_setting));
        Intent report = nextStarted(setting, 2000);
        assertEquals(SpeedingActivity.class.getName(), report.getComponent().getClassName());
        // Organization 2 and group 21, the group of the chosen plate 粤B50002.
        assertEquals("2", report.getStringExtra("organizationIdKey"));
        assertEquals("21", report.getStringExtra("groupIdKey"));
        assertEquals("粤B50002", report.getStringExtra("vehiclePlateKey"));
        assertEquals(today + " 00:00:00", report.getStringExtra("startTimeKey"));
        assertTrue(report.getStringExtra("endTimeKey").matches(today + " \\d\\d:\\d\\d:59"));
    }

    @Test
    public void plateSearchTakesASpokenPlate() throws Exception {
        // Storage and microphone permissions are granted up front, so voice input runs with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // what the microphone hears (the recognizer stand-in's input)
        File spoken = new File(Environment.getExternalStorageDirectory(), "msc/iat.wav");
        // mkdirs lets the file be written even when the msc folder does not exist yet.
        spoken.getParentFile().mkdirs();
        Files.write(spoken.toPath(), "粤A20004".getBytes(StandardCharsets.UTF_8));
        // Opened directly with type 13, not from a filter screen.
        PlateSearchActivity picker = Robolectric.buildActivity(PlateSearchActivity.class,
                intent(PlateSearchActivity.class, "dataTypeKey", 13)).setup().get();
        // The voice button fills the search field with what was recognised and runs the search, so
        // results appear without typing.
        picker.findViewById(R.id.rl_voice_plate_search).performClick();
        RecyclerView list = picker.findViewById(R.id.rv_search_plate_search);
        waitFor(() -> list.getChildCount() > 0, 5000);
        assertEquals("粤A20004", text(picker, R.id.et_search_plate_search));
        assertEquals(java.util.Arrays.asList("粤A20004"), rowTexts(list, R.id.tv_plate_plate_search));
    }

    @Test
    public void dateDialogSetsTheRangeAndAStartAfterTheEndIsRefused() throws Exception {
        // Type 7 is the mileage report.
        SmartCarSettingActivity setting = setting(7, "里程统计");
        setting.findViewById(R.id.btn_confirm_vehicle_setting).performClick();
        assertEquals("请选择分组名称", ShadowToast.getTextOfLatestToast());
        // 粤A20004 belongs to the group with id 22, as the report intent shows at the end.
        pickPlate(setting, "粤A20", "粤A20004");

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The start is set to yesterday and the end to the day before it, so the start falls after
        // the end.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -2);
        pickTime(setting, R.id.tv_start_vehicle_setting, yesterday, 8, 30);
        pickTime(setting, R.id.tv_end_vehicle_setting, before, 9, 0);
        // Reuses argument 1 three times to format a Calendar as year-month-day. The rows show
        // minutes but no seconds.
        String day = "%1$tY-%1$tm-%1$td";
        assertEquals(String.format(day + " 08:30", yesterday), text(setting, R.id.tv_start_vehicle_setting));
        assertEquals(String.format(day + " 09:00", before), text(setting, R.id.tv_end_vehicle_setting));
        tap(setting.findViewById(R.id.btn_confirm_vehicle_setting));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // Moving the end to yesterday at 18:05 puts it after the 08:30 start. On the report intent
        // the start gets :00 seconds and the end gets :59.
        pickTime(setting, R.id.tv_end_vehicle_setting, yesterday, 18, 5);
        tap(setting.findViewById(R.id.btn_confirm_vehicle_setting));
        Intent report = nextStarted(setting, 2000);
        assertEquals(MileageActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(String.format(day + " 08:30:00", yesterday), report.getStringExtra("startTimeKey"));
        assertEquals(String.format(day + " 18:05:59", yesterday), report.getStringExtra("endTimeKey"));
        assertEquals("22", report.getStringExtra("groupIdKey"));
    }

    /** Taps a time row, turns the dialog's wheels to the day and time, and confirms. */
    static void pickTime(Activity setting, int row, Calendar day, int hour, int minute) throws Exception {
        tap(setting.findViewById(row));
        DateDIYDialog dialog = (DateDIYDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.datePickerView.getYearWv().setSelectedYear(day.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0 and the month wheel from 1, so January, which is 0, is
        // picked as 1.
        dialog.datePickerView.getMonthWv().setSelectedMonth(day.get(Calendar.MONTH) + 1);
        dialog.datePickerView.getDayWv().setSelectedDay(day.get(Calendar.DAY_OF_MONTH));
        // The hour and minute wheels are picked by position, so position 8 with position 30 must
        // read 08:30, as the assertions in the caller expect.
        dialog.timePickerView.getOptionsWv1().setSelectedItemPosition(hour);
        dialog.timePickerView.getOptionsWv2().setSelectedItemPosition(minute);
        dialog.findViewById(R.id.tv_confirm_dateTimeDialog).performClick();
        // Confirming must close the dialog. Otherwise the next pickTime would read this dialog as
        // the latest.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void eachReportTypeHandsItsOwnFiltersToItsReport() throws Exception {
        // smart vehicles: device mode from the picker, VIN typed
        SmartCarSettingActivity smart = setting(4, "智能车统计");
        pickPlate(smart, "粤B5", "粤B50001");
        smart.findViewById(R.id.tv_mode_vehicle_setting).performClick();
        Intent modes = nextStarted(smart, 2000);
        assertEquals(SelectActivity.class.getName(), modes.getComponent().getClassName());
        // SelectActivity's list type is 2 for device modes here, 4 for alarm types, 5 for device
        // kinds, 3 for durations and 1 for terminal types in the other tests.
        assertEquals(2, modes.getIntExtra("dataTypeKey", 0));
        // 10001 is the result code every fake SelectActivity answer uses in these tests. The
        // entity id 1 reaches the report as deviceMode, and its name 长租分购 is what the row shows.
        shadowOf(smart).receiveResult(modes, 10001, new Intent().putExtra("dataKey", new SelectEntity("1", "长租分购")));
        assertEquals("长租分购", text(smart, R.id.tv_mode_vehicle_setting));
        ((TextView) smart.findViewById(R.id.et_day_vehicle_setting)).setText("LFV2A2150N3000001");
        // The VIN typed into et_day_vehicle_setting goes to the report as vin. Other types use the
        // same field for days or for a percent.
        smart.findViewById(R.id.btn_confirm_vehicle_setting).performClick();
        Intent report = nextStarted(smart, 2000);
        assertEquals(SmartCarActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("deviceMode"));
        assertEquals("LFV2A2150N3000001", report.getStringExtra("vin"));

        // alarm statistics need an alarm type from the catalogue
        SmartCarSettingActivity alarm = setting(11, "警情统计");
        pickPlate(alarm, "粤A20", "粤A20004");
        alarm.findViewById(R.id.btn_confirm_vehicle_setting).performClick();
        // Type 11 refuses to confirm until an alarm type is chosen.
        assertEquals("请选择警情类型", ShadowToast.getTextOfLatestToast());
        alarm.findViewById(R.id.tv_mode_vehicle_setting).performClick();
        Intent types = nextStarted(alarm, 2000);
        assertEquals(4, types.getIntExtra("dataTypeKey", 0));
        shadowOf(alarm).receiveResult(types, 10001, new Intent().putExtra("dataKey", new SelectEntity("3", "电瓶欠压")));
        tap(alarm.findViewById(R.id.btn_confirm_vehicle_setting));
        report = nextStarted(alarm, 2000);
        assertEquals(AlarmStatisticalActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3", report.getStringExtra("alarmType"));

        // the typed value goes as days (online, not ignited) or percent (battery); type 8 has none
        Object[][] typed = {{9, OnlineActivity.class, "days", "3"}, {12, ElectricityActivity.class, "percent", "20"},
                {13, IgnitionActivity.class, "days", "5"}, {8, RealtimeMileageActivity.class, null, null}};
        for (Object[] row : typed) {
            SmartCarSettingActivity screen = setting((Integer) row[0], "report");
            // The number field is shown only when the type takes a value, and the start-time row
            // stays hidden for all four types.
            assertEquals(row[2] == null ? View.GONE : View.VISIBLE, screen.findViewById(R.id.rl_online_vehicle_setting).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.rl_start_vehicle_setting).getVisibility());
            // Type 12 picks 粤A20003 and the others pick 粤A20004. Both plates are in the group with
            // id 22.
            pickPlate(screen, "粤A20", (Integer) row[0] == 12 ? "粤A20003" : "粤A20004");
            if (row[2] != null) {
                ((TextView) screen.findViewById(R.id.et_day_vehicle_setting)).setText((String) row[3]);
            }
            screen.findViewById(R.id.btn_confirm_vehicle_setting).performClick();
            report = nextStarted(screen, 2000);
            assertEquals(((Class<?>) row[1]).getName(), report.getComponent().getClassName());
            assertEquals("22", report.getStringExtra("groupIdKey"));
            if (row[2] != null) {
                assertEquals(row[3], report.getStringExtra((String) row[2]));
            }
        }

        // a range whose minimum has two digits is typed digit by digit; a first digit no value can follow is refused
        EditText field = new EditText(smart);
        // The range is 10 to 30. Typing 1 is kept as the start of 10 to 19, then 15 is in range,
        // and 154 is above 30 so the 4 is dropped. A lone 4 is below 10, and every longer number
        // that starts with 4 is at least 40.
        field.setFilters(new InputFilter[]{InputFilters.createRangeNumberFilter(10.0F, 30.0F)});
        field.append("1");
        field.append("5");
        field.append("4");
        assertEquals("15", field.getText().toString());
        field.setText("");
        field.append("4");
        assertEquals("", field.getText().toString());
    }

    @Test
    public void offlineFiltersNeedAGroupAndTheDurationFollowsTheDeviceKind() throws Exception {
        // With nothing chosen, the screen shows the default kind 有源 and the default duration 12小时.
        OfflineSettingActivity setting = Robolectric.buildActivity(OfflineSettingActivity.class).setup().get();
        assertEquals("有源", text(setting, R.id.tv_mode_offline_setting));
        assertEquals("12小时", text(setting, R.id.tv_duration_offline_setting));
        setting.findViewById(R.id.btn_confirm_offline_setting).performClick();
        assertEquals("请选择分组名称", ShadowToast.getTextOfLatestToast());

        // the group picker opens the account's own tree: the company, then its groups
        setting.findViewById(R.id.tv_group_offline_setting).performClick();
        Intent groups = nextStarted(setting, 2000);
        assertEquals(GroupActivity.class.getName(), groups.getComponent().getClassName());
        GroupActivity company = Robolectric.buildActivity(GroupActivity.class, groups).setup().get();
        // The company picker's rows load asynchronously.
        waitFor(() -> rowTexts(company.rvGroup, R.id.tv_content_group).contains("示例运输有限公司"), 5000);
        tapRow(company.rvGroup, R.id.tv_content_group, "示例运输有限公司");
        Intent branch = nextStarted(company, 3000);
        // Tapping the company queued a second GroupActivity for its groups, and the test builds it
        // from that intent.
        GroupActivity fleets = Robolectric.buildActivity(GroupActivity.class, branch).setup().get();
        waitFor(() -> rowTexts(fleets.rvGroup, R.id.tv_content_group).size() == 2, 5000);
        assertEquals(java.util.Arrays.asList("深圳车队", "广州车队"), rowTexts(fleets.rvGroup, R.id.tv_content_group));
        tapRow(fleets.rvGroup, R.id.tv_content_group, "深圳车队");
        // The group picked in the second picker goes back to the company picker first, which then
        // finishes with that group as its own result.
        shadowOf(company).receiveResult(branch, shadowOf(fleets).getResultCode(), shadowOf(fleets).getResultIntent());
        // (both pickers' intents are GroupActivity's, so Robolectric can't tell their request codes apart)
        setting.onActivityResult(setting.requestGroup, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        assertEquals("深圳车队", text(setting, R.id.tv_group_offline_setting));

        setting.findViewById(R.id.tv_mode_offline_setting).performClick();
        Intent kinds = nextStarted(setting, 2000);
        // List type 5 supplies the device kinds.
        assertEquals(5, kinds.getIntExtra("dataTypeKey", 0));
        shadowOf(setting).receiveResult(kinds, 10001, new Intent().putExtra("dataKey", new SelectEntity("2", "无源")));
        // Choosing 无源 (id 2) changes the shown duration from 12小时 to 2天.
        assertEquals("2天", text(setting, R.id.tv_duration_offline_setting));

        setting.findViewById(R.id.tv_duration_offline_setting).performClick();
        Intent durations = nextStarted(setting, 2000);
        assertEquals(3, durations.getIntExtra("dataTypeKey", 0));
        // The duration picker opens with selectKey 2 while 2天 is shown.
        assertEquals(2, durations.getIntExtra("selectKey", 0));

        setting.findViewById(R.id.tv_type_offline_setting).performClick();
        Intent types = nextStarted(setting, 2000);
        assertEquals(1, types.getIntExtra("dataTypeKey", 0));
        shadowOf(setting).receiveResult(types, 10001, new Intent().putExtra("dataKey", new SelectEntity("4", "无线终端")));

        // This is a second click on the confirm button, so tap is used.
        tap(setting.findViewById(R.id.btn_confirm_offline_setting));
        Intent report = nextStarted(setting, 2000);
        assertEquals(OfflineActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("21", report.getStringExtra("groupIdKey"));
        // attributes carries the id of the kind 无源, which is 2.
        assertEquals("2", report.getStringExtra("attributes"));
        // The 2天 duration goes to the report in hours: 2 × 24 = 48.
        assertEquals("48", report.getStringExtra("days"));
        assertEquals("4", report.getStringExtra("unitTypeId"));
    }
}
