/*
 * Declares the view callbacks for the location page: methods to display a location with its
 * address, time, battery, online status and a phone list, failure callbacks that each carry a code
 * and a message, and a lifecycle transformer that implementations supply.
 */
package com.fennovel.hddparent.pages.main.location;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ILocationView extends BaseView {

    void showLocationTime(String time);

    void showChildName(String name);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showAddress(int locType, String address);

    void showWarning(int code, String msg);

    void showBattery(int level, String text);

    void onLocationCommandSent();

    void showOnlineStatus(int status);

    void showPhoneList(List<PhoneListBean> list);

    void onPhoneListFailed(int code, String msg);

    void showNavigation(LatLng position);

    /**
     * Takes the same location type as showAddress, but with two address strings instead of one.
     */
    void showAddressLines(int locType,String address,String address1);

    /**
     * isFirst is true for the first location shown for the current device.
     */
    void showLocation(LocationBean locationBean,boolean isFirst);

    void showResult(int code,String msg,boolean flag);

    void refreshOnFirstLoad();

    void clearOnlineStatus();

    void setLoadingVisible(boolean b);
}
