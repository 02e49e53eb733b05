/*
 * Callbacks that HomePresenter uses to push results into the home screen, plus
 * bindLifecycleTransformer, which ties every request stream to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.home;

import com.fennovel.common.base.BaseView;
import com.fennovel.hddparent.pages.entity.BannerBean;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IHomeView  extends BaseView {
  void clearOnlineStatus();

  <T> LifecycleTransformer<T> bindLifecycleTransformer();

  void updatePhoneBookItem(boolean useWeiXin);

  void onDeviceListFailed(int responseCode, String errorMessage);

  void onAlarmCountChanged(Integer o);

  void onLeaveCountChanged(Integer integer);

  /**
   * 1 means offline, 2 means online, and any other value means arrears.
   */
  void updateOnlineStatus(int online);

  void onPhoneBookCheckFailed(int responseCode, String errorMessage);

  void showBanners(List<BannerBean> bannerBeans);

  void onBannerLoadFailed(int responseCode, String errorMessage);

  void updateBattery(int batteryRes, String text);

  void onDeviceListLoaded(List<DeviceBean> deviceBeans);
}
