/*
 * Builds signed requests for the alarm list and for deleting an alarm, runs them on the io
 * scheduler and delivers the results on the main thread to the attached IBaoJingView. token and
 * imei come from Hawk storage when the view is attached, so attachView must run before any
 * request. Each stream is tied to the view's lifecycle through bindLifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.baojing;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoJingPresenter extends BasePresenter<IBaoJingView> {

    /**
     * Read once in attachView; null before that, and later changes in storage are not seen until
     * the next attach.
     */
    public String token, imei;

    @Override
    public void attachView(IBaoJingView view) {
        super.attachView(view);
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    public void loadAlarms(int currentPage) {
        // The signature is computed from this map, not from the arguments passed below, so each
        // key here must carry the same value as the matching argument, or the sign will not fit
        // the request.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getAbnormalAlarms");
        params.put("token", token);
        params.put("imei", imei);
        params.put("currentPage", String.valueOf(currentPage));
        // Page size 15; BaoJingActivity compares reply sizes against the same number to detect the
        // last page.
        params.put("pageSize", "15");
        String sign = SecurityUtil.getSign(params);
        ApiManager.getInstance().getAppReq().getBjRecords(
                "1",
                "getAbnormalAlarms",
                token,
                imei,
                currentPage,
                15,
                sign
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<List<BJBean>>() {
            // API errors, including code 400, all go to onLoadFailed, and the activity decides
            // what each code means.
            @Override
            public void onApiError(int errCode, String errMsg) {
                get().onLoadFailed(errCode, errMsg);
            }

            @Override
            public void onNext(List<BJBean> response) {
                get().onListLoaded(response);
            }
        });
    }

    public void deleteAlarm(String alarmId) {
        // Same rule as above: map values and call arguments must match for the sign to fit.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "deleteAbnormalAlarm");
        params.put("token", token);
        params.put("imei", imei);
        params.put("id", alarmId);
        String sign = SecurityUtil.getSign(params);
        ApiManager.getInstance().getAppReq().deleteAbnormalAlarm(
                "1",
                "deleteAbnormalAlarm",
                token,
                imei,
                alarmId,
                sign
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
            @Override
            public void onApiError(int errCode, String errMsg) {
                get().onDeleteFailed(errCode, errMsg);
            }

            // Any successful response counts as deleted; its body is ignored.
            @Override
            public void onNext(Object response) {
                get().onDeleteSuccess();
            }
        });
    }
}
