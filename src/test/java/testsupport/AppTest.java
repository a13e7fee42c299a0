package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Helpers for tests that run the app's screens: the app works on background threads (the pool,
 * RxJava io) and posts back to the main looper, so waiting means idling that looper for a while.
 */
public final class AppTest {

    /**
     * Not meant to be instantiated; every helper is static.
     */
    private AppTest() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, or fails after timeoutMs. A condition that
     * throws (a view or dialog not there yet) does not hold yet.
     */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The deadline is wall-clock time, not the looper's clock, because background threads run
        // in real time.
        long end = System.currentTimeMillis() + timeoutMs;
        RuntimeException last = null;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock on 100 ms, so posts delayed up to that long
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A null result counts as not yet, the same as false.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException notYet) {
                last = notYet;
            }
            // Gives the real pool and io threads time to post their results before the next idle.
            Thread.sleep(20);
        }
        // The last exception from the condition is kept as the cause; it is null if the condition
        // only ever returned false.
        throw new AssertionError("condition not met in " + timeoutMs + " ms", last);
    }

    /**
     * A new app process for the next test: Robolectric gives each test a new main looper, so the
     * process-wide objects that hold handlers on the old one (the event bus, the socket manager)
     * are dropped, as a process restart would.
     */
    public static void newProcess() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance cleared, the next getDefault builds a new bus instead of one
        // tied to the old looper.
        bus.set(null, null);
        // ButterKnife re-enables clicks with a message the previous test's looper dropped
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The flag is static, so a click swallowed in one test would otherwise block clicks in the
        // next.
        clicks.set(null, true);
        // A null instance means no manager was made, and there is nothing to disconnect.
        app.estar.websocket.WebSocketManager old = app.estar.websocket.WebSocketManager.instance;
        if (old != null) {
            old.disconnect();
            app.estar.websocket.WebSocketManager.instance = null;
        }
    }

    /**
     * Clicks like a person: the app's DebouncedClickListener drops a second click on the same view
     * within 600 ms.
     */
    public static void tap(android.view.View view) throws InterruptedException {
        // 650 ms clears the 600 ms window with a 50 ms margin, so every tap costs that much real
        // time.
        Thread.sleep(650);
        view.performClick();
    }

    /** Clicks the button with that text on the dialog showing last, once it shows. */
    public static void tapInDialog(String text) throws Exception {
        // A one-slot array lets the lambda hand the button out, since it can only capture
        // effectively final locals.
        final android.view.View[] button = new android.view.View[1];
        waitFor(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (button[0] = Views.withText(dialog.getWindow().getDecorView(), text)) != null;
        }, 5000);
        button[0].performClick();
    }

    /** The device's last GPS fix (WGS-84): the location stand-in reports it. */
    public static void deviceAt(double lat, double lon) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.shadows.ShadowLocationManager manager =
                shadowOf((android.location.LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        manager.setLocationEnabled(true);
        manager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        manager.simulateLocation(fix);
    }

    /** The user allows every permission the app asks for (the manifest's uses-permission list). */
    public static void grantAllPermissions() throws Exception {
        android.content.pm.PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest asks for none.
        if (info.requestedPermissions != null) {
            shadowOf((android.app.Application) app()).grantPermissions(info.requestedPermissions);
        }
    }

    /**
     * Runs the IntentServices the app started (as the device would): Robolectric only records
     * startService, so GeocodeService and the like run here, on the calling thread.
     */
    public static void runStartedServices() throws Exception {
        Intent intent;
        // Each call takes one intent off the queue, so services started while handling are run
        // too. Intents for other service types are consumed and skipped.
        while ((intent = shadowOf((android.app.Application) app()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (android.app.IntentService.class.isAssignableFrom(type)) {
                org.robolectric.Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), intent)
                        .create().handleIntent();
            }
        }
    }

    /** The next activity the screen started, waiting for it up to timeoutMs. */
    public static Intent nextStarted(Activity activity, long timeoutMs) throws Exception {
        final Intent[] found = new Intent[1];
        // Each call takes the next started activity off the record, so successive calls return
        // them in order.
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return found[0];
    }
}
