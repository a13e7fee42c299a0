/*
 * Robolectric tests for the enterprise Mine tab and the safety-training screens it opens. Each
 * test resets with StandInSession.fresh, logs in an enterprise account by phone number and builds
 * the activity under test. Work happens asynchronously, so each test polls with waitFor before it
 * checks views, started intents or the backend Store. mine() switches the main screen to tab index
 * 3 and returns the fragment only once both its view and presenter exist, so no test reads a
 * half-built fragment.
 */
package com.brimeza.estar.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;

import com.brimeza.estar.entity.enterprise.SafetyEntity;
import com.brimeza.estar.ui.enterprise.main.activity.EnterpriseMainActivity;
import com.brimeza.estar.ui.enterprise.main.fragment.MineFragment;
import com.brimeza.estar.ui.enterprise.mine.activity.SafetyActivity;
import com.brimeza.estar.ui.enterprise.mine.activity.SafetyVideoPlayerActivity;
import com.brimeza.estar.ui.login.activity.LoginRegisterActivity;
import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.library.entity.EnterpriseUserEntity;
import com.brimeza.library.widget.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.FleetService;
import standin.StandIns;
import standin.Store;
import testsupport.AppTest;
import testsupport.MediaHost;
import testsupport.StandInSession;

/**
 * The enterprise Mine tab and the safety training it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAndSafetyTest {

    /**
     * Runs before every test so that sessions, training records and permission state from one test
     * never carry into the next.
     */
    @Before
    public void fresh() throws Exception {
        StandInSession.fresh();
        MediaHost.install();
        testsupport.AppTest.grantAllPermissions();
    }

    /**
     * The fragment may not be ready right after switchTab, hence the wait of up to 5000 ms on both
     * its view and its presenter.
     */
    static MineFragment mine(EnterpriseMainActivity main) throws Exception {
        main.switchTab(3);
        waitFor(() -> main.mineFragment.getView() != null && main.mineFragment.presenter != null, 5000);
        return main.mineFragment;
    }

    /**
     * Read directly, so tests can check effects on the backend side, such as removed sessions or
     * stored training records, and not only what the screen shows.
     */
    static Store store() {
        return StandIns.backend().store;
    }

    @Test
    public void mineShowsTheManagerAndServiceLeadsToTrainingAndLogsOut() throws Exception {
        // The returned user is kept so its token can be looked up in the sessions map after
        // logout.
        EnterpriseUserEntity user = StandInSession.loginEnterprise("13900000001");
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        MineFragment mine = mine(main);
        assertEquals("车队管理员", mine.tvUserName.getText().toString());
        // This account gets no switch entry, unlike 13700000001 in
        // aUserOfBothKindsSwitchesToThePersonalApp.
        assertEquals(View.GONE, mine.tvSwitch.getVisibility());
        // The service number arrives after the view is shown, so only its 400 prefix is awaited
        // and compared.
        waitFor(() -> mine.tvOnlineService.getText().toString().startsWith("400"), 5000);

        mine.tvSafety.performClick();
        assertEquals(SafetyActivity.class.getName(), nextStarted(main, 3000).getComponent().getClassName());

        mine.tvLogout.performClick();
        // Logout first shows a confirmation dialog, and only its confirm button starts the login
        // screen and finishes the main one.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.brimeza.library.R.id.tv_confirm_promptDialog).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(main, 5000).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(store().sessions.containsKey(user.getToken()));
    }

    @Test
    public void aNewerVersionFoundBeforeTheTabsAreLaidOutMarksAboutUs() throws Exception {
        // Makes the backend offer a release named 2.6.0.
        StandIns.dev("release", "name=2.6.0");
        StandInSession.loginEnterprise("13900000001");
        // The screen is only created and started here, not resumed, so the update dialog appears
        // before the tabs are laid out.
        ActivityController<EnterpriseMainActivity> controller = Robolectric.buildActivity(EnterpriseMainActivity.class,
                new Intent(testsupport.AppTest.app(), EnterpriseMainActivity.class).putExtra("appUpdateInfoKey", true)).create().start();
        waitFor(() -> testsupport.Views.dialog() instanceof UpdateDialog, 5000);
        // Resumed only after the update dialog appeared, so the Mine tab is built later and must
        // still show the about dot.
        MineFragment mine = mine(controller.resume().visible().get());
        assertEquals(View.VISIBLE, mine.ivAboutDot.getVisibility());
    }

    @Test
    public void aUserOfBothKindsSwitchesToThePersonalApp() throws Exception {
        StandInSession.loginEnterprise("13700000001");
        EnterpriseMainActivity main = Robolectric.buildActivity(EnterpriseMainActivity.class).setup().get();
        MineFragment mine = mine(main);
        assertEquals(View.VISIBLE, mine.tvSwitch.getVisibility());
        mine.tvSwitch.performClick();
        assertEquals(PersonalMainActivity.class.getName(), nextStarted(main, 5000).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void trainingListsTheMaterialsAndReportsTheWatchTimeOfAVideo() throws Exception {
        StandInSession.loginEnterprise("13900000001");
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        // The material list loads asynchronously, and three materials are expected.
        waitFor(() -> safety.adapter.getData().size() == 3, 5000);
        assertEquals("危险品运输安全培训", ((SafetyEntity) safety.adapter.getData().get(0)).name);
        // The view holder exists only after layout, which may trail the data.
        waitFor(() -> safety.recyclerView.findViewHolderForAdapterPosition(0) != null, 3000);
        View cell = safety.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // title and outline read across the grid cell, under the thumbnail
        int thumbnailWidth = cell.findViewById(com.zendalia.qhclw.R.id.iv_cover_safety).getWidth();
        assertEquals(thumbnailWidth, cell.findViewById(com.zendalia.qhclw.R.id.tv_name_safety).getWidth());
        assertEquals(thumbnailWidth, cell.findViewById(com.zendalia.qhclw.R.id.tv_describe_safety).getWidth());
        // Row 1 is a video material, and row 0 is the PDF that aPdfMaterialOpensItsPages uses.
        FleetListsTest.tapRow(safety.recyclerView, 1);
        Intent open = nextStarted(safety, 3000);
        assertEquals(SafetyVideoPlayerActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<SafetyVideoPlayerActivity> controller = Robolectric.buildActivity(SafetyVideoPlayerActivity.class, open).setup();
        SafetyVideoPlayerActivity player = controller.get();
        assertEquals("车辆安全驾驶规范", player.tvName.getText().toString());
        waitFor(() -> player.playerView.isPlaying(), 5000);
        // Advances the main looper by 12 seconds of simulated time, so playback passes 10000 ms
        // without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(player.playerView.getCurrentPosition() >= 10000);
        // The watch record shows up only after the player finishes, and it arrives asynchronously,
        // hence the wait on the list.
        player.finish();
        List<Map<String, Object>> records = store().area(FleetService.State.class).trainingRecords;
        waitFor(() -> records.size() == 1, 5000);
        assertEquals("1", records.get(0).get("materialId"));
        assertEquals("13900000001", records.get(0).get("phone"));
        // The duration is stored as a string and must be at least 10, matching the 10000 ms
        // position checked above.
        assertTrue(Integer.parseInt((String) records.get(0).get("duration")) >= 10);
    }

    @Test
    public void aPdfMaterialOpensItsPages() throws Exception {
        StandInSession.loginEnterprise("13900000001");
        SafetyActivity safety = Robolectric.buildActivity(SafetyActivity.class).setup().get();
        waitFor(() -> safety.adapter.getData().size() == 3, 5000);
        FleetListsTest.tapRow(safety.recyclerView, 0);
        SafetyVideoPlayerActivity player = Robolectric.buildActivity(SafetyVideoPlayerActivity.class, nextStarted(safety, 3000)).setup().get();
        // 1/3 is the first of three pages. The page text appears only once the PDF is loaded, so
        // the wait here is up to 8000 ms.
        waitFor(() -> "1/3".contentEquals(player.tvPage.getText()), 8000);
        assertEquals(View.VISIBLE, player.pdfView.getVisibility());
        assertEquals(View.GONE, player.rlVideoContainer.getVisibility());

        // the header folds the outline and the list away and stays to unfold them
        int expanded = player.expandLayoutView.getHeight();
        // Collapsing shrinks the expand layout to the header's own height, and 500 ms of looper
        // time lets the change finish.
        player.rlHeader.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(player.rlHeader.getHeight(), player.expandLayoutView.getHeight());
        // The second tap goes through AppTest.tap, not performClick, because taps on the same view
        // that come close together are dropped by its click listener.
        AppTest.tap(player.rlHeader);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(expanded, player.expandLayoutView.getHeight());
    }
}
