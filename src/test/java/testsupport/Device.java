package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the phone itself gives the app under Robolectric: a GPS fix (with the location permissions
 * granted) and what the user says into the microphone (the iFlytek stand-in reads the recording
 * path's ".txt" transcript), a bound service's instance, what the QR scanner's camera sees and the
 * pictures in the phone's album, as the launcher's gps:, say:, ble:, qr: and photo: steps and the
 * tests set them.
 */
public final class Device {

    private Device() {
    }

    /** The phone is at this WGS-84 position, with location permitted. */
    public static void locate(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted first so the app's permission check passes before it reads the
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only the last-known GPS fix is set; this does not push a location to listeners the way
        // AppTest.deviceAt does.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The phone's Bluetooth is switched on. */
    public static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Android creates a bound service on bindService and reports it running; the Robolectric host
     * is told which instance answers the app's bindService for this class.
     */
    public static <T extends Service> T hostService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate; the service is never started, only bound.
        T service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        ComponentName name = new ComponentName(app, type);
        // The binder from onBind is what the app's ServiceConnection receives.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = name;
        // setServices replaces the list, so only the service hosted last is reported as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return service;
    }

    /** The next recording hears these words (microphone and storage permitted). */
    public static void say(String words) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The transcript path is fixed, so each call overwrites the previous words.
        File transcript = new File(Environment.getExternalStorageDirectory(), "msc/iat.wav.txt");
        transcript.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(transcript)) {
            out.write(words.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The QR code of this text, black on white, 200 px wide. */
    public static BufferedImage qrCode(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // A set bit is a dark module and gets black; every other pixel is white.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        return image;
    }

    /**
     * The scanner's camera sees this picture in the middle of one NV21 preview frame (scaled down
     * to 200 px at most, the size of the scan box).
     */
    public static void showToCamera(QRCodeView scanner, BufferedImage picture) throws Exception {
        // surfaceCreated runs first so the view sets up its camera before mCamera is read.
        scanner.surfaceCreated(null);
        java.lang.reflect.Field field = QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The scale is never above 1, so pictures are only shrunk. For example, 400x300 gives 0.5,
        // which makes 200x150.
        double scale = Math.min(1, 200.0 / Math.max(picture.getWidth(), picture.getHeight()));
        int width = (int) (picture.getWidth() * scale);
        int height = (int) (picture.getHeight() * scale);
        // NV21 is a full-size Y plane followed by interleaved VU at quarter resolution. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Y = 255 makes the area around the picture white.
        Arrays.fill(frame, (byte) 255);
        // Chroma 128 is neutral, so the frame carries no colour.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // The picture is centred, so the preview must be at least as large as the scaled picture
        // or the offsets go negative.
        int left = (size.width - width) / 2;
        int top = (size.height - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Nearest-neighbour sample from the unscaled picture.
                int rgb = picture.getRGB((int) (x / scale), (int) (y / scale));
                // Integer BT.601 weights in thousandths. For example, pure red 255 gives 255 * 299
                // / 1000 = 76.
                int luma = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                frame[(top + y) * size.width + left + x] = (byte) luma;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** A picture in the phone's album, as the system picker hands it out: content://media/... */
    public static Uri album(File picture) {
        // The list is static and never cleared here, so numbers keep counting up across calls.
        Album.pictures.add(picture);
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        // After the add, the size is the 1-based number of the picture just added.
        return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + Album.pictures.size());
    }

    /** The phone's media store: each picture by its number, with its path in the DATA column. */
    public static class Album extends ContentProvider {

        static final List<File> pictures = new ArrayList<>();

        private static File picture(Uri uri) throws FileNotFoundException {
            // A last segment that is not a number throws NumberFormatException, not
            // FileNotFoundException.
            int number = Integer.parseInt(uri.getLastPathSegment());
            if (number < 1 || number > pictures.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            return pictures.get(number - 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // With no projection, only the DATA column is returned.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            try {
                File file = picture(uri);
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // Columns other than DATA, DISPLAY_NAME and SIZE come back null.
                    row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? file.getAbsolutePath()
                            : MediaStore.Images.Media.DISPLAY_NAME.equals(columns[i]) ? file.getName()
                            : MediaStore.Images.Media.SIZE.equals(columns[i]) ? (Object) file.length() : null;
                }
                cursor.addRow(row);
            } catch (FileNotFoundException e) {
                // no such picture: no rows
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file always opens read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(picture(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
