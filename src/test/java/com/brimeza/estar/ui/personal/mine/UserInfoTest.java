/*
 * Tests the personal profile screen under Robolectric: picking a new avatar from the album and
 * editing the user name. setUp resets the session, logs in, grants storage permissions and builds
 * UserInfoActivity with 1 in dataTypeKey. Each change is checked in up to three places: on screen,
 * on the backend store's user u1, and in the login user cached under loginByPersonalKey.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.brimeza.estar.ui.personal.mine.activity.EditNameActivity;
import com.brimeza.estar.ui.personal.mine.activity.UserInfoActivity;
import com.brimeza.library.entity.PersonalUserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.util.CacheUtils;
import standin.StandIns;
import standin.Store;
import testsupport.StandInSession;

/**
 * My profile: a new avatar from the album (compressed and uploaded) and a new name.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private UserInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        // Storage permissions are granted before the screen is built, so picking a photo does not
        // stop at a permission request.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app(), UserInfoActivity.class).putExtra("dataTypeKey", 1)).setup().get();
    }

    /**
     * Reads the cache again on every call, so a waitFor condition sees the value once the screen
     * has rewritten it.
     */
    private static PersonalUserEntity cached() {
        return (PersonalUserEntity) CacheUtils.getObject(app(), "loginByPersonalKey");
    }

    @Test
    public void changesTheAvatar() throws Exception {
        // The phone number is shown masked, keeping only its first three and last four digits.
        assertEquals("138****0001", screen.tvPhoneNo.getText().toString());
        // pickPhoto is shared with ScanBindingTest; once the upload finishes, the store user's
        // photo URL and the cached user's photo must match.
        ScanBindingTest.pickPhoto(screen, screen.rlUserIcon, "avatar.jpg", null);
        Store.User user = StandIns.backend().store.users.get("u1");
        waitFor(() -> user.photo.startsWith("http://files.example:8900/") && user.photo.equals(cached().getPhoto()), 5000);
    }

    @Test
    public void changesTheName() throws Exception {
        // The name is edited in EditNameActivity, started for a result; the test passes its result
        // code and intent back with receiveResult.
        screen.tvUserName.performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, started.intent).setup().get();
        assertEquals("张三", edit.etContent.getText().toString());
        edit.etContent.setText("张小三");
        edit.btnConfirm.performClick();
        assertTrue(edit.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // The screen shows the new name at once, while the cache and the store are updated
        // asynchronously.
        assertEquals("张小三", screen.tvUserName.getText().toString());
        waitFor(() -> "张小三".equals(cached().getUserName()), 5000);
        assertEquals("张小三", StandIns.backend().store.users.get("u1").userName);
    }
}
