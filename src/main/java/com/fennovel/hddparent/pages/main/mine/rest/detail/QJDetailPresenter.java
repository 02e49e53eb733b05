/*
 * Fetches one leave record for the detail screen. attachView reads token and imei from Hawk
 * storage. requestLeaveDetail then signs the parameters, calls the API on an IO thread, and hands
 * the record or the API error back to the view on the main thread. Until attachView has run, token
 * is null and is sent as such.
 */
package com.fennovel.hddparent.pages.main.mine.rest.detail;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class QJDetailPresenter extends BasePresenter<IQJDetailView> {
    public String token;
    public String imei;

    public QJDetailPresenter() {
    }

    public void requestLeaveDetail(String id) {
        Map<String, String> rmap = new HashMap<>();
        rmap.put("ver", "1");
        rmap.put("method", "getStudentLeaveInfoDetail");
        rmap.put("token", token);
        rmap.put("id", id);
        // The signature covers the same five values that are sent next, so any parameter added to
        // the call must also be put into rmap.
        String sign = SecurityUtil.getSign(rmap);
        // The composed lifecycle transformer disposes the subscription when the view's lifecycle
        // reaches its matching end event, so no callback reaches a finished screen.
        ApiManager.getInstance().getAppReq().getJlDetail("1", "getStudentLeaveInfoDetail", token, id, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<JlBean>() {

                    @Override
                    public void onNext(JlBean item) {
                        QJDetailPresenter.this.get().showLeaveDetail(item);
                    }

                    @Override
                    public void onApiError(int err, String msg) {
                        QJDetailPresenter.this.get().showDetailError(err, msg);
                    }

                });
    }

    @Override
    public void attachView(IQJDetailView iqjDetailView) {
        super.attachView(iqjDetailView);
        // Read again on every attach, so a token stored later is picked up the next time a view
        // attaches.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }
}
