/*
 * Builds TestActivity and attaches a TestFragment to its content view. It then checks that the
 * fragment's adapter loads the logged-in user's two notices, with the expected one first.
 */
package com.brimeza.estar.ui.personal.vehicle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppTest.waitFor;

import com.brimeza.estar.ui.personal.vehicle.activity.TestActivity;
import com.brimeza.estar.ui.personal.vehicle.fragment.TestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.StandInSession;
import testsupport.Views;

/**
 * The test screen and the test list, which nothing in the app opens: the list shows the first
 * page of the user's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Test
    public void theTestListShowsTheFirstPageOfNotices() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        TestFragment list = new TestFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the visibility
        // hint is set.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // The fragment sits in no pager here, so the user-visible hint is set by hand.
        list.setUserVisibleHint(true);
        waitFor(() -> list.adapter.getTotalCount() == 2, 8000);
        assertEquals("爱车一键检测上线啦，快去给爱车做个体检吧。", list.adapter.getData().get(0).getNewsName());
        Views.close(screen);
    }
}
