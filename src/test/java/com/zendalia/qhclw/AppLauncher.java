package com.zendalia.qhclw;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * Not a test (its name matches no surefire pattern): the app's starter, `mvn -B test -Plaunch`.
 * Starts the manifest's MAIN/LAUNCHER activity under the app's Application with native graphics,
 * follows the activities the app starts, and writes one PNG per screen to launch.out.
 * -Dlaunch.steps="step;step;..." drives the app from the command line:
 *   type:ID=TEXT   put TEXT into the EditText with resource id ID (TEXT @sms:MOBILE is the last SMS
 *                  code the stand-in sent to MOBILE, as a person would read it from the console)
 *   tap:ID|TEXT    click the view with that resource id, or the first view showing that text
 *                  (ID#N: the N-th shown view with that id, from 1, e.g. a list's rows); only a
 *                  shown, enabled view on screen, as a finger would
 *   hold:ID|TEXT   long-press that view (the lists in the app pick some items by long press)
 *   swipe:ID|TEXT  a finger swipes the list row holding that view to the left
 *   scroll:ID|TEXT swipe the list or scroll view (holding that view) up to its end (a list that pages loads its next pages;
 *                  pages side by side, like the guide's, are swiped left to the last one)
 *   install:PKG    the app PKG is installed on the phone (com.autonavi.minimap, com.baidu.BaiduMap,
 *                  com.tencent.map, com.eg.android.AlipayGphone, com.tencent.mm)
 *   net:none|wifi|mobile  the phone's network goes away, or comes back as wifi or mobile data
 *                  (the connectivity broadcast goes out as on a phone)
 *   back           press back
 *   wait[:MS]      let the app work for MS milliseconds (default launch.waitMs)
 *   shot[:NAME]    write a PNG of the current screen (and the dialog on top of it)
 *   dev:NAME?K=V&..  call the stand-ins' control /_dev/NAME (back-office actions: releases, offers...)
 *   gps:LAT,LON    the phone's GPS fix (WGS-84), location permitted
 *   say:TEXT       what the microphone hears next (speech input), microphone permitted
 *   ble:SN         Bluetooth on, and the Bluetooth unit of terminal SN within reach
 *   photo:FILE     the picture FILE answers the app's open camera (IMAGE_CAPTURE) or album request;
 *                  FILE.txt, if there, holds the words it shows (read by the OCR stand-in)
 *   qr:TEXT|FILE   the QR scanner's camera sees the QR code of TEXT, or the picture FILE
 *   push:JSON      a Umeng message (its JSON) arrives and goes to the handler the app installed
 *   notification   tap the newest notification (its content intent fires)
 *   wheel:N=TEXT   turn the N-th shown wheel (of the dialog on top, from 1) to the item showing TEXT,
 *                  or +K/-K items on
 *   marker:N       a finger on the N-th shown marker of the map on screen (in the order the app added them)
 *   point:N        a finger on the N-th point of the map's point overlays
 * After each step it logs a new toast (TOAST) and a shown video that starts or stops (VIDEO).
 * Without steps it follows up to launch.follow screens and shoots each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * The stack of open screens, the current one on top; the bottom screen is never popped.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** the request code of each screen started for a result */
    private final java.util.Map<ActivityController<? extends Activity>, Integer> requests = new java.util.HashMap<>();
    private File outDir;
    private long waitMs;
    private int shots;
    private String lastToast;
    private String videoState;
    /** the request for a result the app made outside itself (camera, album), and the screen that made it */
    private org.robolectric.shadows.ShadowActivity.IntentForResult outside;
    private Activity outsideFor;
    private Bitmap frame;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        outDir = new File(System.getProperty("launch.out", "target/launch"));
        waitMs = Long.getLong("launch.waitMs", 1500L);
        outDir.mkdirs();
        StandIns.start();
        testsupport.MediaHost.install();
        // the phone's user has granted what the app asks for, Bluetooth is on, and it is in Shenzhen
        testsupport.AppTest.grantAllPermissions();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        testsupport.AppTest.deviceAt(22.5431, 114.0579);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        open(intent);
        String steps = System.getProperty("launch.steps", "");
        // Without steps: each round waits, shoots and follows, and stops early once no new screen
        // opens.
        if (steps.trim().isEmpty()) {
            int follow = Integer.getInteger("launch.follow", 3);
            for (int i = 1; i <= follow; i++) {
                work(waitMs);
                shot(null);
                if (!followStarted()) {
                    break;
                }
            }
            return;
        }
        // The first screen's start-up work, and any screen it starts, is followed before the first
        // step.
        work(waitMs);
        followStarted();
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("STEP " + step + " on " + current().getClass().getSimpleName());
            // Only the first colon splits verb from arg, so an arg may hold colons (@sms:MOBILE, a
            // push's JSON); a step without one is a verb with an empty arg.
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (verb) {
                case "type": {
                    // An arg without '=' makes indexOf -1 and substring throws; only the first '='
                    // splits, so TEXT may contain more.
                    String id = arg.substring(0, arg.indexOf('='));
                    // Typing searches off screen too, so a field scrolled out of view can still be
                    // filled.
                    View view = find(id, false);
                    String text = arg.substring(arg.indexOf('=') + 1);
                    if (text.startsWith("@sms:")) {
                        text = String.valueOf(StandIns.dev("sms", "mobile=" + text.substring(5)).get("code"));
                    }
                    // a code box takes the text in the field it holds
                    if (view instanceof com.brimeza.estar.widget.SecurityCodeView) {
                        view = ((com.brimeza.estar.widget.SecurityCodeView) view).getEditText();
                    }
                    ((TextView) view).setText(text);
                    break;
                }
                case "tap": {
                    // a text in a list row: the row (its nearest clickable parent) takes the tap;
                    // a finger reaches only what is on screen, and a disabled view ignores it
                    View view = find(arg, true);
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    if (!view.isEnabled()) {
                        throw new IllegalStateException("'" + arg + "' is disabled on " + current().getClass().getSimpleName());
                    }
                    view.performClick();
                    break;
                }
                case "scroll": {
                    // a finger's swipes up (left on pages side by side) until the list, scroll view
                    // or pager shows its end, where a list that pages loads its next page
                    View view = find(arg, true);
                    // a view in a scroll view: the nearest one holding it that scrolls takes the swipe
                    for (View holder = view; holder != null; holder = holder.getParent() instanceof View ? (View) holder.getParent() : null) {
                        // A vertically scrolling holder anywhere up the tree takes the swipe, but
                        // a horizontal scroller counts only when it is the found view itself; if
                        // none scrolls, the found view is swiped.
                        if (holder.canScrollVertically(1) || holder.canScrollVertically(-1) || holder == view && holder.canScrollHorizontally(1)) {
                            view = holder;
                            break;
                        }
                    }
                    // Across only for a view that scrolls horizontally and not vertically.
                    boolean across = !view.canScrollVertically(1) && !view.canScrollVertically(-1) && view.canScrollHorizontally(1);
                    int swipes = 0;
                    // At least one swipe even at the end, so a paging list already at its end
                    // still loads its next page; at most 30 swipes, so a list that keeps loading
                    // pages still ends.
                    do {
                        swipe(view, across);
                        work(300);
                    } while ((across ? view.canScrollHorizontally(1) : view.canScrollVertically(1)) && ++swipes < 30);
                    break;
                }
                case "swipe": {
                    // a finger swipes a list's row to the left (a row's menu, such as 删除, comes out)
                    View row = find(arg, true);
                    // Climbs to the row that is a RecyclerView's direct child; with no
                    // RecyclerView above, it climbs to the root.
                    while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                        row = (View) row.getParent();
                    }
                    swipe(row, true);
                    break;
                }
                case "install": {
                    // an app on the phone (a navigation app, Alipay, WeChat), as the package manager lists it
                    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
                    info.packageName = arg;
                    info.applicationInfo = new android.content.pm.ApplicationInfo();
                    info.applicationInfo.packageName = arg;
                    info.applicationInfo.metaData = new android.os.Bundle();
                    // WeChat names its pay entry in its meta-data, which the WeChat SDK reads before a pay request
                    info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                            "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
                    shadowOf(app.getPackageManager()).installPackage(info);
                    break;
                }
                case "net": {
                    // the phone's network goes away or comes back (wifi, mobile), and the system says so
                    android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                    // The argument is checked before anything about the network changes.
                    if (!arg.matches("none|wifi|mobile")) {
                        throw new IllegalArgumentException("net: takes none, wifi or mobile: " + step);
                    }
                    boolean none = arg.equals("none");
                    // without a network the phone's requests don't reach the hosts, and the connections it held open break
                    StandIns.backend().phoneOffline = none;
                    // A null active network is what tells the app there is no network.
                    shadowOf(connectivity).setActiveNetworkInfo(none ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                            android.net.NetworkInfo.DetailedState.CONNECTED, arg.equals("wifi") ? android.net.ConnectivityManager.TYPE_WIFI
                                    : android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
                    app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                    shadowOf(Looper.getMainLooper()).idle();
                    // Open sockets are broken only when the network goes away; coming back closes
                    // nothing.
                    for (org.java_websocket.WebSocket socket : none ? StandIns.commandServer().getConnections()
                            : java.util.Collections.<org.java_websocket.WebSocket>emptyList()) {
                        socket.closeConnection(org.java_websocket.framing.CloseFrame.ABNORMAL_CLOSE, "network lost");
                    }
                    break;
                }
                case "hold": {
                    // a long press, on the nearest view that takes one
                    View view = find(arg, true);
                    while (!view.isLongClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performLongClick();
                    break;
                }
                case "back": {
                    Activity screen = current();
                    screen.onBackPressed();
                    if (screen.isFinishing()) {
                        // Robolectric's back marks the screen finished without its own finish()
                        // (which may set a result): finish it the way Android does
                        shadowOf(screen).resetIsFinishing();
                        screen.finish();
                    }
                    break;
                }
                case "wait":
                    work(arg.isEmpty() ? waitMs : Long.parseLong(arg));
                    break;
                case "dev": {
                    // a back-office action on the stand-ins: dev:NAME?key=value&...
                    StringBuilder query = new StringBuilder();
                    // Keys and values are URL-encoded; a pair without '=' sends an empty value:
                    // dev:release?name=2.6.0&content=new calls release with
                    // name=2.6.0&content=new.
                    for (String pair : arg.contains("?") ? arg.substring(arg.indexOf('?') + 1).split("&") : new String[0]) {
                        String[] kv = pair.split("=", 2);
                        query.append(query.length() > 0 ? "&" : "").append(java.net.URLEncoder.encode(kv[0], "UTF-8"))
                                .append('=').append(java.net.URLEncoder.encode(kv.length > 1 ? kv[1] : "", "UTF-8"));
                    }
                    System.out.println("DEV " + StandIns.dev(arg.contains("?") ? arg.substring(0, arg.indexOf('?')) : arg, query.toString()));
                    break;
                }
                case "shot":
                    shot(arg.isEmpty() ? null : arg);
                    break;
                case "gps":
                    // The arg must be "LAT,LON"; a missing part throws.
                    testsupport.Device.locate(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1]));
                    break;
                case "say":
                    testsupport.Device.say(arg);
                    break;
                case "ble":
                    testsupport.Device.bluetoothOn();
                    testsupport.Device.hostService(com.brimeza.estar.service.BleService.class);
                    StandIns.dev("bluetooth", "sn=" + arg + "&inRange=true");
                    break;
                case "photo":
                    photo(new File(arg));
                    break;
                case "qr":
                    // The first shown QR scanner sees the code, and the step throws if none is
                    // shown; an arg naming an existing file is read as a picture, anything else is
                    // encoded as text.
                    testsupport.Device.showToCamera(shown(current().getWindow().getDecorView(), cn.bingoogolapple.qrcode.core.QRCodeView.class, new java.util.ArrayList<>()).get(0),
                            new File(arg).isFile() ? javax.imageio.ImageIO.read(new File(arg)) : testsupport.Device.qrCode(arg));
                    break;
                case "push": {
                    // a Umeng message arrives: the push SDK hands it to the handler the app installed
                    Application context = RuntimeEnvironment.getApplication();
                    com.umeng.message.PushAgent.getInstance(context).getMessageHandler()
                            .handleMessage(context, new com.umeng.message.entity.UMessage(new org.json.JSONObject(arg)));
                    break;
                }
                case "notification":
                    tapNewestNotification();
                    break;
                case "wheel": {
                    // wheel:N=TEXT turns the N-th shown wheel (of the dialog on top, else of the screen)
                    Dialog dialog = testsupport.Views.dialog();
                    java.util.List<com.zyyoona7.wheel.WheelView> wheels = shown(dialog != null ? dialog.getWindow().getDecorView()
                            : current().getWindow().getDecorView(), com.zyyoona7.wheel.WheelView.class, new java.util.ArrayList<>());
                    // N counts from 1 over shown wheels in drawing order.
                    turn(wheels.get(Integer.parseInt(arg.substring(0, arg.indexOf('='))) - 1), arg.substring(arg.indexOf('=') + 1));
                    break;
                }
                case "marker":
                    com.amap.api.maps.MapFinger.tapMarker(shownMap(current().getWindow().getDecorView()), Integer.parseInt(arg));
                    break;
                case "point":
                    com.amap.api.maps.MapFinger.tapPoint(shownMap(current().getWindow().getDecorView()), Integer.parseInt(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            // After every step: app time, a drawn frame so views that settle while drawing get
            // there, then the screens it started, the toast and the video state.
            work(200);
            frame();
            followStarted();
            String toast = ShadowToast.getTextOfLatestToast();
            // A toast is logged only when its text differs from the last logged one, so the same
            // text twice in a row is logged once.
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("TOAST " + toast);
                lastToast = toast;
            }
            // a video on screen moves on or stands still, as the phone's screen shows it
            String video = null;
            for (com.brimeza.estar.widget.videoplayer.BDVideoView shown : shown(current().getWindow().getDecorView(),
                    com.brimeza.estar.widget.videoplayer.BDVideoView.class, new java.util.ArrayList<>())) {
                video = shown.isPlaying() ? "playing" : "paused";
                if (!video.equals(videoState)) {
                    System.out.println("VIDEO " + video + " at " + shown.getCurrentPosition() / 1000 + " s");
                }
            }
            // With no shown video the state resets to null, so a video that shows again is logged
            // again.
            videoState = video;
        }
    }

    private Activity current() {
        return screens.peek().get();
    }

    private void open(Intent intent) throws Exception {
        // A component that is not an Activity makes asSubclass throw.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("LAUNCHED " + cls.getName());
    }

    /** Opens the screen the current one (or the application) started; drops finished screens. */
    private boolean followStarted() throws Exception {
        boolean moved = false;
        // At most 10 screens are opened per call, so screens that keep starting others still let
        // the step end.
        for (int guard = 0; guard < 10; guard++) {
            // The current screen's starts are taken first, then the application's.
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // the start's request for a result, if it was started for one
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = null;
            if (next != null) {
                // Each call consumes a for-result record; records up to the one matching next are
                // dropped, and forResult ends null when none matches.
                do {
                    forResult = shadowOf(current()).getNextStartedActivityForResult();
                } while (forResult != null && !forResult.intent.filterEquals(next));
            }
            // Only screens of the app's own package are opened; other starts are logged and, if
            // started for a result, kept for photo().
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                open(next);
                if (forResult != null) {
                    requests.put(screens.peek(), forResult.requestCode);
                }
                moved = true;
                // Each opened screen gets waitMs to start up before the loop looks for the screen
                // it starts in turn.
                work(waitMs);
                continue;
            }
            if (next != null) {
                System.out.println("STARTED outside the app: " + next);
                if (forResult != null) {
                    outside = forResult;
                    outsideFor = current();
                }
            }
            // Finished screens are popped, each handing its result code and intent to the screen
            // below under the request code it was started with, and the new top resumes.
            while (screens.size() > 1 && current().isFinishing()) {
                ActivityController<? extends Activity> done = screens.pop();
                done.pause().stop().destroy();
                Integer request = requests.remove(done);
                if (request != null) {
                    // the result of a screen started for one goes back to the screen below
                    shadowOf(current()).callOnActivityResult(request, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                screens.peek().resume();
                moved = true;
            }
            // One pass without a start of an app screen ends the loop.
            break;
        }
        return moved;
    }

    /** Draws a frame of the screen, as the phone does: views that move on as they draw (a pager settling on a page) get there. */
    private void frame() {
        View root = current().getWindow().getDecorView();
        // The bitmap is kept until the window's size changes; 1 pixel is the least, since a bitmap
        // cannot be 0 wide or high.
        if (frame == null || frame.getWidth() != Math.max(root.getWidth(), 1) || frame.getHeight() != Math.max(root.getHeight(), 1)) {
            frame = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    /** Runs the main looper for ms milliseconds of app time while background work (network) goes on. */
    private void work(long ms) throws Exception {
        // Each round advances looper time by 50 ms but sleeps only 20 ms of real time, so app time
        // can run ahead: work(300) is at most 15 rounds, up to 750 ms of looper time.
        long end = System.currentTimeMillis() + Math.max(ms, 50);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            testsupport.AppTest.runStartedServices();
            Thread.sleep(20);
        }
        // A last idle runs whatever has come due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone's camera or album answers the app's open request with the picture: a camera writes
     * it to EXTRA_OUTPUT (its words beside it) or hands it back as the "data" bitmap; an album hands
     * back its content Uri (and the path list the image picker's result carries).
     */
    private void photo(File picture) throws Exception {
        // Needs an outside request whose screen is still open.
        if (outside == null || outsideFor.isFinishing()) {
            throw new IllegalStateException("no camera or album is open");
        }
        File words = new File(picture.getPath() + ".txt");
        Intent answer = new Intent();
        if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(outside.intent.getAction())) {
            android.net.Uri output = outside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
            if (output != null) {
                try (OutputStream out = resolver.openOutputStream(output)) {
                    java.nio.file.Files.copy(picture.toPath(), out);
                }
                if (words.isFile()) {
                    // The words go beside the output as the same Uri with ".txt" added.
                    try (OutputStream out = resolver.openOutputStream(android.net.Uri.parse(output + ".txt"))) {
                        java.nio.file.Files.copy(words.toPath(), out);
                    }
                }
            } else {
                // Without EXTRA_OUTPUT the camera hands back the bitmap in "data".
                answer.putExtra("data", android.graphics.BitmapFactory.decodeFile(picture.getPath()));
                // the Baidu OCR camera screen writes that bitmap to its output file: the words go beside it
                String file = outsideFor.getIntent().getStringExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_OUTPUT_FILE_PATH);
                if (file != null && words.isFile()) {
                    java.nio.file.Files.copy(words.toPath(), new File(file + ".txt").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } else {
            // An album answers with a Uri and also with the image picker's path list.
            answer.setData(testsupport.Device.album(picture.getAbsoluteFile()));
            answer.putStringArrayListExtra(com.lcw.library.imagepicker.ImagePicker.EXTRA_SELECT_IMAGES,
                    new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getAbsolutePath())));
        }
        int request = outside.requestCode;
        // The request is cleared before the answer, so a second photo needs a new request.
        outside = null;
        shadowOf(outsideFor).callOnActivityResult(request, Activity.RESULT_OK, answer);
    }

    /** Adds the shown views of that type under view to found, in drawing order. */
    private static <T> java.util.List<T> shown(View view, Class<T> type, java.util.List<T> found) {
        // A view that is not shown hides its whole subtree.
        if (!view.isShown()) {
            return found;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * The view with that id (ID#N: the N-th shown one) or showing that text, dialogs first; with
     * onScreen only one a finger reaches now: shown and at least partly on screen.
     */
    private View find(String idOrText, boolean onScreen) {
        // Only a '#' after the first character followed by digits counts: "row#2" is the 2nd row,
        // "a#b" is taken as it stands.
        int hash = idOrText.lastIndexOf('#');
        boolean numbered = hash > 0 && idOrText.substring(hash + 1).matches("\\d+");
        // An array, so the count runs on through the recursion and from one root into the next:
        // with one match in the dialog and one on the screen, #2 is the screen's.
        int[] nth = {1};
        if (numbered) {
            nth[0] = Integer.parseInt(idOrText.substring(hash + 1));
            idOrText = idOrText.substring(0, hash);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A showing dialog is searched first, else a showing popup, then the screen.
        View[] roots = dialog != null && dialog.isShowing()
                ? new View[]{dialog.getWindow().getDecorView(), current().getWindow().getDecorView()}
                : popup != null && popup.isShowing() ? new View[]{popup.getContentView(), current().getWindow().getDecorView()}
                : new View[]{current().getWindow().getDecorView()};
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // An unknown id gives 0, and then only the text can match.
        int id = current().getResources().getIdentifier(idOrText, "id", pkg);
        for (View root : roots) {
            // The fast path may return a view that is hidden or off screen; it is used only when
            // neither is asked for.
            View view = id != 0 && !numbered && !onScreen ? root.findViewById(id) : null;
            if (view == null) {
                view = findNth(root, id, idOrText, nth, onScreen);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no " + (onScreen ? "view on screen" : "view") + " '" + idOrText + "' on "
                + current().getClass().getSimpleName());
    }

    private static View findNth(View view, int id, String text, int[] nth, boolean onScreen) {
        // Anything not VISIBLE, INVISIBLE included, hides itself and its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean matches = id != 0 && view.getId() == id || view instanceof TextView && text.contentEquals(((TextView) view).getText());
        // Only matches a finger reaches count toward N.
        if (matches && (!onScreen || view.getGlobalVisibleRect(new android.graphics.Rect())) && --nth[0] == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findNth(((ViewGroup) view).getChildAt(i), id, text, nth, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The finger taps the newest notification in the shade: its content intent fires, auto-cancel takes it away. */
    private void tapNewestNotification() throws Exception {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification newest = null;
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            // Ties go to the one listed later.
            if (newest == null || posted.getNotification().when >= newest.getNotification().when) {
                newest = posted;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("no notification");
        }
        System.out.println("NOTIFICATION " + newest.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
        // An auto-cancel notification leaves the shade before its intent fires.
        if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
        if (newest.getNotification().contentIntent != null) {
            newest.getNotification().contentIntent.send();
        }
    }

    /**
     * Lets the wheel go on the item showing text, or +K/-K items on (a drag of K items; the ends
     * stop it), as a finger's drag does when it is released.
     */
    private static <T> void turn(com.zyyoona7.wheel.WheelView<T> wheel, String text) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (T item : wheel.getData()) {
            shown.add(wheel.getItemText(item));
        }
        if (text.matches("[+-]\\d+")) {
            // The move stops at the ends: position 2 with -5 goes to 0.
            int position = wheel.getSelectedItemPosition() + Integer.parseInt(text.replace("+", ""));
            wheel.setSelectedItemPosition(Math.max(0, Math.min(position, shown.size() - 1)));
        } else if (shown.contains(text)) {
            // With repeated texts the first item showing it wins.
            wheel.setSelectedItemPosition(shown.indexOf(text));
        } else {
            throw new IllegalArgumentException("the wheel shows no '" + text + "': " + shown);
        }
        System.out.println("WHEEL " + wheel.getItemText(wheel.getSelectedItemData()));
    }

    /** The map view on screen (a tab's page that is not shown is left out). */
    private static com.amap.api.maps.MapView shownMap(View view) {
        // The first shown map that is partly on screen; null when there is none.
        for (com.amap.api.maps.MapView map : shown(view, com.amap.api.maps.MapView.class, new java.util.ArrayList<>())) {
            if (map.getGlobalVisibleRect(new android.graphics.Rect())) {
                return map;
            }
        }
        return null;
    }

    /** A finger's slow swipe up (or left) over the view, from 80% to 20% of its height (width), through its window. */
    private static void swipe(View view, boolean across) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // From 80% to 20% of the width at mid-height across, of the height at mid-width up: a view
        // 100 wide at x 0 is swiped from 80 to 20.
        float[] from = {at[0] + view.getWidth() * (across ? 0.8f : 0.5f), at[1] + view.getHeight() * (across ? 0.5f : 0.8f)};
        float[] to = {at[0] + view.getWidth() * (across ? 0.2f : 0.5f), at[1] + view.getHeight() * (across ? 0.5f : 0.2f)};
        long down = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        // Ten moves 30 ms apart, 300 ms in all.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 30 * i, android.view.MotionEvent.ACTION_MOVE,
                    from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, 0));
        }
        // the finger rests before it lifts, so the list does not fling on
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 600, android.view.MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 600, android.view.MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    private void shot(String name) throws Exception {
        Activity activity = current();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            // The dialog's dim, then the dialog centred on the screen wherever its window sits.
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        shots++;
        // A two-digit sequence keeps the files in shot order up to 99.
        File png = new File(outDir, String.format("%02d-%s.png", shots,
                name != null ? name : activity.getClass().getSimpleName()));
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("SHOT " + png.getAbsolutePath());
    }
}
