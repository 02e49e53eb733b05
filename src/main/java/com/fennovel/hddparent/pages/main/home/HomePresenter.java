/*
 * Sends signed requests for the home screen and forwards each result to the attached IHomeView.
 * Every request builds a parameter map only to compute a signature with SecurityUtil, then sends
 * the same values through ApiManager on the io scheduler. Results are observed on the main thread
 * and bound to the view's lifecycle. Location is polled every 20 seconds, and the subscription is
 * kept so stopPolling can end it. Raw location status and battery text are turned into codes and
 * buckets before they reach the view.
 */
package com.fennovel.hddparent.pages.main.home;

import android.text.TextUtils;
import android.util.Log;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.BannerBean;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BasePresenter<IHomeView> {
  /**
   * Read from Hawk in attachView and used by the two unread count requests; the other requests
   * take token and IMEI as arguments.
   */
  private String      token, imei;

  /**
   * Holds the location polling subscription so stopPolling can end it.
   */
  private Disposable disposable;

  /**
   * Fetches the unread leave count and passes it to onLeaveCountChanged; errors are ignored.
   */
  public void loadUnreadLeaveCount() {
    Map<String, String> param = new HashMap<>();
    param.put("ver", "1");
    param.put("method", "getUnreadStudentLeaveInfos");
    param.put("token", token);
    param.put("imei", imei);
    // The map only feeds the signature; the call sends the same values, so a value added to one
    // must also be added to the other.
    String sign = SecurityUtil.getSign(param);
    ApiManager.getInstance()
        .getAppReq()
        .getUnreadStudentLeaveInfos("1", "getUnreadStudentLeaveInfos", token, imei, sign)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycleTransformer())
        .subscribe(new AppRemoteSubscriber<Integer>() {
          @Override
          public void onNext(Integer integer) {
            get().onLeaveCountChanged(integer);
          }

          @Override
          public void onApiError(int code, String message) {

          }
        });
  }

  /**
   * Fetches the untreated alarm count and passes it to onAlarmCountChanged; errors are ignored.
   */
  public void loadUnreadAlarmCount() {
    Map<String,String> param = new HashMap<>();
    param.put("ver","1");
    param.put("method", "getUntreatedAbnormalAlarm");
    param.put("token",token);
    param.put("imei",imei);
    String sign = SecurityUtil.getSign(param);
    ApiManager.getInstance()
        .getAppReq()
        .getUntreatedAbnormalAlarm("1", "getUntreatedAbnormalAlarm", token, imei, sign)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycleTransformer())
        .subscribe(new AppRemoteSubscriber<Integer>() {
          @Override
          public void onNext(Integer o) {
            get().onAlarmCountChanged(o);
          }

          @Override
          public void onApiError(int code, String message) {

          }
        });
  }

  /**
   * Disposes polling once and clears the field, so repeated calls from onDestroy and
   * stopLocationPolling do nothing more.
   */
  public void stopPolling() {
    if ((null != disposable) && (!disposable.isDisposed())) {
      disposable.dispose();
      disposable = null;
    }
  }

  public void loadBanners(String token, String imei) {
    Map<String, String> param = new HashMap<>();
    param.put("ver", "1");
    param.put("imei", imei);
    param.put(
        "method", "queryBindEquipmentList");
    param.put("token", token);
    // A missing phone number goes into the signed map as null and is sent as null.
    param.put("phone", Hawk.get("phone", null));
    // "from" is signed as the string "0" and sent as the integer 0, so the two must stay equal.
    param.put("from", "0");
    String sign = SecurityUtil.getSign(param);
    // Banners are fetched through the web client at a full URL rather than through the app request
    // client.
    ApiManager.getInstance()
        .getWebReq()
        .getBanners(
            "https://api.example/api/banner/get/banner",
            "1",
            "queryBindEquipmentList",
            token,
            imei,
            Hawk.get("phone", null),
            0,
            sign)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycleTransformer())
        .subscribe(
            new AppRemoteSubscriber<List<BannerBean>>() {
              @Override
              public void onApiError(int code, String message) {
                get().onBannerLoadFailed(code, message);
              }

              @Override
              public void onNext(List<BannerBean> bannerBeans) {
                get().showBanners(bannerBeans);
              }
            });
  }

  /**
   * Asks for an immediate location report; both the response and errors are ignored.
   */
  public void requestImmediateLocation(String token, String imei) {
    Map<String, String> param = new HashMap<>();
    param.put("ver", "1");
    param.put("method", "sendImmediateLocation");
    param.put("token", token);
    param.put("imei", imei);
    String sign = SecurityUtil.getSign(param);
    ApiManager.getInstance()
        .getAppReq()
        .postSimpleCommand("1", "sendImmediateLocation", token, imei, sign)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycleTransformer())
        .subscribe(new AppRemoteSubscriber<Object>() {
          @Override
          public void onNext(Object o) {

          }

          @Override
          public void onApiError(int code, String message) {

          }
        });
  }

  /**
   * Fetches the latest location and turns it into status and battery updates through
   * updateLocationView.
   */
  private synchronized void loadLocation(
      String imei, String token) {
    Map<String, String> param = new HashMap<>();
    param.put("ver", "1");
    param.put("method",
        "getLocationInfo");
    param.put("token", token);
    param.put("imei", imei);
    String sign = SecurityUtil.getSign(param);
    ApiManager.getInstance()
        .getAppReq()
        .getLocation("1", "getLocationInfo", token, imei, sign)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycleTransformer())
        .subscribe(new AppRemoteSubscriber<LocationBean>() {
          @Override
          public void onNext(LocationBean locationBean) {
            updateLocationView(locationBean);
          }

          @Override
          public void onApiError(int code, String message) {

          }
        });
  }

  public void startLocationPolling(String imei, String token) {
    // Emits tick 0 at once and then one every 20 seconds, and each tick calls loadLocation on the
    // main thread. The lifecycle transformer ends the stream with the view, and the returned
    // subscription is kept for stopPolling.
    disposable = Flowable.interval(0, 20, TimeUnit.SECONDS)
        .compose(get().bindLifecycleTransformer())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(tick -> {
          loadLocation(imei, token);
        }).subscribe();
  }

  /**
   * Loads the bound devices for the token; success and failure both go back to the view, which
   * dismisses its waiting dialog.
   */
  public void loadDeviceList(String token) {
    Map<String, String> param = new HashMap<>();
    param.put("ver", "1");
    param.put(
        "method", "queryBindEquipmentList");
    param.put("token", token);
    String sign = SecurityUtil.getSign(param);
    Log.i("HomePresenter", "requestDeviceList:");
    ApiManager.getInstance()
        .getAppReq()
        .getDevices("1", "queryBindEquipmentList", token, sign)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycleTransformer())
        .subscribe(new AppRemoteSubscriber<List<DeviceBean>>() {
          @Override
          public void onNext(List<DeviceBean> deviceBeans) {
            get().onDeviceListLoaded(deviceBeans);
          }

          @Override
          public void onApiError(int code, String message) {
            get().onDeviceListFailed(code, message);
          }
        });
  }

  /**
   * Signs a map of imei and type, with type as a string; the boolean result chooses the phone book
   * target in the view, and a failure falls back to the in-app phone book.
   */
  public void judgeDeviceType(String imei, int type) {
    Map<String, String> param = new HashMap<>();
    param.put("imei", imei);
    param.put("type", "" + type);
    String sign = SecurityUtil.getSign(param);
    ApiManager.getInstance()
        .getAppReq()
        .judgeDeviceThings("https://api.example/poi/device/judge/things", imei, type, sign)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(get().bindLifecycleTransformer())
        .subscribe(new AppRemoteSubscriber<Boolean>() {
          @Override
          public void onNext(Boolean aBoolean) {
            get().updatePhoneBookItem(aBoolean);
          }

          @Override
          public void onApiError(int code, String message) {
            get().onPhoneBookCheckFailed(code, message);
          }
        });
  }

  @Override
  public void attachView(IHomeView view) {
    super.attachView(view);
    // Token and IMEI are cached once per attach for the unread count requests.
    token = Hawk.get("token");
    imei = Hawk.get("imei");
  }

  /**
   * 更新 定位 状态
   *
   * @param locationBean
   */
  private void updateLocationView(LocationBean locationBean) {
    // An empty status clears the text; "offline" and "online" are matched ignoring case and map to
    // 1 and 2, and any other value maps to 3.
    if (!TextUtils.isEmpty(locationBean.getStatus())) {
      if ("offline".equalsIgnoreCase(locationBean.getStatus())) {
        get().updateOnlineStatus(1);
      } else if (
          "online".equalsIgnoreCase(locationBean.getStatus())) {
        get().updateOnlineStatus(2);
      } else {
        // 欠费
        get().updateOnlineStatus(3);
      }
    } else {
      get().clearOnlineStatus();
    }

    String currentBattery = locationBean.getElectricity();
    // An empty electricity value counts as 0.
    int    batteryNum = Integer.parseInt(TextUtils.isEmpty(currentBattery) ? "0" : currentBattery);
    int    batteryRes = 90;
    // Levels round up to 10, 20, 50, 70, 90 or 100: for example, 35 gives 50, 91 gives 100 and 0
    // gives 10. The label is the raw number with a percent sign, such as "35%".
    if (batteryNum <= 10) {
      batteryRes = 10;
    } else if (batteryNum <= 20) {
      batteryRes = 20;
    } else if (batteryNum <= 50) {
      batteryRes = 50;
    } else if (batteryNum <= 70) {
      batteryRes = 70;
    } else if (batteryNum <= 90) {
      batteryRes = 90;
    } else {
      batteryRes = 100;
    }
    get().updateBattery(batteryRes, batteryNum + "%");
  }
}
