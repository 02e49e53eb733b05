/*
 * Stand-in for the Baidu location SDK's LocationClient: reports fixes from Android's LocationManager
 * (last known GPS or network fix, else a new one), converted to the option's coordinate type.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationListener updates = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reports the newest last known fix; when there is none, or fixes are periodic, asks the
     * enabled provider (GPS first) for updates. Without permission or provider nothing is reported.
     */
    public void start() {
        started = true;
        try {
            Location last = newer(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER),
                    manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            if (last != null) {
                handler.post(() -> report(last));
            }
            boolean periodic = option.scanSpan >= 1000;
            if (last != null && !periodic) {
                return;
            }
            String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER
                    : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if (provider == null) {
                return;
            }
            if (periodic) {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            } else {
                manager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission or no such provider: no fix.
        }
    }

    /** Stops reporting and drops any pending request. */
    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    private static Location newer(Location a, Location b) {
        if (a == null || (b != null && b.getTime() > a.getTime())) {
            return b;
        }
        return a;
    }

    /** Converts a fix to the option's coordinate type and hands it to every listener. */
    private void report(Location fix) {
        if (!started) {
            return;
        }
        double lat = fix.getLatitude();
        double lng = fix.getLongitude();
        if ("bd09ll".equals(option.coorType)) {
            LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(lat, lng)).convert();
            lat = bd.latitude;
            lng = bd.longitude;
        } else if (!"wgs84".equals(option.coorType)) {
            com.amap.api.maps.model.LatLng gcj = new com.amap.api.maps.CoordinateConverter(context)
                    .from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
                    .coord(new com.amap.api.maps.model.LatLng(lat, lng)).convert();
            lat = gcj.latitude;
            lng = gcj.longitude;
        }
        int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        BDLocation location = new BDLocation(lat, lng, fix.getAccuracy(), type);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
