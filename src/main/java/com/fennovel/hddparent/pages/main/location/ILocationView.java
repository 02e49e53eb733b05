package com.fennovel.hddparent.pages.main.location;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * View contract for the location page, backed by the Baidu map. Rx streams should be bound through
 * bindLifecycle so they end with the view's lifecycle.
 */
public interface ILocationView extends BaseView {

    void showToast(String msg);

    void showAlert(String msg);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showFailure(int code, String msg);

    void showWarning(int code, String msg);

    void showNotice(int code, String msg);

    void refreshLocation();

    void showProgress(int code);

    void showPhoneList(List<PhoneListBean> list);

    void showStatus(int code, String msg);

    void moveMapTo(LatLng latLng);

    void showErrorDetail(int code,String msg,String imei);

    /**
     * isFromDbCache tells the view whether the location came from the database cache.
     */
    void showLocation(LocationBean locationBean,boolean isFromDbCache);

    void showResult(int code,String msg,boolean flag);

    void dismissDialog();

    void clearMarkers();

    void setLoadingVisible(boolean b);
}
