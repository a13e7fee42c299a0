package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Finding what the user sees on a screen or in the dialog on top of it.
 */
public final class Views {

    private Views() {
    }

    /** The first shown view showing exactly this text under root, or null. */
    public static View withText(View root, String text) {
        // An invisible or gone view hides its whole subtree, so its children are never searched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled (Spanned) text matches its plain
        // string. Partial matches don't count.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is depth-first in child order; the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog showing now (the latest one), or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the latest dialog was dismissed, this gives null even when an earlier dialog still
        // shows.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks the view showing the text in the dialog showing now. */
    public static void clickInDialog(String text) {
        // Throws a NullPointerException when no dialog shows or nothing in it shows the text.
        withText(dialog().getWindow().getDecorView(), text).performClick();
    }

    /** A finger's tap on the view at x, y (its own coordinates): down, and up 50 ms later, which it returns. */
    public static android.view.MotionEvent touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share downTime now. Only the up event is returned.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        return up;
    }

    /** The resource an image view shows. */
    public static int imageRes(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Lets the screens finish what they posted (ButterKnife re-enables clicks by a post), then
     * destroys them (they leave the event bus and their services).
     */
    public static void close(ActivityController<?>... screens) {
        // Runnables the screens posted run while the screens are still alive, before they are
        // destroyed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            // Null and already destroyed screens are skipped, so closing twice, or passing a
            // screen that was never created, is harmless.
            if (screen != null && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }
}
