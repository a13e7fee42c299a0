/*
 * Covers sending feedback from FeedbackActivity and reading records in FeedbackRecordActivity,
 * with records created through FeedbackApiImpl calls that block until the backend answers. The
 * sent item is checked in the FeedbackService area of the backend store, and the unread count from
 * getFeedbackCount is checked before and after the records screen opens.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.waitFor;

import android.view.View;
import android.widget.TextView;

import com.brimeza.estar.ui.personal.mine.activity.FeedbackActivity;
import com.brimeza.estar.ui.personal.mine.activity.FeedbackRecordActivity;
import com.zendalia.qhclw.R;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import personal.service.impl2.FeedbackApiImpl;
import standin.FeedbackService;
import standin.StandIns;
import testsupport.StandInSession;

/**
 * Feedback: sending one, and paging through my records with the answers they got.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    @Test
    public void sendsFeedback() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The phone field is prefilled with the logged-in mobile.
        assertEquals("13800000001", screen.etPhoneNo.getText().toString());
        screen.rgType.check(R.id.rb_service_feedback);
        screen.etContent.setText("客服电话打不通");
        screen.btnConfirm.performClick();
        // Sending finishes the screen with result code 10001.
        waitFor(screen::isFinishing, 5000);

        assertEquals(10001, shadowOf(screen).getResultCode());
        FeedbackService.Feedback sent = StandIns.backend().store.area(FeedbackService.class).items.get(0);
        assertEquals("客服电话打不通", sent.content);
        // The service radio button maps to type 3, and a new item starts with status 0.
        assertEquals(3, sent.type);
        assertEquals(0, sent.status);
    }

    @Test
    public void pagesMyRecordsAndSeesTheAnswers() throws Exception {
        FeedbackApiImpl api = new FeedbackApiImpl();
        for (int i = 1; i <= 12; i++) {
            // Twelve items, "建议1" to "建议12", are submitted in order as type 2.
            api.submitFeedback("u1", "建议" + i, "13800000001", 2).blockingFirst();
        }
        // The reply goes to the item whose content is "建议12", the newest.
        StandIns.dev("feedbackReply", "content=" + URLEncoder.encode("建议12", "UTF-8") + "&dealMethod=" + URLEncoder.encode("已采纳", "UTF-8"));
        // One answered record counts as unread before the records screen opens.
        assertEquals(Integer.valueOf(1), api.getFeedbackCount("u1", "13800000001").blockingFirst().getData());

        FeedbackRecordActivity screen = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        // The first page holds 10 of the 12 rows.
        waitFor(() -> screen.adapter.getTotalCount() == 10, 5000);
        View newest = VehicleListTest.row(screen.recyclerView, 0);
        assertEquals("已处理", ((TextView) newest.findViewById(R.id.tv_status_feedback_record)).getText().toString());
        assertEquals("回复内容：已采纳", ((TextView) newest.findViewById(R.id.tv_reply_content_feedback_record)).getText().toString());
        // Opening the list drops the unread count to 0.
        assertEquals(Integer.valueOf(0), api.getFeedbackCount("u1", "13800000001").blockingFirst().getData());

        // the user scrolls to the end of a screenful of rows
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The list gets a fixed 1080 by 800 size and a layout so smoothScrollToPosition can reach
        // the last row and load the next page.
        screen.recyclerView.layout(0, 0, 1080, 800);
        screen.recyclerView.smoothScrollToPosition(screen.adapter.getItemCount() - 1);
        waitFor(() -> screen.adapter.getTotalCount() == 12, 5000);
        // Row 11 of 12 holds the oldest item, so the list runs newest first.
        assertEquals("反馈内容：建议1", ((TextView) VehicleListTest.row(screen.recyclerView, 11)
                .findViewById(R.id.tv_feedback_content_feedback_record)).getText().toString());
        screen.finish();
        // Finishing leaves a result intent for the caller.
        assertTrue(shadowOf(screen).getResultIntent() != null);
    }
}
