package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * A finger on the AMap stand-in's MapView (the launcher's marker: and point: steps, the tests): it lands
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
        // n counts from 1 over visible markers that have a position. An n outside that range
        // throws IndexOutOfBoundsException from get.
        Marker marker = shown.get(n - 1);
        touch(view, marker.getPosition(), marker.getOptions().getIcon(), marker.getOptions().getAnchorU(), marker.getOptions().getAnchorV());
    }

    /** Taps the n-th point (from 1) of the map's point overlays. */
    public static void tapPoint(MapView view, int n) {
        // Overlays are counted as one run in order. With overlays of 3 and 5 points, n=5 is the
        // second point of the second overlay.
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

    /**
     * Down and up on the icon where it shows: its middle, or (when markers drawn above cover that)
     * the first of its quarters left uncovered; the point itself when it is drawn as a dot.
     */
    private static void touch(MapView view, LatLng position, BitmapDescriptor icon, float anchorU, float anchorV) {
        float[] box = box(view, position, icon, anchorU, anchorV);
        // Tries the centre first, then spots 30% from the middle: top, left, right, bottom. If
        // every spot is covered, the last one (bottom) is tapped anyway.
        float[][] spots = {{0.5f, 0.5f}, {0.5f, 0.2f}, {0.2f, 0.5f}, {0.8f, 0.5f}, {0.5f, 0.8f}};
        float x = 0, y = 0;
        for (float[] spot : spots) {
            x = box[0] + spot[0] * (box[2] - box[0]);
            y = box[1] + spot[1] * (box[3] - box[1]);
            if (!covered(view, icon, x, y)) {
                break;
            }
        }
        testsupport.Views.touch(view, x, y);
    }

    /** Whether a shown marker other than the one with this icon is drawn over x, y. */
    private static boolean covered(MapView view, BitmapDescriptor icon, float x, float y) {
        for (Marker marker : view.getMap().markers) {
            // Markers sharing this icon object never count as covering, and that includes the
            // tapped marker itself.
            if (marker.isVisible() && marker.getPosition() != null && marker.getOptions().getIcon() != icon) {
                float[] box = box(view, marker.getPosition(), marker.getOptions().getIcon(),
                        marker.getOptions().getAnchorU(), marker.getOptions().getAnchorV());
                if (x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3]) {
                    return true;
                }
            }
        }
        return false;
    }

    /** left, top, right, bottom of the icon on screen (a dot's reach when there is none). */
    private static float[] box(MapView view, LatLng position, BitmapDescriptor icon, float anchorU, float anchorV) {
        Point at = view.getMap().getProjection().toScreenLocation(position);
        // Uses the icon's bitmap, or else one decoded from its resource id, or else none.
        Bitmap bitmap = icon == null ? null : icon.getBitmap() != null ? icon.getBitmap()
                : icon.getResId() != 0 ? BitmapFactory.decodeResource(view.getResources(), icon.getResId()) : null;
        if (bitmap == null) {
            // Without a bitmap the box has zero size at the projected point, so every spot lands
            // on the point itself.
            return new float[]{at.x, at.y, at.x, at.y};
        }
        // Anchors are fractions of the icon size. For example, anchorU 0.5 and anchorV 1 on a
        // 40x60 icon at (100,200) give the box 80,140 to 120,200.
        float left = at.x - anchorU * bitmap.getWidth(), top = at.y - anchorV * bitmap.getHeight();
        return new float[]{left, top, left + bitmap.getWidth(), top + bitmap.getHeight()};
    }
}
