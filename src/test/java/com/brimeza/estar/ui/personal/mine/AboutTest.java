/*
 * Opens the about activity for a logged-in user and checks the version line, the update status and
 * the update dialog that a release sent with StandIns.dev brings up. open() passes View.GONE's int
 * value, 8, as the dataTypeKey extra, and tearDown closes the controller kept in about.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;

import com.brimeza.estar.ui.personal.mine.activity.AboutActivity;
import com.brimeza.library.widget.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;
import testsupport.AppTest;
import testsupport.StandInSession;
import testsupport.Views;

/**
 * The about screen: the app's version and the update check (a forced update can't be put off).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private ActivityController<AboutActivity> about;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    @After
    public void tearDown() {
        Views.close(about);
    }

    private AboutActivity open() {
        about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(AppTest.app(), AboutActivity.class).putExtra("dataTypeKey", View.GONE)).setup();
        return about.get();
    }

    @Test
    public void theCurrentVersionIsTheNewest() throws Exception {
        AboutActivity activity = open();
        // The version line is compared as a fixed string.
        assertEquals("EStar V2.5.2", Views.text(activity.tvVersion));
        waitFor(() -> "已是最新版本".equals(Views.text(activity.tvVersionDesc)), 8000);
        assertEquals(View.GONE, activity.ivVersionDot.getVisibility());
        assertNull(Views.dialog());
    }

    @Test
    public void aForcedUpdateIsOfferedWithoutALaterButton() throws Exception {
        // status=1 marks the release as forced; 2.6.1 is above the version 2.5.2 shown on the
        // screen.
        StandIns.dev("release", "name=2.6.1&status=1");
        AboutActivity activity = open();
        waitFor(() -> Views.dialog() instanceof UpdateDialog, 8000);
        UpdateDialog dialog = (UpdateDialog) Views.dialog();
        assertEquals("检测到新版本", Views.text(activity.tvVersionDesc));
        assertEquals(View.VISIBLE, activity.ivVersionDot.getVisibility());
        // A forced dialog hides its cancel button.
        assertEquals(View.GONE, dialog.tvCancel.getVisibility());
        dialog.onBackPressed();
        // Back on a forced dialog leaves it showing and does not finish the activity.
        assertEquals(dialog, Views.dialog());
        assertFalse(activity.isFinishing());
    }
}
