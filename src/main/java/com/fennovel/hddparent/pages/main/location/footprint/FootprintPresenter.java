/*
 * Builds a whole-day time window, signs the request and passes the day's points to showFootsteps,
 * or the server's error to showWarning. The subscription is not stored anywhere, so only the
 * lifecycle binding ends it early.
 */
package com.fennovel.hddparent.pages.main.location.footprint;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.FootstepsBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's track for one day.
 */
public class FootprintPresenter extends BasePresenter<IFootprintView> {

    /**
     * Asks for the points of the day ("yyyy-MM-dd") from its first to its last second.
     */
    public void loadFootsteps(String token, String imei, String day) {
        // For a day "D" the window runs from "D 00:00:00" to "D 23:59:59"; the day string is not
        // checked, so a malformed one goes to the server unchanged.
        String startTime = day + " 00:00:00";
        String endTime = day + " 23:59:59";
        // The signed map must carry the same values passed to getFootsteps below.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("method", "getFootsteps");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.getSign(params);
        // get() is read when the call is built, so the view must be attached at that point.
        ApiManager.getInstance().getAppReq().getFootsteps("1", startTime, endTime, "getFootsteps", token, imei, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<FootstepsBean>>() {
                    @Override
                    public void onNext(List<FootstepsBean> footsteps) {
                        get().showFootsteps(footsteps);
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        get().showWarning(code, msg);
                    }
                });
    }
}
