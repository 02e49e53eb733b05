/*
 * Wraps a Baidu map view, either MapView or TextureMapView, together with its BaiduMap. It exposes
 * markers, polylines, camera moves and event listeners through the app's My* wrapper types.
 * initMapView must run first: it resolves baiduMap and creates the listener list that nearly every
 * other method uses. Location state (location, accuracy, direction) is shared with the nested
 * LocationUpdater and DirectionUpdater, which write it through the static accessors and push
 * MyLocationData to the map. LocationUpdater also moves the location marker and notifies the
 * registered location listeners. onResume, onPause and onDestroy pass lifecycle events on to the
 * view, the orientation source and the location client, when these are set.
 */
package com.fennovel.hddparent.baidu;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.fennovel.hddparent.baidu.byo.MyBitmapDescriptor;
import com.fennovel.hddparent.baidu.byo.MyCameraUpdate;
import com.fennovel.hddparent.baidu.byo.MyChangeMapStatus;
import com.fennovel.hddparent.baidu.byo.MyLatLng;
import com.fennovel.hddparent.baidu.byo.MyMarker;
import com.fennovel.hddparent.baidu.byo.MyMarkerOptions;
import com.fennovel.hddparent.baidu.byo.MyOrientation;
import com.fennovel.hddparent.baidu.byo.MyPolyline;
import com.fennovel.hddparent.baidu.byo.MyPolylineOptions;
import com.fennovel.hddparent.baidu.byo.MyProjection;
import com.fennovel.hddparent.baidu.byo.SearchLocationResult;
import com.fennovel.hddparent.baidu.listener.JimiOnGetSuggestionResultListener;
import com.fennovel.hddparent.baidu.listener.JimiOnLocationListener;
import com.fennovel.hddparent.baidu.listener.JimiOnMapClickListener;
import com.fennovel.hddparent.baidu.listener.JimiOnMapDrawFrameListener;
import com.fennovel.hddparent.baidu.listener.JimiOnMapLoadedListener;
import com.fennovel.hddparent.baidu.listener.JimiOnMapStatusChangeListener;
import com.fennovel.hddparent.baidu.listener.JimiOnMarkerClickListener;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Map<MapV extends ViewGroup> {

    public Context mContext;
    public LocationClient locationClient;
    public BaiduMap baiduMap;
    /**
     * Created by showLocationMarker, set to null by clear, and moved by LocationUpdater on each
     * accepted fix.
     */
    public com.fennovel.hddparent.baidu.byo.MyMarker locationMarker;
    /**
     * The view used as the location marker's icon, kept so clear can rebuild the marker after
     * removing every overlay.
     */
    public View mView;
    public MapV mMapView;
    /**
     * Last accepted fix; it stays null until LocationUpdater receives a fix that is not 0,0.
     */
    public BDLocation location;
    public float accuracy;
    /**
     * Heading in whole degrees, written by DirectionUpdater and read back when location data is
     * built.
     */
    public int direction;
    public MyOrientation orientation;
    /**
     * Created in initMapView and set to null in onDestroy, so registering or dispatching after
     * onDestroy throws a NullPointerException.
     */
    public List<JimiOnLocationListener> locationListeners;

    // Static accessors used by the orientation and location listeners
    public static int getDirection(Map map) {
        return map.direction;
    }

    public static BDLocation getLocation(Map map) {
        return map.location;
    }

    public static float getAccuracy(Map map) {
        return map.accuracy;
    }

    public static BaiduMap getBaiduMapOf(Map map) {
        return map.baiduMap;
    }

    public static MyMarker getLocationMarker(Map map) {
        return map.locationMarker;
    }

    public static List getLocationListeners(Map map) {
        return map.locationListeners;
    }

    /**
     * Each setter returns the value it has just written.
     */
    public static int setDirection(Map map, int direction) {
        map.direction = direction;
        return direction;
    }

    public static BDLocation setLocation(Map map, BDLocation location) {
        map.location = location;
        return location;
    }

    public static float setAccuracy(Map map, float accuracy) {
        map.accuracy = accuracy;
        return accuracy;
    }

    public void initMapView(Context context, MapV mapView) {
        this.mContext = context;
        this.mMapView = mapView;
        if (mMapView instanceof MapView){
            baiduMap = ((MapView)mMapView).getMap();
        }else if (mMapView instanceof TextureMapView){
            baiduMap = ((TextureMapView)mMapView).getMap();
        }
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        locationListeners = new ArrayList<>();
    }

    public BaiduMap getBaiduMap() {
        return this.baiduMap;
    }

    public final void setMapType(int type){
        // Any type other than satellite or normal is ignored and leaves the current map type
        // unchanged.
        if (type == BaiduMap.MAP_TYPE_SATELLITE){
            baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }else if (type == BaiduMap.MAP_TYPE_NORMAL){
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
    }

    public void hideZoomControls() {
        if (mMapView instanceof MapView){
            ((MapView)mMapView).showZoomControls(false);
        }else if (mMapView instanceof TextureMapView){
            ((TextureMapView)mMapView).showZoomControls(false);
        }
    }

    public void zoomIn() {
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    public Context getContext() {
        return mContext;
    }

    public float getMaxZoomLevel() {
        return baiduMap.getMaxZoomLevel();
    }

    public final float getMinZoomLevel() {
        return baiduMap.getMinZoomLevel();
    }

    public void setOnMapClickListener(JimiOnMapClickListener clickListener) {
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                clickListener.onMapClick();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    public void setOnMapLoadedListener(JimiOnMapLoadedListener loadedListener) {
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                loadedListener.onMapLoaded();
            }
        });
    }

    /**
     * baiduMap.clear removes every overlay, including the location marker. If showLocationMarker
     * was called earlier, the marker is rebuilt from the saved view so it survives a clear.
     */
    public void clear() {
        baiduMap.clear();
        locationMarker = null;
        if (mView != null) {
            showLocationMarker(mView);
        }
    }

    public MyMarker addMarker(MyLatLng latLng, View view) {
        MyBitmapDescriptor bitmap = new MyBitmapDescriptor(view);
        return addMarker(new MyMarkerOptions().position(latLng).icon(bitmap));
    }

    public MyMarker addMarker(MyLatLng latLng, int drawableId) {
        MyBitmapDescriptor bitmap = new MyBitmapDescriptor(drawableId);
        return addMarker(new MyMarkerOptions().position(latLng).icon(bitmap));
    }

    /**
     * Returns null and adds no overlay when the options carry no icon. Otherwise the overlay is
     * added, brought to the front, and its position is copied into the wrapper.
     */
    public MyMarker addMarker(MyMarkerOptions markerOptions) {
        MyMarker marker = new MyMarker();
        if (markerOptions.markerOptions.getIcon() != null) {
            marker.marker = (Marker) baiduMap.addOverlay(markerOptions.markerOptions);
            marker.bringToFront();
            marker.latLng = markerOptions.getLatLng();
        } else {
            return null;
        }

        return marker;
    }

    public MyPolyline addPolyline(MyPolylineOptions polylineOptions) {
        MyPolyline polyline = new MyPolyline();
        polyline.polyline = (Polyline) baiduMap.addOverlay(polylineOptions.polylineOptions);
        return polyline;
    }

    public void centerOn(MyLatLng myLatLng) {
        // A null target only zooms out to level 4 and keeps the current center. Otherwise the map
        // centers on the target three levels below the maximum; for example, a maximum of 21 gives
        // zoom 18.
        if (myLatLng == null) {
            MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(4);
            baiduMap.animateMapStatus(update);
        } else {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(myLatLng.mLatLng, getMaxZoomLevel() - 3);
            baiduMap.animateMapStatus(update);
        }
    }

    public void centerIfOutside(MyLatLng myLatLng){
        // The projection can be null before the map is ready, and in that case no move is made.
        if (getProjection().mProjection != null){
            Point point = getProjection().toScreenLocation(myLatLng);
            if(isOutside(point)){
                animateCamera(new MyCameraUpdate().centerAt(myLatLng));
            }
        }

    }

    public final boolean isOutside(Point point){
        // The bounds are inclusive: with a width of 1080, x = 1080 counts as inside and x = 1081
        // as outside.
        if (point.x < 0 || point.y < 0
                || point.x > mMapView.getWidth() || point.y > mMapView.getHeight()) {
            return true;
        } else {
            return false;
        }
    }

    public float getZoom() {
        // Falls back to zoom 7 when the map has no status yet.
        if (baiduMap.getMapStatus() == null) {
            return 7;
        }
        return baiduMap.getMapStatus().zoom;
    }

    public MyProjection getProjection() {
        // A new wrapper is built on every call, around whatever projection the map currently
        // returns.
        MyProjection projection = new MyProjection();
        projection.mProjection = baiduMap.getProjection();
        return projection;
    }

    public void zoomOut() {
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    public void setOnMapDrawFrameListener(JimiOnMapDrawFrameListener drawFrameListener){
        // Both draw-frame overloads forward in the same way, each wrapping the status in a new
        // MyChangeMapStatus.
        baiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
            @Override
            public void onMapDrawFrame(GL10 gl10, MapStatus mapStatus) {
                MyChangeMapStatus myMapStatus = new MyChangeMapStatus();
                myMapStatus.mapStatus = mapStatus;
                drawFrameListener.onMapDrawFrame(myMapStatus);
            }

            @Override
            public void onMapDrawFrame(MapStatus mapStatus) {
                MyChangeMapStatus myMapStatus = new MyChangeMapStatus();
                myMapStatus.mapStatus = mapStatus;
                drawFrameListener.onMapDrawFrame(myMapStatus);
            }
        });
    }

    public void setOnMapStatusChangeListener(JimiOnMapStatusChangeListener statusChangeListener){
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                MyChangeMapStatus myMapStatus = new MyChangeMapStatus();
                myMapStatus.mapStatus = mapStatus;
                statusChangeListener.onMapStatusChangeStart(myMapStatus);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                MyChangeMapStatus myMapStatus = new MyChangeMapStatus();
                myMapStatus.mapStatus = mapStatus;
                statusChangeListener.onMapStatusChange(myMapStatus);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                MyChangeMapStatus myMapStatus = new MyChangeMapStatus();
                myMapStatus.mapStatus = mapStatus;
                statusChangeListener.onMapStatusChangeFinish(myMapStatus);
            }
        });
    }

    public void setOnMarkerClickListener(JimiOnMarkerClickListener markerClickListener){
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A new wrapper is built for each click, so it is not the same object that
                // addMarker returned. The listener's boolean is passed back to the map unchanged.
                MyMarker myMarker = new MyMarker();
                myMarker.marker = marker;
                myMarker.latLng = new MyLatLng(marker.getPosition());
                return markerClickListener.onMarkerClick(myMarker);
            }
        });
    }

    public void setOnLocationListener(JimiOnLocationListener locationListener){
        // Listeners are appended in order, and duplicates are kept and notified once per
        // registration.
        locationListeners.add(locationListener);
    }

    public void onDestroy() {
        // Location updates are stopped first, then the view is destroyed, then the listeners and
        // context are released.
        if (locationClient != null){
            locationClient.stop();
        }
        if (mMapView instanceof MapView){
            ((MapView)mMapView).onDestroy();
        }else if (mMapView instanceof TextureMapView){
            ((TextureMapView)mMapView).onDestroy();
        }
        locationListeners.clear();
        locationListeners = null;
        mContext = null;
    }

    public void onResume() {
        if (mMapView instanceof MapView){
            ((MapView)mMapView).onResume();
        }else if (mMapView instanceof TextureMapView){
            ((TextureMapView)mMapView).onResume();
        }
        // The orientation source is started only when one has been assigned to the public field.
        if (orientation != null){
            orientation.start();
        }
    }

    public void onPause() {
        if (mMapView instanceof MapView){
            ((MapView)mMapView).onPause();
        }else if (mMapView instanceof TextureMapView){
            ((TextureMapView)mMapView).onPause();
        }
        if (orientation != null) {
            orientation.stop();
        }
    }

    public void animateCamera(MyCameraUpdate cameraUpdate) {
        // An update whose status was never set is ignored instead of being passed to the map.
        if (cameraUpdate.mapStatusUpdate == null) {
            return;
        }
        baiduMap.animateMapStatus(cameraUpdate.mapStatusUpdate);
    }

    public void showLocationMarker(View view) {
        this.mView = view;
        // With no fix yet, the marker is placed at 0,0 and hidden until LocationUpdater shows it
        // and moves it.
        if (location != null) {
            locationMarker = addMarker(new MyLatLng(location.getLatitude(), location.getLongitude()), mView);
        } else {
            locationMarker = addMarker(new MyLatLng(0, 0), mView);
            locationMarker.setVisible(false);
        }
        if (locationMarker != null) {
            // Z-index 2 puts the location marker above other markers. The NO_CLICK extra-info
            // entry labels it as the location marker.
            locationMarker.marker.setZIndex(2);
            Bundle bundle = new Bundle();
            bundle.putString("NO_CLICK", "NO_CLICK");
            locationMarker.setExtraInfo(bundle);
        }
    }

    /**
     * Converts map suggestion results into SearchLocationResult entries and skips any suggestion
     * without a point. A null result or a null list means the listener is not called at all, while
     * a list in which every entry is skipped gives the listener an empty list. suggestionListener
     * must be set before results arrive.
     */
    public static class SuggestionResultForwarder implements OnGetSuggestionResultListener {
        public JimiOnGetSuggestionResultListener suggestionListener;
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            if (suggestionResult != null && suggestionResult.getAllSuggestions() != null){
                List<SuggestionResult.SuggestionInfo> suggestionInfos = suggestionResult.getAllSuggestions();
                List<SearchLocationResult> searchLocationResults = new ArrayList<>();
                if (suggestionInfos != null && suggestionInfos.size() > 0){
                    for (SuggestionResult.SuggestionInfo suggestionInfo:suggestionInfos) {
                        if (suggestionInfo.pt == null){
                            continue;
                        }
                        SearchLocationResult searchLocationResult = new SearchLocationResult();
                        searchLocationResult.uid = suggestionInfo.key;
                        // The address is the city followed directly by the district, with no
                        // separator.
                        searchLocationResult.address = suggestionInfo.city+suggestionInfo.district;
                        searchLocationResult.latLng = new MyLatLng(suggestionInfo.pt.latitude,suggestionInfo.pt.longitude);
                        searchLocationResults.add(searchLocationResult);
                    }
                }
                suggestionListener.onGetSuggestionResult(searchLocationResults);
            }
        }
    }

    /**
     * Truncates the heading to int (123.9 becomes 123) and stores it. It re-sends the location
     * data only once a fix exists, so the shown arrow turns without waiting for the next fix.
     */
    public static class DirectionUpdater implements MyOrientation.OnOrientationListener {

        public Map map;

        @Override
        public void onOrientationChanged(float degrees) {
            Map.setDirection(map,(int) degrees);
            if (Map.getLocation(map) == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder().accuracy(Map.getAccuracy(map))
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(Map.getDirection(map)).latitude(Map.getLocation(map).getLatitude())
                    .longitude(Map.getLocation(map).getLongitude()).build();
            Map.getBaiduMapOf(map).setMyLocationData(locData);
        }
    }

    /**
     * Drops null fixes and fixes at exactly 0,0. For an accepted fix it stores the location and
     * uses its radius as the accuracy, then sends the map data with the last known direction. It
     * then shows and moves the location marker if one exists, and notifies each location listener
     * in registration order.
     */
    public static class LocationUpdater extends BDAbstractLocationListener {
        public Map map;
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            } else if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                return;
            }
            Map.setLocation(map,location);
            Map.setAccuracy(map,location.getRadius());
            //设置定位数据
            MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(Map.getDirection(map)).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            Map.getBaiduMapOf(map).setMyLocationData(data);
            if (Map.getLocationMarker(map) != null) {
                if (!Map.getLocationMarker(map).isVisible()){
                    Map.getLocationMarker(map).setVisible(true);
                }
                Map.getLocationMarker(map).setPosition(new MyLatLng(Map.getLocation(map).getLatitude(),Map.getLocation(map).getLongitude()));
            }
            if (Map.getLocationListeners(map).size() > 0){
                // Each listener receives its own new MyLatLng together with the fix's address
                // string.
                for (int i=0;i<Map.getLocationListeners(map).size();i++) {
                    ((JimiOnLocationListener)Map.getLocationListeners(map).get(i)).onLocation(new MyLatLng(location.getLatitude(), location.getLongitude()), location.getAddrStr());
                }
            }
        }

    }
}
