/*
 * Runs three independent server calls for the main screen: the update check, the admin lookup that
 * feeds the badges, and the push register upload. Each request runs on the io scheduler, delivers
 * on the main thread and is composed with the view's bindLifecycle, so results are tied to the
 * view's lifecycle. The two signed calls first build a map whose keys and values match the request
 * arguments, pass it to SecurityUtil.getSign, and send that sign with the request.
 */
package com.fennovel.hddparent.pages.main;

import android.content.pm.PackageManager;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.entity.UpdateInfo;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Update check, the device's admin (badges) and the push register id for the main screen.
 */
public class MainPresenter extends BasePresenter<IMainView> {

    /**
     * Asks the update server for the newest release. showResult gets success=true only when that
     * release is newer than the installed version code.
     */
    public void checkVersion() {
        MyApplication app = MyApplication.getInstance();
        // Read once and captured by the callback below; the lookup falls back to 0, so then any
        // release with a positive code counts as newer.
        int versionCode = installedVersionCode(app);
        ApiManager.getInstance().getApkReq().checkAppUpdate(String.valueOf(versionCode), app.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<UpdateInfo>() {
                    @Override
                    public void onNext(UpdateInfo info) {
                        // The file name is appended to the base download URL with nothing added
                        // between them. With 11 installed, a release of 12 passes true and a
                        // release of 11 passes false.
                        String url = ApiManager.getInstance().getDownloadUrl() + info.getFileName();
                        get().showResult(url, info.getVersionCode() > versionCode, info.isForceUpdate(),
                                info.getVersionName(), info.getInstruction());
                    }

                    @Override
                    public void onApiError(int code, String message) {
                        get().showWarning(code, message);
                    }
                });
    }

    private static int installedVersionCode(MyApplication app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Reads the current device's admin; code 0 without data hands on null.
     */
    public void loadAdmin(String token, String imei) {
        // The map mirrors the arguments of getAdminInfo one for one; the sign covers only what is
        // in the map, so a parameter added to the request belongs here too.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getAdminInfo");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.getSign(params);
        ApiManager.getInstance().getAppReq().getAdminInfo("1", "getAdminInfo", token, imei, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<AdminBean>() {
                    @Override
                    public void onNext(AdminBean admin) {
                        get().showAdmin(admin);
                    }

                    // Failures go to showFailure here, while the update check reports through
                    // showWarning.
                    @Override
                    public void onApiError(int code, String message) {
                        get().showFailure(code, message);
                    }
                });
    }

    /**
     * Run when the screen is opened to re-check the admin; phone is the signed-in user's.
     */
    public void checkAdmin(String token, String imei, String phone) {
        // Delegates to loadAdmin, so the result comes back through showAdmin or showFailure.
        loadAdmin(token, imei);
    }

    /**
     * Sends the register id the push SDK stored under "registrationId", with the phone model.
     */
    public void uploadRegisterId(String model) {
        // Token and register id are read from Hawk at call time, not passed in, and both go into
        // the signed map below.
        String token = Hawk.get("token");
        String registrationId = Hawk.get("registrationId");
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "bindPush");
        params.put("token", token);
        params.put("model", model);
        params.put("registrationId", registrationId);
        String sign = SecurityUtil.getSign(params);
        ApiManager.getInstance().getAppReq().bindPush("1", "bindPush", token, model, registrationId, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // A success carries nothing the screen uses, so nothing is shown.
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onApiError(int code, String message) {
                        get().showFailure(code, message);
                    }
                });
    }
}
