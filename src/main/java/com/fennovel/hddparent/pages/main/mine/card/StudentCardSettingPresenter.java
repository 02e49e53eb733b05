/*
 * Loads the page-permission list for a device and hands it to the settings screen as a new list.
 * loadPagePower signs its parameters like the other presenters, runs the request on an IO thread
 * and posts the result on the main thread. buildSettingList then copies the items and calls
 * showCardSettingList.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import android.util.SparseArray;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentCardSettingPresenter extends BasePresenter<IStudentCardSettingView> {

    /** 加载页面权限列表 */
    public void loadPagePower(String token, String imei) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getPagePower");
        params.put("token", token);
        params.put("imei", imei);

        String sign = SecurityUtil.getSign(params);

        ApiManager.getInstance().getAppReq().getStudentCardSettings("1",
                "getPagePower", token, imei, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().provideLifecycle())
                .subscribe(new AppRemoteSubscriber<List<StudentCardSettingListBean>>() {
                    // Errors go straight to the view and showCardSettingList is not called, so the
                    // adapter keeps whatever it showed before.
                    @Override
                    public void onApiError(int code, String msg) {
                        get().showError(code, msg);
                    }

                    @Override
                    public void onNext(List<StudentCardSettingListBean> list) {
                       buildSettingList(list);
                    }
                });
    }

    public final void buildSettingList(List<StudentCardSettingListBean> list) {
        // Each item is keyed by the array's current size, which gives keys 0, 1, 2 in arrival
        // order. Reading valueAt in key order then returns the items as received, so a server list
        // [A, B, C] comes out as [A, B, C].
        List<StudentCardSettingListBean> dataList = new ArrayList<>();
        SparseArray<StudentCardSettingListBean> mapData = new SparseArray<>();
        // A null or empty response still produces an empty list, so the view is told to refresh
        // either way.
        if (list != null && list.size() > 0) {
            for (StudentCardSettingListBean bean : list) {
                mapData.put(mapData.size(), bean);
            }
            for (int i = 0; i < mapData.size(); i++) {
                dataList.add(mapData.valueAt(i));
            }
        }
        get().showCardSettingList(dataList);
    }
}
