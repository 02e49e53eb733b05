package com.fennovel.hddparent.pages.main.alarm;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the pushed alarms of the current device, one page of PAGE_SIZE at a time.
 */
public class AlarmPresenter extends BasePresenter<IAlarmView> {
    /**
     * AlarmFragment compares a page's size with this to detect the last page.
     */
    public static final int PAGE_SIZE = 15;

    /**
     * token and imei are read from Hawk on every call, so a refresh after a device switch loads
     * the new device.
     */
    public void loadAlarms(int currentPage) {
        String token = Hawk.get("token");
        String imei = Hawk.get("imei");
        String page = String.valueOf(currentPage);
        String size = String.valueOf(PAGE_SIZE);
        // The sign covers exactly the values sent below.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getAlarmPage");
        params.put("token", token);
        params.put("imei", imei);
        params.put("currentPage", page);
        params.put("pageSize", size);
        String sign = SecurityUtil.getSign(params);
        ApiManager.getInstance().getAppReq().getAlarmPage("1", "getAlarmPage", token, imei, page, size, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<AlarmBean>>() {
                    @Override
                    public void onApiError(int code, String msg) {
                        get().onAlarmsFailed(code, msg);
                    }

                    @Override
                    public void onNext(List<AlarmBean> alarms) {
                        get().showAlarms(alarms);
                    }
                });
    }
}
