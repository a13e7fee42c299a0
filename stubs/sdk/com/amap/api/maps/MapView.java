/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): the map View; it draws a plain background with the overlays, markers and the device position of its AMap, and reports taps on markers and points. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "amap.camera.lat";
    private static final String KEY_LNG = "amap.camera.lng";
    private static final String KEY_ZOOM = "amap.camera.zoom";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;
    private boolean loadPosted;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.target = new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG));
            map.zoom = savedInstanceState.getFloat(KEY_ZOOM);
        }
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putDouble(KEY_LAT, map.target.latitude);
            outState.putDouble(KEY_LNG, map.target.longitude);
            outState.putFloat(KEY_ZOOM, map.zoom);
        }
    }

    void postRequestLayout() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /** The default info-window frame around the adapter's contents view. */
    View frameInfoContents(View contents) {
        FrameLayout frame = new FrameLayout(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(1, Color.LTGRAY);
        bg.setCornerRadius(8);
        frame.setBackground(bg);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(contents);
        return frame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onSizeChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map.infoWindowView;
        Marker marker = map.infoWindowMarker;
        if (window != null && marker != null && marker.getPosition() != null && window.getParent() == this) {
            // 信息窗口在标记图标上方居中
            Projection projection = map.getProjection();
            MarkerOptions o = marker.getOptions();
            BitmapDescriptor icon = o.getIcon();
            int iconH = icon == null || icon.getHeight() == 0 ? dotRadius() * 2 : icon.getHeight();
            double x = projection.screenX(marker.getPosition());
            double y = projection.screenY(marker.getPosition()) - iconH * o.getAnchorV();
            int w = window.getMeasuredWidth(), h = window.getMeasuredHeight();
            int l = (int) Math.round(x - w / 2.0), t = (int) Math.round(y - h);
            window.layout(l, t, l + w, t + h);
        }
        // The map counts as loaded after its first layout with a nonzero size, since this view has
        // no tiles to wait for; the AMap SDK reports the load only once the map itself has loaded.
        if (!loadPosted && right > left && bottom > top) {
            loadPosted = true;
            // 不依赖 attach：View.post 在未挂到窗口前不会执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    map.onLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a flat colour fills the background here, darker for MAP_TYPE_NIGHT and light
        // otherwise, with the overlays drawn over it; the AMap SDK's MapView draws map tiles under
        // its overlays.
        canvas.drawColor(map.mapType == AMap.MAP_TYPE_NIGHT ? 0xFF1B2431 : 0xFFF2EFE9);
        Projection projection = map.getProjection();
        for (Polygon polygon : new ArrayList<>(map.polygons)) {
            Path path = path(projection, polygon.getPoints(), true);
            if (path == null) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            stroke(polygon.getStrokeColor(), polygon.getStrokeWidth());
            canvas.drawPath(path, paint);
        }
        for (Polyline line : new ArrayList<>(map.polylines)) {
            if (line.isVisible()) {
                drawPolyline(canvas, projection, line);
            }
        }
        for (MultiPointOverlay overlay : new ArrayList<>(map.multiPointOverlays)) {
            MultiPointOverlayOptions o = overlay.getOptions();
            for (MultiPointItem item : overlay.getItems()) {
                if (item.getLatLng() != null) {
                    drawIcon(canvas, projection, item.getLatLng(), o.getIcon(), o.getAnchorU(), o.getAnchorV(), 0xFF3F8EFC);
                }
            }
        }
        for (Marker marker : new ArrayList<>(map.markers)) {
            MarkerOptions o = marker.getOptions();
            if (o.isVisible() && o.getPosition() != null) {
                drawIcon(canvas, projection, o.getPosition(), o.getIcon(), o.getAnchorU(), o.getAnchorV(), 0xFFE53935);
            }
        }
        if (map.myLocation != null) {
            float r = (float) (map.myLocationAccuracy / projection.metersPerPixel(map.myLocation.latitude));
            float x = (float) projection.screenX(map.myLocation), y = (float) projection.screenY(map.myLocation);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(x, y, r, paint);
            stroke(map.myLocationStyle.getStrokeColor(), map.myLocationStyle.getStrokeWidth());
            canvas.drawCircle(x, y, r, paint);
            drawIcon(canvas, projection, map.myLocation, map.myLocationStyle.getMyLocationIcon(),
                    map.myLocationStyle.getAnchorU(), map.myLocationStyle.getAnchorV(), 0xFF0A9BF0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches here only produce taps on markers and points; dragging or pinching never moves
        // or zooms the camera, whereas the AMap SDK's MapView pans and zooms on these gestures by
        // default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.markers);
        // 上层（后加入/置顶）的标记先命中
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            MarkerOptions o = marker.getOptions();
            if (o.isVisible() && o.getPosition() != null
                    && hit(projection, o.getPosition(), o.getIcon(), o.getAnchorU(), o.getAnchorV(), x, y)) {
                map.onMarkerTapped(marker);
                return;
            }
        }
        if (map.onMultiPointClickListener == null) {
            return;
        }
        for (MultiPointOverlay overlay : new ArrayList<>(map.multiPointOverlays)) {
            if (!overlay.isEnable()) continue;
            MultiPointOverlayOptions o = overlay.getOptions();
            for (MultiPointItem item : overlay.getItems()) {
                if (item.getLatLng() != null
                        && hit(projection, item.getLatLng(), o.getIcon(), o.getAnchorU(), o.getAnchorV(), x, y)) {
                    map.onMultiPointClickListener.onPointClick(item);
                    return;
                }
            }
        }
    }

    private boolean hit(Projection projection, LatLng p, BitmapDescriptor icon, float u, float v, float x, float y) {
        double sx = projection.screenX(p), sy = projection.screenY(p);
        Bitmap bitmap = bitmap(icon);
        if (bitmap == null) {
            int r = dotRadius() * 2;
            return Math.abs(x - sx) <= r && Math.abs(y - sy) <= r;
        }
        double left = sx - bitmap.getWidth() * u, top = sy - bitmap.getHeight() * v;
        return x >= left && x <= left + bitmap.getWidth() && y >= top && y <= top + bitmap.getHeight();
    }

    private void drawIcon(Canvas canvas, Projection projection, LatLng p, BitmapDescriptor icon,
                          float u, float v, int dotColor) {
        float sx = (float) projection.screenX(p), sy = (float) projection.screenY(p);
        Bitmap bitmap = bitmap(icon);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, sx - bitmap.getWidth() * u, sy - bitmap.getHeight() * v, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotColor);
            canvas.drawCircle(sx, sy, dotRadius(), paint);
        }
    }

    private void drawPolyline(Canvas canvas, Projection projection, Polyline line) {
        List<LatLng> points = line.getPoints();
        List<Integer> colors = line.getColorValues();
        if (colors.isEmpty()) {
            Path path = path(projection, points, false);
            if (path != null) {
                stroke(line.getColor(), line.getWidth());
                canvas.drawPath(path, paint);
            }
            return;
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i + 1 < points.size(); i++) {
            float x1 = (float) projection.screenX(points.get(i)), y1 = (float) projection.screenY(points.get(i));
            float x2 = (float) projection.screenX(points.get(i + 1)), y2 = (float) projection.screenY(points.get(i + 1));
            int c1 = colors.get(Math.min(i, colors.size() - 1)), c2 = colors.get(Math.min(i + 1, colors.size() - 1));
            stroke(c1, line.getWidth());
            if (line.isUseGradient() && c1 != c2) {
                paint.setShader(new LinearGradient(x1, y1, x2, y2, c1, c2, Shader.TileMode.CLAMP));
            }
            canvas.drawLine(x1, y1, x2, y2, paint);
            paint.setShader(null);
        }
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    private Bitmap bitmap(BitmapDescriptor icon) {
        if (icon == null) return null;
        if (icon.getBitmap() == null && icon.getResId() != 0) {
            return BitmapFactory.decodeResource(getResources(), icon.getResId());
        }
        return icon.getBitmap();
    }

    private Path path(Projection projection, List<LatLng> points, boolean close) {
        if (points.size() < 2) return null;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = (float) projection.screenX(points.get(i)), y = (float) projection.screenY(points.get(i));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        if (close) path.close();
        return path;
    }

    private void stroke(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    private int dotRadius() {
        return (int) (6 * getResources().getDisplayMetrics().density);
    }
}
