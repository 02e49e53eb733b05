/*
 * Drives the home screen: a banner carousel, a card for the selected device, an online and battery
 * strip, and a grid of menu shortcuts. The menu list is built once in onCreate, handed to
 * HomeItemAdapter in initView, and edited in place when the presenter reports the phone book type
 * or unread counts. HomePresenter sends the requests and answers through the IHomeView callbacks
 * here. The selected device and its IMEI are shared with other screens through the Hawk keys
 * "imei" and "imei_userinfo". One Handler runs the carousel and a delayed request; onResume starts
 * them and onPause clears them.
 */
package com.fennovel.hddparent.pages.main.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.BannerViewPagerAdapter;
import com.fennovel.hddparent.pages.adapter.HomeItemAdapter;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.BannerBean;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.HomeMenuItem;
import com.fennovel.hddparent.pages.main.location.LocationActivity;
import com.fennovel.hddparent.pages.main.mine.administrator.BoundMemberActivity;
import com.fennovel.hddparent.pages.main.mine.baojing.BaoJingActivity;
import com.fennovel.hddparent.pages.main.mine.card.alipay.InstructionActivity;
import com.fennovel.hddparent.pages.main.mine.card.family.FamilyNumberActivity;
import com.fennovel.hddparent.pages.main.mine.card.phone.PhoneBookActivity;
import com.fennovel.hddparent.pages.main.mine.card.sos.SosSettingActivity;
import com.fennovel.hddparent.pages.main.mine.disturb.mobile.MobileDoNotDisturbActivity;
import com.fennovel.hddparent.pages.main.mine.rest.RestActivity;
import com.fennovel.hddparent.pages.main.mine.schedule.ClassScheduleActivity;
import com.fennovel.hddparent.pages.main.mine.security.SecurityGuardActivity;
import com.fennovel.hddparent.pages.main.mine.setting.SettingActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.observer.info.InfoObservable;
import com.fennovel.hddparent.tools.observer.info.InfoObserver;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment  extends BaseFragment<HomePresenter> implements IHomeView,
    InfoObserver{
  // 首页顶部轮播图
  @BindView(R.id.iv_home_banner) ViewPager2 ivHomeBanner;
  @BindView(R.id.menu_rv) RecyclerView recyclerView;
  @BindView(R.id.iv_location_battery_img) AppCompatImageView ivLocationBatteryImg;
  @BindView(R.id.tv_location_battery) AppCompatTextView        batteryTv;
  @BindView(R.id.tv_mine_card_name) AppCompatTextView        homecardName;
  @BindView(R.id.iv_mine_card_avatar) CircleImageView      homecardAvatar;
  @BindView(R.id.tv_mine_card_school) AppCompatTextView        homeCardSchool;
  @BindView(R.id.current_bind_user_ll) ConstraintLayout   homeCard;
  @BindView(R.id.imei_tv) AppCompatTextView        imeiTv;
  @BindView(R.id.online_tv) AppCompatTextView        onLineTv;

  private Context                                      mContext;
  /**
   * Last page index recorded by the page callback; seeded with 500 in onCreate and overwritten on
   * each page selection.
   */
  private int                                          bannerPosition;
  private List<HomeMenuItem> menuItems =
      new ArrayList<>();
  private List<BannerBean> banners;
  private HomeItemAdapter                              adapter;
  /**
   * token is read once in initView, while imei is re-read from Hawk in processLogic and
   * loadHomeData; updateUserCard prints whichever imei value was read last.
   */
  private String                                       token, imei;
  /**
   * Shared by the carousel runnable and the delayed alarm request, so the single
   * removeCallbacksAndMessages(null) in onPause stops both.
   */
  private Handler                                      mHandler   = new Handler();
  private DeviceBean device;

  @Override
  public void onInfoUpdated() {

  }

  @Override
  public void onInfoCleared() {
    // When the shared info is cleared, the card is rebuilt from Hawk, which hides it if no device
    // is stored any more.
    updateUserCard();
  }

  private final Runnable                             runnable =
      new Runnable() {
        @Override
        public void run() {
          // Moves one page forward with animation and reposts itself every 5 seconds; for example,
          // from page 498 it goes to 499, then 500, always counting upward.
          int currentItem = ivHomeBanner.getCurrentItem() + 1;
          ivHomeBanner.setCurrentItem(currentItem, true);
          mHandler.postDelayed(runnable, 5_000L);
        }
      };

  /**
   * Glide options for every avatar load: the default profile picture shows while loading and when
   * loading fails.
   */
  private RequestOptions              options;

  /**
   * Builds an InstructionActivity intent that carries the given id under a fixed extra key; the
   * close and reboot menu entries differ only in this id.
   */
  private Intent createInstructionIntent(int instructionId) {
    Intent intent = new Intent(requireContext(), InstructionActivity.class);
    intent.putExtra("com.moon.moonparent.instructionId", instructionId);
    return intent;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order of these adds is the grid order; the phone book entry is found later by its name
    // resource, not by its position.
    menuItems.add(
        new HomeMenuItem(
            R.string.main_mine_phone_book,
            R.drawable.home_contact,
            PhoneBookActivity.class));
    menuItems.add(
        new HomeMenuItem(
            R.string.adapter_student_card_setting_family_number,
            R.drawable.home_family,
            FamilyNumberActivity.class));
    menuItems.add(
        new HomeMenuItem(
            R.string.adapter_student_card_setting_sos_number,
            R.drawable.home_sos,
            SosSettingActivity.class));
    menuItems.add(
        new HomeMenuItem(
            R.string.activity_security_title,
            R.drawable.home_fence,
            SecurityGuardActivity.class));
    menuItems.add(
        new HomeMenuItem(
            R.string.main_location_tv_title_text,
            R.drawable.home_location,
            LocationActivity.class));
    menuItems.add(
        new HomeMenuItem(
            R.string.main_mine_not_disturb_text,
            R.drawable.home_disturb,
            MobileDoNotDisturbActivity.class));
    menuItems.add(
        new HomeMenuItem(
            R.string.home_class_schedule_title, R.drawable.home_schedule, ClassScheduleActivity.class));
    // Entries built with an Intent instead of a class open the instruction screen with a preset
    // id.
    menuItems.add(
        new HomeMenuItem(
            R.string.activity_instruction_close_title, R.drawable.home_close,
            createInstructionIntent(111331)));
    menuItems.add(
        new HomeMenuItem(
            R.string.activity_instruction_reboot_title,
            R.drawable.home_restart,
            createInstructionIntent(111332)));
    menuItems.add(
        new HomeMenuItem(
            R.string.adapter_student_card_member,
            R.drawable.home_bind,
            BoundMemberActivity.class));
    menuItems.add(
        new HomeMenuItem(
            R.string.main_mine_setting_text,
            R.drawable.home_set,
            SettingActivity.class));
    // The leave and alarm entries are added only when the running app's package name equals this
    // fixed value; onResume uses the same check before requesting their unread counts.
    if (TextUtils.equals(requireContext().getPackageName(), "com.moon.moonparent")) {
      menuItems.add(
          new HomeMenuItem(
              R.string.qing_jia, R.drawable.home_qingjia,
              RestActivity.class));
      menuItems.add(
          new HomeMenuItem(
              R.string.bao_jing, R.drawable.home_baojing,
              BaoJingActivity.class));
    }

    options =
        new RequestOptions()
            .placeholder(R.drawable.icon_profile_picture_list)
            .error(R.drawable.icon_profile_picture_list);
    // Initial value for the page tracker only; showBanners itself jumps to page 498.
    bannerPosition = 500;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the observer added in initView and disposes location polling.
    InfoObservable.get().removeObserver(this);
    mPresenter.stopPolling();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for building the banner adapter in showBanners.
    this.mContext = context;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Without this, the handler keeps posting the carousel runnable while the fragment is not
    // visible, and a pending alarm count request could run after the view is gone.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with removeCallbacksAndMessages in onPause, so one carousel chain is pending at a time.
    mHandler.postDelayed(runnable, 5_000L); // 开始轮动播放
    if (TextUtils.equals(requireContext().getPackageName(), "com.moon.moonparent")) {
      mPresenter.loadUnreadLeaveCount();
      // The alarm count request runs 500 ms after the leave count request; because it is posted on
      // mHandler, onPause cancels it if it has not run yet.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          mPresenter.loadUnreadAlarmCount();
        }
      }, 500L);
    }
  }

  @Override
  public void stopLocationPolling() {
    super.stopLocationPolling();
    // Along with the base behaviour, disposes the presenter's 20-second location polling.
    mPresenter.stopPolling();
  }

  @Override
  public void showBanners(List<BannerBean> banners) {
    this.banners = banners;
    // A new adapter is created on every banner load, replacing the previous one.
    BannerViewPagerAdapter bannerAdapter = new BannerViewPagerAdapter(mContext, this.banners);
    ivHomeBanner.setAdapter(bannerAdapter);
    // Jumps without animation to page 498, and the carousel runnable counts upward from there.
    ivHomeBanner.setCurrentItem(498, false);
  }

  @Override
  public void onBannerLoadFailed(int responseCode, String errorMessage) {}

  @Override
  public void onDeviceListLoaded(List<DeviceBean> deviceList) {
    // Closes the waiting dialog that loadHomeData opened, on success and on failure alike.
    WaitingDialog.getInstance().dismiss();
    // A null or empty list means no device is bound: the stored IMEI and device are removed, the
    // shared Information is reset, and the device list screen becomes the only activity left.
    if (deviceList == null || deviceList.size() == 0) {
      Hawk.delete("imei");
      Hawk.delete("imei_userinfo");
      Information.getInfo().setImei(null);
      Information.getInfo().setDeviceInfo(null);
      ActivityUtils.startActivity(DeviceListActivity.class);
      ActivityUtils.finishOtherActivities(DeviceListActivity.class);
    } else {
      selectDeviceByImei(deviceList);
    }
  }

  /**
   * Stores the first device whose IMEI equals the stored one and refreshes the card; if none
   * matches, nothing is stored and the card is left as it was.
   */
  private void selectDeviceByImei(List<DeviceBean> deviceList) {
    String targetImei = Hawk.get("imei");
    for (DeviceBean device : deviceList) {
      if (TextUtils.equals(device.getImei(), targetImei)) {
        Hawk.put("imei_userinfo", device);
        updateUserCard();
        break;
      }
    }
  }

  @Override
  public void onDeviceListFailed(int responseCode, String errorMessage) {
    WaitingDialog.getInstance().dismiss();
  }

  @Override
  public void onLeaveCountChanged(Integer total) {
    // Any positive count sets the adapter flag, and zero clears it.
    adapter.setHasUnreadLeave(total > 0);
  }

  @Override
  public void onAlarmCountChanged(Integer total) {
    adapter.setHasUntreatedAlarm(total > 0);
  }

  @Override
  public void onPhoneBookCheckFailed(int responseCode, String errorMessage) {
    // A failed device type check points the phone book entry back at the in-app PhoneBookActivity,
    // the same result as a false answer.
    WaitingDialog.getInstance().dismiss();
    for (HomeMenuItem item : menuItems) {
      if (item.getName() == R.string.main_mine_phone_book) {
        item.setIntent(null);
        item.setAClass(PhoneBookActivity.class);
        break;
      }
    }
  }

  /**
   * true routes the phone book entry to an external view intent and clears its class; false routes
   * it back to PhoneBookActivity. Only the first entry with the phone book name is changed.
   */
  @Override
  public void updatePhoneBookItem(boolean useWeiXin) {
    WaitingDialog.getInstance().dismiss();
    if (useWeiXin) {
      for (HomeMenuItem item : menuItems) {
        if (item.getName() == R.string.main_mine_phone_book) {
          item.setIntent(createWeChatIntent());
          item.setAClass(null);
          break;
        }
      }
    } else {
      for (HomeMenuItem item : menuItems) {
        if (item.getName() == R.string.main_mine_phone_book) {
          item.setIntent(null);
          item.setAClass(PhoneBookActivity.class);
          break;
        }
      }
    }
  }

  // Opens the phone book web page instead of the in-app phone book
  private Intent createWeChatIntent() {
    return new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.contact.example/wechat/169"));
  }

  @Override
  public int getRootLayoutResID() {
    return R.layout.fragment_parent_home;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // The token is read once here and reused by later requests in this fragment.
    token = Hawk.get("token");
    // Paired with removeObserver in onDestroy.
    InfoObservable.get().addObserver(this);
    adapter = new HomeItemAdapter();
    adapter.setNewData(menuItems);
    adapter.setOnLocationItemClickListener(
        new HomeItemAdapter.IOnLocationItemClickListener() {
          @Override
          public void onLocationItemClick() {
            // Both location permissions are requested as one combined result; LocationActivity
            // opens only when all are granted, and otherwise a warning dialog explains the need.
            new RxPermissions(HomeFragment.this)
                .requestEachCombined("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(
                    permission -> {
                      if (permission.granted) {
                        ActivityUtils.startActivity(LocationActivity.class);
                      } else {
                        WarningDialog.getInstance()
                            .showWarningDialog(
                                requireContext(), getResources().getString(R.string.dialog_permission_warning_location));
                      }
                    });
          }
        });
    recyclerView.setAdapter(adapter);
  }

  @Override
  public HomePresenter createPresenter() {
    return new HomePresenter();
  }

  @Override
  public void processLogic(Bundle savedInstanceState) {
    // imei is refreshed before the banner request, which sends it together with the token read in
    // initView.
    imei = Hawk.get("imei");
    mPresenter.loadBanners(token, imei);
  }

  @Override
  public void clearOnlineStatus() {
    onLineTv.setText("");
  }

  @Override
  public <T> LifecycleTransformer<T> bindLifecycleTransformer() {
    return bindToLifecycle();
  }

  @Override
  public void updateOnlineStatus(int status) {
    // Codes come from the presenter: 1 is offline, 2 is online, and any other value shows the
    // arrears text.
    if (status == 1) {
      onLineTv.setText(R.string.offline);
    } else if (status == 2) {
      onLineTv.setText(R.string.online);
    } else {
      onLineTv.setText(R.string.arrears);
    }
  }

  @Override
  public void setListener() {
    ivHomeBanner.registerOnPageChangeCallback(
        new ViewPager2.OnPageChangeCallback() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
          }

          @Override
          public void onPageSelected(int position) {
            super.onPageSelected(position);
            int index = position % 4;
            int currentPos = bannerPosition % 4;
            bannerPosition = position;
          }
        });
    // Tapping the device card opens the device list so another device can be picked.
    homeCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ActivityUtils.startActivity(DeviceListActivity.class);
      }
    });
  }

  @Override
  public void loadHomeData() {
    super.loadHomeData();
    // Device and IMEI are re-read from Hawk on every call, so the values stored most recently are
    // used.
    imei = Hawk.get("imei");
    device = Hawk.get("imei_userinfo");
    // With a stored device, the card shows at once and only the phone book type is checked (type
    // 2); without one, the device list is fetched and onDeviceListLoaded picks or clears the
    // device. Each branch opens a waiting dialog that its callback dismisses.
    if (device != null) {
      updateUserCard();
      WaitingDialog.getInstance().showWaitingDialog(getContext(), "");
      mPresenter.judgeDeviceType(imei, 2);
    } else {
      WaitingDialog.getInstance().showWaitingDialog(getContext(),"");
      mPresenter.loadDeviceList(token);
    }
    mPresenter.requestImmediateLocation(token, imei);
    // Polling fires at once and then every 20 seconds until stopPolling.
    mPresenter.startLocationPolling(imei, token);
  }

  @Override
  public void updateBattery(int batteryRes, String text) {
    // The presenter's bucket value, from 10 to 100, is set as the image level, so the drawable can
    // vary with charge.
    ivLocationBatteryImg.setImageLevel(batteryRes);
    batteryTv.setText(text);
  }


  /**
   * Rebuilds the device card from the device stored in Hawk and hides the card when none is
   * stored.
   */
  public void updateUserCard() {
    device = Hawk.get("imei_userinfo");
    if (device != null) {
      homeCard.setVisibility(View.VISIBLE);
      String headImgUrl = device.getHeadimg();
      // An empty head image URL loads the default drawable; otherwise the URL is parsed as a Uri,
      // and options supply the same drawable for loading and errors.
      Glide.with(getContext())
          .asBitmap()
          .apply(options)
          .load(
              TextUtils.isEmpty(headImgUrl)
                  ? R.drawable.icon_profile_picture_list
                  : Uri.parse(headImgUrl))
          .into(homecardAvatar);
      homecardName.setText(device.getBabyname());
      homeCardSchool.setText(device.getSchoolName());
      // Formatted with the imei field last read from Hawk.
      imeiTv.setText(getString(R.string.home_imei,imei));
    } else {
      homeCard.setVisibility(View.GONE);
    }
    // Redraws the menu grid on every call, including when the card is hidden.
    adapter.notifyDataSetChanged();
  }

}
