package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * A finger on the AMap stand-in's MapView (the launcher's marker: and point: steps): it lands
 * where the map draws a marker or a point of a point overlay, and the MapView dispatches the
 * touch to the listener the app set, as the real map does.
 */
public final class MapFinger {

    private MapFinger() {
    }

    /** Taps the n-th shown marker (from 1, in the order the app added them). */
    public static void tapMarker(MapView view, int n) {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : view.getMap().markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                shown.add(marker);
            }
        }
        Marker marker = shown.get(n - 1);
        touch(view, marker.getPosition(), marker.getOptions().getIcon(), marker.getOptions().getAnchorU(), marker.getOptions().getAnchorV());
    }

    /** Taps the n-th point (from 1) of the map's point overlays. */
    public static void tapPoint(MapView view, int n) {
        int left = n;
        for (MultiPointOverlay overlay : view.getMap().multiPointOverlays) {
            List<MultiPointItem> items = overlay.getItems();
            if (left <= items.size()) {
                MultiPointItem item = items.get(left - 1);
                touch(view, item.getLatLng(), overlay.getOptions().getIcon(), overlay.getOptions().getAnchorU(), overlay.getOptions().getAnchorV());
                return;
            }
            left -= items.size();
        }
        throw new IndexOutOfBoundsException("the map draws fewer than " + n + " points");
    }

    /** Down and up on the middle of the icon (the point itself when it is drawn as a dot). */
    private static void touch(MapView view, LatLng position, BitmapDescriptor icon, float anchorU, float anchorV) {
        Point at = view.getMap().getProjection().toScreenLocation(position);
        Bitmap bitmap = icon == null ? null : icon.getBitmap() != null ? icon.getBitmap()
                : icon.getResId() != 0 ? BitmapFactory.decodeResource(view.getResources(), icon.getResId()) : null;
        float x = at.x + (bitmap == null ? 0 : (0.5f - anchorU) * bitmap.getWidth());
        float y = at.y + (bitmap == null ? 0 : (0.5f - anchorV) * bitmap.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
