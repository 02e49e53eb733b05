/*
 * Sends the signed leave-list request for JLFragment and routes the answer back through IJLView.
 * attachView reads token and imei from Hawk storage before any request, so requestLeaveList
 * depends on it having run first.
 */
package com.fennovel.hddparent.pages.main.mine.rest.jl;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JLPresenter extends BasePresenter<IJLView> {

    public String token;
    public String imei;

    @Override
    public void attachView(IJLView view) {
        super.attachView(view);

        // Read once per attach; every later request reuses these values.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    /**
     * 获取请假列表
     * @param type 请假类型，可不传
     * @param page 分页页码
     * @param status 状态，可不传
     */
    public void requestLeaveList(String type, int page, String status) {
        // 组装参数
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getStudentLeaveInfos");
        map.put("token", token);
        map.put("imei", imei);

        // 对筛选参数进行值判断，若为null，则不在map中传此参数
        if (type != null) {
            map.put("type", type);
        }

        if (status != null) {
            map.put("status", status);
        }

        map.put("currentPage", String.valueOf(page));
        // A page size of 15 matches the fragment's short-page check, which ends load-more.
        map.put("pageSize", "15");

        // The signature covers only the map entries above.
        String sig = SecurityUtil.getSign(map);
        // The request runs on the io scheduler and its result arrives on the main thread. It is
        // bound to the view's lifecycle. API error codes go to showError and lists go to
        // showJlList.
        ApiManager.getInstance().getAppReq().getJlList("1", "getStudentLeaveInfos", token, imei, type, status, page, 15, sig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<JlBean>>() {
                    @Override
                    public void onApiError(int code, String msg) {
                        get().showError(code, msg);
                    }

                    @Override
                    public void onNext(List<JlBean> l) {
                        get().showJlList(l);
                    }
                });
    }
}
