/*
 * Walks the head-unit binding flow under Robolectric, from a QR code shown to the scanner through
 * the three certificate screens to the success screen. It then checks what the backend store
 * holds. Photos are files written by VehicleAddTest.picture with the words their OCR should read;
 * pickPhoto hands such a file to a screen as if it had been chosen from the album. The other tests
 * cover the refusals: a picture with no code, an owner's name corrected by hand, and a unit
 * already bound to another user.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.brimeza.estar.ui.personal.mine.activity.VehicleScanActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleScanResultActivity;
import com.brimeza.estar.ui.personal.mine.activity.VerifyDriverActivity;
import com.brimeza.estar.ui.personal.mine.activity.VerifyDrivingActivity;
import com.brimeza.estar.ui.personal.mine.activity.VerifyIdCardActivity;
import com.brimeza.estar.ui.personal.mine.activity.VerifySuccessActivity;
import com.zendalia.qhclw.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.Store;
import standin.VehicleBindService;
import testsupport.StandInSession;

/**
 * Binding a head unit by its QR code: scan, confirm, then the ID card, the driver licence and the
 * driving licence (photos read by OCR and uploaded), and the binding is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBindingTest {

    /**
     * Carries the sn, iccid and deviceImei query parameters the scanner reads; the result screen
     * shows the sn, H40001.
     */
    static final String QR = "http://qr.example/unit?a=1&sn=H40001&iccid=89860400000000040001&deviceImei=860000000040001";
    /**
     * Found both in the driving-licence OCR text and in the store, so it links what the screen
     * fills in to the binding that is created.
     */
    static final String VIN = "LGXCE4CB0N0000001";

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
        // The camera and storage permissions are granted, and a back-facing camera is registered
        // as id 0, so the scanner can open one. ScanBeep.install is called before any scan screen
        // is built.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        testsupport.ScanBeep.install();
    }

    /** The user picks a photo (whose OCR words are given) in the album the screen opened. */
    static void pickPhoto(Activity screen, View photoView, String name, String words) throws Exception {
        // Taps the photo view, then the album option of the dialog that appears. Request code 201
        // is the one the certificate screens use for the album.
        photoView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_photoDialog).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(201, album.requestCode);
        // Drains the duplicate record that startActivityForResult leaves in the plain queue, so a
        // later nextStarted sees the next screen.
        shadowOf(screen).getNextStartedActivity();
        File photo = VehicleAddTest.picture(new File(app().getCacheDir(), name), words);
        // The album answers with RESULT_OK and a selectItems list holding the single path.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void bindsAScannedHeadUnitAfterTheThreeCertificates() throws Exception {
        // The QR image is fed to the zxing view. The scanner then starts the result screen and
        // finishes itself.
        VehicleScanActivity scan = Robolectric.buildActivity(VehicleScanActivity.class).setup().get();
        testsupport.Device.showToCamera(scan.findViewById(R.id.zxingView_zxing), testsupport.Device.qrCode(QR));
        VehicleScanResultActivity result = open(VehicleScanResultActivity.class, nextStarted(scan, 5000));
        assertTrue(scan.isFinishing());
        assertEquals("SN号: H40001", ((android.widget.TextView) result.findViewById(R.id.tv_sn_vehicle_scan_result)).getText().toString());
        result.findViewById(R.id.btn_confirm_vehicle_scan_result).performClick();

        VerifyIdCardActivity idCard = open(VerifyIdCardActivity.class, nextStarted(result, 5000));
        // Each certificate screen is waited on until its accessToken is set, before any photo is
        // picked.
        waitFor(() -> idCard.accessToken != null, 3000);
        pickPhoto(idCard, idCard.ivPortrait, "face.jpg",
                "姓名：张三\n性别：男\n出生：19900101\n住址：广东省深圳市南山区科技园\n公民身份号码：440301199001011234");
        waitFor(() -> "440301199001011234".equals(idCard.etIdNo.getText().toString()), 5000);
        pickPhoto(idCard, idCard.ivNational, "back.jpg", "签发机关：深圳市公安局\n签发日期：20200101\n失效日期：20400101");
        // The dates read as yyyyMMdd from the photos appear on screen as yyyy-MM-dd, both the
        // expiry from the back and the birthday from the front.
        waitFor(() -> "2040-01-01".equals(idCard.tvEnd.getText().toString()), 5000);
        assertEquals("1990-01-01", idCard.tvBirthday.getText().toString());
        idCard.btnSubmit.performClick();

        VerifyDriverActivity driver = open(VerifyDriverActivity.class, nextStarted(idCard, 8000));
        waitFor(() -> driver.accessToken != null, 3000);
        pickPhoto(driver, driver.ivPortrait, "driver.jpg", "姓名：张三\n证号：440301199001011234\n性别：男\n国籍：中国\n"
                + "住址：广东省深圳市南山区科技园\n出生日期：19900101\n初次领证日期：20100101\n准驾车型：C1\n有效期限：20200101\n至：20300101");
        waitFor(() -> "C1".equals(driver.tvType.getText().toString()), 5000);
        driver.btnSubmit.performClick();

        VerifyDrivingActivity driving = open(VerifyDrivingActivity.class, nextStarted(driver, 8000));
        waitFor(() -> driving.accessToken != null, 3000);
        pickPhoto(driving, driving.ivLicense, "driving.jpg", "号牌号码：粤B88888\n车辆类型：小型轿车\n所有人：张三\n"
                + "住址：广东省深圳市南山区科技园\n使用性质：非营运\n品牌型号：比亚迪汉\n车辆识别代号：" + VIN + "\n发动机号码：EN888\n"
                + "注册日期：20220101\n发证日期：20220102");
        waitFor(() -> VIN.equals(driving.etVin.getText().toString()), 5000);
        driving.btnSubmit.performClick();
        open(VerifySuccessActivity.class, nextStarted(driving, 8000));

        Store store = StandIns.backend().store;
        Store.Binding binding = VehicleListTest.bindingOf(VIN);
        // The completed binding is stored with audit 3 and status 1. The terminal H40001 points at
        // the binding's vehicle, whose plate came from the driving licence.
        assertEquals(3, binding.audit);
        assertEquals(1, binding.status);
        assertEquals(binding.vehicleId, store.terminals.get("H40001").vehicleId);
        assertEquals("粤B88888", store.vehicles.get(binding.vehicleId).plateNumber);
        VehicleBindService certificates = store.area(VehicleBindService.class);
        Map<String, Object> id = certificates.idCards.get("u1");
        assertEquals("深圳市公安局", id.get("issueorg"));
        // The back photo of the ID card was uploaded, so the stored URL is on the file server
        // rather than a local path.
        assertTrue(String.valueOf(id.get("backurl")).startsWith("http://files.example:8900/"));
        assertEquals("C1", certificates.driverLicences.get("u1").get("type"));
    }

    @Test
    public void aNameCorrectedAfterTheFrontIsKeptWhenTheBackIsRead() throws Exception {
        VerifyIdCardActivity idCard = Robolectric.buildActivity(VerifyIdCardActivity.class).setup().get();
        waitFor(() -> idCard.accessToken != null, 3000);
        pickPhoto(idCard, idCard.ivPortrait, "face.jpg", "姓名：张三丰\n公民身份号码：440301199001011234");
        waitFor(() -> "张三丰".equals(idCard.etName.getText().toString()), 5000);
        // The user corrects the name after the front has been read. Reading the back must leave
        // that edit in place.
        idCard.etName.setText("张三");
        pickPhoto(idCard, idCard.ivNational, "back.jpg", "签发机关：深圳市公安局\n签发日期：20200101\n失效日期：20400101");
        waitFor(() -> "2040-01-01".equals(idCard.tvEnd.getText().toString()), 5000);
        assertEquals("张三", idCard.etName.getText().toString());
    }

    @Test
    public void aPictureWithoutAHeadUnitCodeFromTheAlbumIsRefused() throws Exception {
        VehicleScanActivity scan = Robolectric.buildActivity(VehicleScanActivity.class).setup().get();
        scan.findViewById(R.id.tv_photo_zxing).performClick();
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        // The picture is written with no words, so it contains no head-unit code. The album
        // returns it as a content Uri rather than a path list.
        File photo = VehicleAddTest.picture(new File(app().getCacheDir(), "street.jpg"), null);
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(testsupport.Device.album(photo)));
        waitFor(() -> "识别失败，未扫描到车机二维码".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The scanner stays open and shows its failure panel next to the toast.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_fail_vehicle_scan).getVisibility());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aHeadUnitAnotherUserBoundIsRefusedAfterTheScan() throws Exception {
        // User u1 binds H40001 first. The second user then files an ID card and a driver licence
        // through the API, so only the terminal check stands in the way.
        new app.personal.api.impl.VehicleApiImpl().bindDevice("u1", "13800000001", VIN, "H40001", 3).blockingFirst();
        StandInSession.loginPersonal("13800000002");
        personal.service.impl2.CertificateApiImpl certificates = new personal.service.impl2.CertificateApiImpl();
        certificates.submitIdCard("u2", "李四", "440301199202021234", "男", "中国", "深圳", "1992-02-02",
                "2020-01-01", "2040-01-01", "深圳市公安局", "http://files.example:8900/a.jpg", "http://files.example:8900/b.jpg").blockingFirst();
        certificates.submitDriverLicense("u2", "李四", "440301199202021234", "男", "中国", "深圳", "1992-02-02",
                "2012-01-01", "2020-01-01", "2030-01-01", "http://files.example:8900/c.jpg", "C1").blockingFirst();
        VehicleScanResultActivity result = open(VehicleScanResultActivity.class, new Intent(app(), VehicleScanResultActivity.class)
                .putExtra("dataKey", new com.brimeza.estar.entity.personal.VehicleQRParamEntity("1", "H40001", "", "")));
        result.findViewById(R.id.btn_confirm_vehicle_scan_result).performClick();
        waitFor(() -> "该终端已经绑定用户".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(result.isFinishing());
        // The refusal leaves the user on the result screen, and no next screen is started.
        assertTrue(shadowOf(result).getNextStartedActivity() == null);
    }
}
