/*
 * Sends the leave request for the view. Token and imei are read from Hawk storage on attach;
 * submitLeave signs the request parameters and calls the addLeaveInfo endpoint. The outcome is
 * routed back to ISQView as showError or onCommitSuccess.
 */
package com.fennovel.hddparent.pages.main.mine.rest.sq;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SQPresenter extends BasePresenter<ISQView> {
    public String token;
    public String imei;

    @Override
    public void attachView(ISQView v) {
        super.attachView(v);
        // Read once per attach, so submitLeave must run after attachView, and values stored later
        // are not picked up.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    public void submitLeave(String type, String start, int start_type, String end, int end_type, String content) {
        // This map is used only to compute sign; its keys and values mirror the arguments passed
        // to addLeaveInfo, so keep the two in step when changing either.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "addLeaveInfo");
        params.put("token", token);
        params.put("imei", imei);
        params.put("startTime", start);
        params.put("endTime", end);
        params.put("content", content);
        params.put("type", type);
        params.put("startType", String.valueOf(start_type));
        params.put("endType", String.valueOf(end_type));

        String sign = SecurityUtil.getSign(params);
        // The request runs on the io scheduler and results arrive on the main thread.
        // bindLifecycle ties the stream to the view's lifecycle, so callbacks stop once that
        // lifecycle ends.
        ApiManager.getInstance().getAppReq().addLeaveInfo("1", "addLeaveInfo",
                token, imei, sign, type, start, start_type, end, end_type, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onApiError(int code, String msg) {
                        get().showError(code, msg);
                    }

                    @Override
                    public void onNext(Object o) {
                        get().onCommitSuccess();
                    }
                });

    }
}
