/*
 * Sends three signed requests for the device-list screen: bound devices, refused applications and
 * logout. Each builds a map of ver, method and token (plus refreshToken for logout) only to
 * compute SecurityUtil.getSign. It then passes the same values positionally to the ApiManager
 * call. Results are observed on the main thread, bound to the view's lifecycle, and sent to the
 * matching IDeviceListView callback.
 */
package com.fennovel.hddparent.pages.device;

import android.util.Log;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListPresenter extends BasePresenter<IDeviceListView> {

    public void queryDeviceList(final String token) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "queryBindEquipmentList");
        params.put("token", token);
        // The map is used only for the signature. The positional arguments below repeat its
        // values, so a change to one must be made in both.
        String sign = SecurityUtil.getSign(params);
        Log.i("dev", "DeviceListPresenter"+"  requestDeviceList: ");
        // compose with the view's bindLifecycle stops delivery once the view's lifecycle ends.
        ApiManager.getInstance().getAppReq().getDevices("1", "queryBindEquipmentList", token, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<DeviceBean>>() {
                    @Override
                    public void onApiError(int errCode, String errMsg) {
                        get().onDeviceListFailed(errCode, errMsg);
                    }

                    @Override
                    public void onNext(List<DeviceBean> data) {
                        get().showDeviceList(data);
                    }
                });
    }

    public void queryRefuseApplyList(final String token) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "selectRefuseApplyList");
        params.put("token", token);
        String sign = SecurityUtil.getSign(params);
        ApiManager.getInstance().getAppReq().getRefuseList("1", "selectRefuseApplyList", token, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RefuseBean>>() {
                    @Override
                    public void onApiError(int errCode, String errMsg) {
                        get().onRefuseListFailed(errCode, errMsg);
                    }

                    @Override
                    public void onNext(List<RefuseBean> data) {
                        get().updateRefuseText(data);
                    }
                });
    }

    public void logout() {
        // The token is read from Hawk here rather than passed in, unlike the two queries.
        final String token = Hawk.get("token");
        String refreshToken = Hawk.get("refreshToken");

        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "logout");
        params.put("token", token);
        params.put("refreshToken", refreshToken);
        String sign = SecurityUtil.getSign(params);
        // This call takes sign before token and refreshToken, an argument order different from the
        // two queries.
        ApiManager.getInstance().getAppReq().logout("1", "logout", sign, token, refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {

                    @Override
                    public void onApiError(int code, String message) {
                        get().showError(code, message);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onLogoutSuccess();
                    }
                });
    }
}
