/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): builds BitmapDescriptors from a resource or a view. */
package com.amap.api.maps.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap bitmap = null;
        Application app = currentApplication();
        if (app != null) {
            try {
                bitmap = BitmapFactory.decodeResource(app.getResources(), resId);
            } catch (RuntimeException ignored) {
                // 资源不是位图（如 vector），保留 resId
            }
        }
        return new BitmapDescriptor(bitmap, resId);
    }

    /** Measures and lays the view out at its wanted size, then draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
            if (w > 0 && h > 0) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
        }
        return new BitmapDescriptor(bitmap, 0);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
