/*
 * Fetches one alarm record by id and marks an alarm as handled, reporting each outcome to an
 * IBJDetailView. attachView caches the token and imei stored in Hawk, so both requests must run
 * after the view is attached, or they send null credentials. Each request builds a parameter map
 * and signs it with SecurityUtil. It then sends the same values plus the signature through the
 * shared ApiManager client, runs the call on an IO thread and delivers results on the main thread,
 * bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.baojing.detail;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.baojing.BJBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BJDetailPresenter extends BasePresenter<IBJDetailView> {

    /**
     * Read once in attachView, so later changes in Hawk storage are seen only after the view is
     * attached again.
     */
    public String token;
    public String imei;
    @Override
    public void attachView(IBJDetailView view){
        super.attachView(view);
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    /**
     * 根据id获取报警信息
     */
    public void loadAbnormalAlarm(String id){
        // The map mirrors the arguments passed to getBjDetail, so the signature covers exactly the
        // values sent.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getAbnormalAlarmById");
        params.put("token", token);
        params.put("imei", imei);
        params.put("id", id);

        String sign = SecurityUtil.getSign(params);

        ApiManager.getInstance().getAppReq().getBjDetail("1",
                "getAbnormalAlarmById", token, imei, id, sign)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(get().provideLifecycle())
                        .subscribe(new AppRemoteSubscriber<BJBean>() {
                            // API-level failures go to showLoadError, and a success hands the
                            // parsed BJBean straight to showAlarmDetail.
                            @Override
                            public void onApiError(int code, String msg) {
                                get().showLoadError(code, msg);
                            }

                            @Override
                            public void onNext(BJBean bean) {
                                get().showAlarmDetail(bean);
                            }
                        });
    }

    /**
     * 处理报警信息
     */
    public void dealAbnormalAlarm(String id){
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "dealAbnormalAlarm");
        params.put("token", token);
        params.put("imei", imei);
        params.put("id", id);

        String sign = SecurityUtil.getSign(params);

        ApiManager.getInstance().getAppReq().dealAbnormalAlarm("1",
                "dealAbnormalAlarm", token, imei, id, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().provideLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onApiError(int code, String msg) {
                        get().showDealError(code, msg);
                    }

                    // The response body is ignored, so any emitted value counts as a successful
                    // deal.
                    @Override
                    public void onNext(Object o) {
                        get().showDealSuccess();
                    }
                });
    }
}
