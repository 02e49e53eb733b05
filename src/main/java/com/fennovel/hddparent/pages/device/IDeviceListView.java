/*
 * Lists the callbacks DeviceListPresenter uses to hand results to its screen: the device list, the
 * refused applications, logout, their failures, and a lifecycle transformer that ends requests
 * along with the view.
 */
package com.fennovel.hddparent.pages.device;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IDeviceListView extends BaseView {

    void showDeviceList(List<DeviceBean> data);

    void onDeviceListFailed(int errCode, String errMsg);
    void onRefuseListFailed(int errCode, String errMsg);

    void updateRefuseText(List<RefuseBean> data);

    void onLogoutSuccess();

    void showError(int errCode, String errMsg);

    <T> LifecycleTransformer<T> bindLifecycle();
}
