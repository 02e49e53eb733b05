/*
 * Fetches the device's last fix and pushes it into the view, sends the immediate-location command,
 * loads the phone list and asks the Baidu location client for the phone's own position. Every
 * server call builds a parameter map, signs it and goes through request, which subscribes on the
 * io scheduler, delivers on the main thread, ties the stream to the view's lifecycle and collects
 * it for cancelRequests. init must run before requestPhoneLocation; destroy releases the location
 * client.
 */
package com.fennovel.hddparent.pages.main.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's position and status, the immediate-location command, the phone list for calls and
 * the phone's own position (through the Baidu location client) for navigation.
 */
public class LocationPresenter extends BasePresenter<ILocationView> {

    /**
     * True once the current device's position has been shown; cleared on a device switch.
     */
    public boolean loaded;

    /**
     * Null until init; requestPhoneLocation and the listener use it, so init must come first.
     */
    public LocationClient locationClient;
    /**
     * Kept so destroy can unregister the same listener instance that init registered.
     */
    public BDAbstractLocationListener locationListener;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Prepares a one-shot BD-09 location client; each fix stops it and offers navigation from there.
     */
    public void init(Context context) {
        // The application context keeps the client from holding a reference to the context passed
        // in, such as an activity.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // A scan span of 0 requests a single fix instead of periodic updates.
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping first lets the next requestPhoneLocation start the client again for a
                // new fix.
                locationClient.stop();
                get().showNavigation(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        };
        locationClient.registerLocationListener(locationListener);
    }

    public void requestPhoneLocation() {
        locationClient.start();
    }

    /**
     * Reads the device's last fix and hands it to the view: status, battery, name, fix time,
     * address, position, then refreshOnFirstLoad.
     */
    public void requestDeviceStatus(String imei, String token) {
        // The map holds the same values passed to getLocation, and SecurityUtil signs the map, so
        // changing one argument without the other breaks the signature.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getLocationInfo");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.getSign(params);
        request(ApiManager.getInstance().getAppReq().getLocation("1", "getLocationInfo", token, imei, sign),
                new AppRemoteSubscriber<LocationBean>() {
                    @Override
                    public void onNext(LocationBean bean) {
                        showDeviceStatus(bean);
                    }

                    @Override
                    public void onApiError(int code, String message) {
                        get().showWarning(code, message);
                    }
                });
    }

    private void showDeviceStatus(LocationBean bean) {
        ILocationView view = get();
        String status = bean.getStatus();
        // Status is matched case-insensitively: empty clears the indicator, "offline" gives 1,
        // "online" gives 2 and any other value gives 3, so "ONLINE" shows as 2.
        if (TextUtils.isEmpty(status)) {
            view.clearOnlineStatus();
        } else if ("offline".equalsIgnoreCase(status)) {
            view.showOnlineStatus(1);
        } else if ("online".equalsIgnoreCase(status)) {
            view.showOnlineStatus(2);
        } else {
            view.showOnlineStatus(3);
        }
        String electricity = bean.getElectricity();
        // An empty value counts as 0; non-numeric text such as "85%" makes parseInt throw.
        // Example: "85" gives level 90 and the label "85%".
        int battery = Integer.parseInt(TextUtils.isEmpty(electricity) ? "0" : electricity);
        view.showBattery(batteryLevel(battery), battery + "%");
        DeviceBean device = Hawk.get("imei_userinfo");
        view.showChildName(device == null ? "" : device.getBabyname());
        view.showLocationTime(bean.getTime());
        // With no second address line the single-line form is used; otherwise both lines go to the
        // view.
        if (TextUtils.isEmpty(bean.getAddress1())) {
            view.showAddress(bean.getLocType(), bean.getAddress());
        } else {
            view.showAddressLines(bean.getLocType(), bean.getAddress(), bean.getAddress1());
        }
        // True only for the first fix while loaded is false; every later read passes false.
        view.showLocation(bean, !loaded);
        loaded = true;
        view.refreshOnFirstLoad();
    }

    /**
     * The battery image level, rounded up as on the home page: 10, 20, 50, 70, 90 or 100.
     */
    private static int batteryLevel(int battery) {
        // Returns the first threshold at or above battery: 0 gives 10, 15 gives 20, 51 gives 70,
        // and 91 or more gives 100; a negative value gives 10.
        for (int level : new int[]{10, 20, 50, 70, 90}) {
            if (battery <= level) {
                return level;
            }
        }
        return 100;
    }

    /**
     * Sends the immediate-location command; once the device accepts it, the status is read again
     * so the new fix reaches the view.
     */
    public void requestLocation(String token, String imei) {
        // Signed the same way as requestDeviceStatus, so the map and the call arguments must stay
        // in step.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "sendImmediateLocation");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.getSign(params);
        request(ApiManager.getInstance().getAppReq().postSimpleCommand("1", "sendImmediateLocation", token, imei, sign),
                new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().onLocationCommandSent();
                        // The status read reuses this request's token and imei, and its result
                        // reaches the view through showDeviceStatus like any other read.
                        requestDeviceStatus(imei, token);
                    }

                    @Override
                    public void onApiError(int code, String message) {
                        get().showResult(0, message, false);
                    }
                });
    }

    public void requestPhoneList(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getPhoneList");
        params.put("token", token);
        String sign = SecurityUtil.getSign(params);
        request(ApiManager.getInstance().getAppReq().getPhoneList("1", "getPhoneList", token, sign),
                new AppRemoteSubscriber<List<PhoneListBean>>() {
                    @Override
                    public void onNext(List<PhoneListBean> list) {
                        get().showPhoneList(list);
                    }

                    @Override
                    public void onApiError(int code, String message) {
                        get().onPhoneListFailed(code, message);
                    }
                });
    }

    /**
     * get() is called when the request is built, so the view must be attached then; disposables
     * holds the subscriber itself, which therefore has to be a Disposable.
     */
    private <T> void request(Flowable<T> flowable, AppRemoteSubscriber<T> subscriber) {
        disposables.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribeWith(subscriber));
    }

    public void cancelRequests() {
        // clear disposes the current calls but leaves the container open, so later requests still
        // work; dispose would make every later add dispose at once.
        disposables.clear();
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }
}
