/*
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the map status (centre, zoom 4..21, type), the
 * overlays and the listeners in memory, and calls the listeners when the status changes, on load
 * and on taps. It draws nothing.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    /** Overlays on the map, in the order added. */
    final List<Overlay> overlays = new ArrayList<>();
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationData locationData;
    private float downX;
    private float downY;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapDrawFrameCallback drawFrameCallback;

    BaiduMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    /** Applies the update at once, like setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * Applies the update, zoom clamped to 4..21, then tells the status listener (start with the old
     * status, change and finish with the new one) and the draw-frame callback.
     */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        LatLng target = old.target;
        float zoom = old.zoom;
        if (update.bounds != null && update.bounds.northeast.latitude >= update.bounds.southwest.latitude) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, zoom);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy)));
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(old);
            // 3: a change asked for by the app.
            statusChangeListener.onMapStatusChangeStart(old, 3);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
        if (drawFrameCallback != null) {
            drawFrameCallback.onMapDrawFrame(status);
        }
    }

    /** Largest zoom at which a non-empty box fits the view; the current zoom while the view has no size. */
    private float fitZoom(LatLngBounds bounds, float zoom) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return zoom;
        }
        double degreesWide = bounds.northeast.longitude - bounds.southwest.longitude;
        double degreesHigh = bounds.northeast.latitude - bounds.southwest.latitude;
        double pixelsPerDegree = Math.min(view.getWidth() / degreesWide, view.getHeight() / degreesHigh);
        return (float) (Math.log(pixelsPerDegree / Projection.scale(0)) / Math.log(2));
    }

    /** Adds the overlay the options describe and returns it (a Marker, Circle or Polyline). */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapDrawFrameCallback(OnMapDrawFrameCallback callback) {
        drawFrameCallback = callback;
    }

    /** Nothing is loaded: the callback runs once, when the map view is attached to a window. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            view.post(callback::onMapLoaded);
        }
    }

    /**
     * A touch that ends near where it began is a tap: on the top visible marker under it (highest
     * z-index, then latest added) the marker listener is told, elsewhere the map click listener.
     */
    boolean onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(event.getX() - downX,
                event.getY() - downY) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
            Projection projection = getProjection();
            Marker hit = null;
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker && overlay.visible
                        && ((Marker) overlay).contains(projection, event.getX(), event.getY())
                        && (hit == null || overlay.zIndex >= hit.zIndex)) {
                    hit = (Marker) overlay;
                }
            }
            if (hit != null && markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            } else if (hit == null && mapClickListener != null) {
                mapClickListener.onMapClick(projection.fromScreenLocation(event.getX(), event.getY()));
            }
        }
        return true;
    }

    /** Taps on the map outside markers. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    /** The map has loaded. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** A frame of the map was drawn. */
    public interface OnMapDrawFrameCallback {
        void onMapDrawFrame(GL10 gl, MapStatus status);

        void onMapDrawFrame(MapStatus status);
    }

    /** Changes of the map status. */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Taps on a marker; true when handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Taps on a polyline; true when handled. */
    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }
}
