/*
 * Tests binding a vehicle in VehicleAddActivity under Robolectric: filling the VIN from a camera
 * photo read by OCR and submitting it, and refusing a VIN already bound to another user. picture
 * writes a small blank JPEG plus a .txt file beside it holding the words the OCR step is to read.
 * The camera never runs; the test writes the picture to the screen's ocrImageFile and returns
 * RESULT_OK itself. Success is checked through the screen's result code and the binding kept in
 * the backend store.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleAddActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import testsupport.StandInSession;

/**
 * Binding a vehicle by its VIN, read from a photo by OCR; a VIN someone else has bound is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleAddTest {

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        // Camera and storage permissions are granted so the scan button opens the camera screen
        // instead of asking first.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small picture, with the words it shows in its OCR sidecar (null: none). */
    static File picture(File file, String words) throws Exception {
        // Parent folders are created first because ImageIO.write cannot create the file inside a
        // missing folder.
        file.getParentFile().mkdirs();
        // The image is a blank 64 by 40 RGB picture; only the .txt file beside it carries text.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // With null words, no .txt file is written.
        if (words != null) {
            Files.write(new File(file.getPath() + ".txt").toPath(), words.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void bindsTheVinReadFromAPhoto() throws Exception {
        VehicleAddActivity screen = Robolectric.buildActivity(VehicleAddActivity.class).setup().get();
        // Scanning is started only after the screen has an access token.
        waitFor(() -> screen.accessToken != null, 3000);
        screen.ivScan.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The read text is split over two lines; the screen joins them into the 17-character VIN
        // LSVAU2180N2183777 (11 plus 6 characters).
        picture(screen.ocrImageFile, "LSVAU2180N2\n183777");
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "LSVAU2180N2183777".equals(screen.etVin.getText().toString()), 5000);

        screen.btnAdd.performClick();
        waitFor(screen::isFinishing, 5000);
        // On success the screen finishes with result code 10001, and the store holds a binding for
        // the VIN with audit 0.
        assertEquals(10001, shadowOf(screen).getResultCode());
        Store.Binding binding = VehicleListTest.bindingOf("LSVAU2180N2183777");
        assertNotNull(binding);
        assertEquals(0, binding.audit);
    }

    @Test
    public void aVinBoundByAnotherUserIsRefused() throws Exception {
        VehicleAddActivity screen = Robolectric.buildActivity(VehicleAddActivity.class).setup().get();
        // Typed in lower case, the VIN still draws the bound-by-another-user toast.
        screen.etVin.setText("lsvau2180n2183002");
        screen.btnAdd.performClick();
        waitFor(() -> "该车辆已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the refusal the add button is enabled again and the screen stays open.
        assertTrue(screen.btnAdd.isEnabled());
        assertFalse(screen.isFinishing());
    }
}
