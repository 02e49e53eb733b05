package com.fennovel.hddparent.pages.main.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.baidu.Map;
import com.fennovel.hddparent.baidu.byo.MyLatLng;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.dialog.LoadingDialog;
import com.fennovel.hddparent.pages.dialog.NavigationDialog;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.PhoneListDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.LocationBean;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.fennovel.hddparent.pages.main.location.footprint.FootprintActivity;
import com.fennovel.hddparent.pages.main.location.frequency.FrequencyActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.observer.change.ISwitchDeviceObserver;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.fennovel.hddparent.tools.utils.CoordinateUtil;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.MapUtil;
import com.fennovel.hddparent.tools.utils.MathUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * @des 位置
 */
public class LocationFragment extends BaseFragment<LocationPresenter> implements ILocationView, ISwitchDeviceObserver {

    /**
     * 上下文
     */
    public Context mContext;

    /**
     * 地図
     */
    public Map<TextureMapView> baiduMap = new Map<>();

    /**
     * The views below are injected by ButterKnife using ids from the fragment_location layout.
     */
    @BindView(R.id.tv_location_name)
    public AppCompatTextView tvLocationName;//小孩名字
    @BindView(R.id.v_location_dividing_line)
    public View vLocationDividingLine;
    @BindView(R.id.ibtn_footsteps_refresh_icon)
    public AppCompatImageButton ibtnFootstepsRefreshIcon;//刷新按钮
    @BindView(R.id.tv_location_status)
    public AppCompatTextView tvLocationStatus;//设备状态
    @BindView(R.id.mv_location_map)
    public TextureMapView mvLocationMap; //百度地图
    @BindView(R.id.rl_location_warning)
    public RelativeLayout rlLocationWarning; //警告图标
    @BindView(R.id.iv_location_signal_img)
    public AppCompatImageView ivLocationSignalImg;  //信号不同程度的图
    @BindView(R.id.tv_location_type)
    public AppCompatTextView tvLocationType; //定位方式
    @BindView(R.id.tv_location_time)
    public AppCompatTextView tvLocationTime;//上次定位时间
    @BindView(R.id.tv_location_battery)
    public AppCompatTextView tvLocationBattery; //电量
    @BindView(R.id.tv_location_address)
    public AppCompatTextView tvLocationAddress; //位置第一行
    @BindView(R.id.tv_location_address1)
    public AppCompatTextView tvLocationAddress1; //位置第二行
    @BindView(R.id.ctv_location_layer)
    public AppCompatCheckedTextView ctvLocationLayer; //图层
    @BindView(R.id.ibtn_location_zoom_out)
    public AppCompatImageButton ibtnLocationZoomOut; //缩小
    @BindView(R.id.ibtn_location_zoom_in)
    public AppCompatImageButton ibtnLocationZoomIn; //放大
    @BindView(R.id.iv_location_battery_img)
    public AppCompatImageView ivLocationBatteryImg;  //电量

    @BindView(R.id.iv_location_signal_address)
    public AppCompatImageView ivLocationSignalAddress; //地址图标
    @BindView(R.id.tv_location_footprint)
    public AppCompatTextView tvLocationFootprint; //足迹点击
    @BindView(R.id.tv_location_frequency)
    public AppCompatTextView tvLocationFrequency; //出入记录点击
    @BindView(R.id.iv_location_call)
    public AppCompatImageButton ivLocationCall; //通话
    @BindView(R.id.tv_location_navigation)
    public AppCompatTextView tvLocationNavigation; //导航
    @BindView(R.id.loading)
    public TextView loading; //加载中提示
    @BindView(R.id.cv_location_zoom)
    public CardView cvLocationZoom;//缩小放大布局
    @BindView(R.id.cv_location_layer)
    public CardView cvLocationLayer;//图层布局
    @BindView(R.id.cv_location_function)
    public CardView cvLocationFunction; //导航、拨号布局
    @BindView(R.id.tv_location_refresh_location)
    public AppCompatTextView tvLocationRefreshLocation; //定位


    /**
     * Built on first use by showDisconnectDialog() and reused after that. onDestroy() dismisses it
     * and sets it to null.
     */
    public BaseDialog disconnectDialog;

    /**
     * 请求链接
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 导航经度
     */
    public double longitude;

    /**
     * 导航纬度
     */
    public double latitude;
    /**
     * Bound to the main looper, so loadTimeoutTask runs on the UI thread, where views can be
     * changed.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    //加载超时后隐藏加载提示
    public Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };
    /**
     * drawLocation() creates overlay, point and iconMarker once, then only moves them to each new
     * position.
     */
    public Circle overlay;//圆形范围
    public Marker point;//中心点
    public Marker iconMarker;//图标
    /**
     * Half the pixel height of icon_point, set in initView(). drawLocation() lifts iconMarker by
     * this amount.
     */
    public int yOffset;
    /**
     * imei is re-read from Hawk in initView(), onVisibleToUser() and reloadImei(). token is read
     * only in initView(), so a token stored later is not picked up until the view is created
     * again.
     */
    public String imei;
    public String token;


    /**
     * Shared click handler for the two zoom buttons and the layer toggle. Other views are wired
     * separately in setListener().
     */
    public View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.ibtn_location_zoom_out://缩小
                // When the map is already at the minimum zoom, a toast is shown and zoomOut() is
                // not called. The zoom-in branch below works the same way at the maximum.
                if (baiduMap.getZoom() == baiduMap.getMinZoomLevel()) {
                    ToastUtil.showToast(getResources().getString(R.string.fragment_location_map_small_level));
                    return;
                }
                baiduMap.zoomOut();
                break;
            case R.id.ibtn_location_zoom_in://放大
                if (baiduMap.getZoom() == baiduMap.getMaxZoomLevel()) {
                    ToastUtil.showToast(getResources().getString(R.string.fragment_location_map_large_level));
                    return;
                }
                baiduMap.zoomIn();
                break;
            case R.id.ctv_location_layer://图层
                ctvLocationLayer.toggle();
                // toggle() runs before isChecked() is read, so the new checked state decides the
                // type: checked gives satellite and unchecked gives the normal map.
                baiduMap.setMapType(ctvLocationLayer.isChecked() ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
                break;
            default:
                break;
        }
    };

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_location;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This is paired with removeObserver() in onDestroy(). Without that, SwitchDevice would keep
        // calling a destroyed fragment.
        SwitchDevice.get().addObserver(this);
        // Only the second element of the returned size is used. For example, a 40 px tall
        // icon_point gives yOffset 20.
        int[] wh = ViewUtil.getDrawableSize(mContext.getResources(), R.drawable.icon_point);
        yOffset = wh[1] / 2;
        baiduMap.initMapView(mContext, mvLocationMap);
        baiduMap.hideZoomControls();
        mvLocationMap.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        // The map starts one zoom level above its minimum, so it begins almost fully zoomed out
        // until drawLocation() zooms in on the device.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(baiduMap.getMinZoomLevel() + 1);
        mvLocationMap.getMap().animateMapStatus(msu);
        mvLocationMap.showScaleControl(false);
        // Hawk returns null for a key that was never stored, so imei and token can be null here
        // and are passed on as they are.
        imei = Hawk.get("imei");
        token = Hawk.get("token");
        // Called last, so the presenter starts only after the map is set up and imei/token are
        // loaded.
        mPresenter.init(mContext);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        // The footprint and record entries just start their activities. The other entries trigger
        // requests or permission flows.
        ctvLocationLayer.setOnClickListener(onClickListener);
        //足迹
        setOnClick(tvLocationFootprint, v -> ActivityUtils.startActivity(FootprintActivity.class));
        //出入记录
        setOnClick(tvLocationFrequency, v -> ActivityUtils.startActivity(FrequencyActivity.class));
        ibtnLocationZoomOut.setOnClickListener(onClickListener);
        ibtnLocationZoomIn.setOnClickListener(onClickListener);

        //通话
        ivLocationCall.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The waiting dialog is dismissed by showPhoneList() on success or by onPhoneListFailed()
                // otherwise. NonFastClickListener stops repeated taps from stacking requests.
                WaitingDialog.getInstance().showWaitingDialog(mContext, null);
                // Uses the token read in initView(), because onVisibleToUser() does not refresh
                // it.
                mPresenter.requestPhoneList(token);
            }
        });
        //警告提示
        setOnClick(rlLocationWarning, v -> showDisconnectDialog());
        //导航
        setOnClick(tvLocationNavigation, v -> {
            // Both coordinates stay 0.0 until showLocation() sets them, so this treats "no fix
            // received yet" as unnavigable. A real position of exactly 0,0 would also be refused.
            if (MathUtil.isZero(longitude) && MathUtil.isZero(latitude)) {
                ToastUtil.showToast(getResources().getString(R.string.fragment_location_can_not_navigation));
            } else {
                // Navigation first needs location permission. After that requestCurrentLocation()
                // checks the system location service, and the map-choice dialog opens from
                // showNavigation().
                requestLocationPermission();
            }
        });
        //定位
        setOnClick(ibtnFootstepsRefreshIcon, v -> {
            Log.d("1111111", "updateLocation: ");
            refreshLocation();
        });
    }

    /**
     * Only refreshOnFirstLoad() and showResult() set this flag, and they only set it to false, so
     * each first-load branch can run at most once per fragment instance.
     */
    public boolean firstLoad = true;

    /*刷新定位信息*/
    public final void refreshLocation() {
        // The blocking dialog and the inline "loading" hint are both shown. hideLoading() closes
        // both of them.
        LoadingDialog.getInstance().show(mContext, getString(R.string.dialog_loading_data));
        if (!firstLoad) {
            // The rotation is stopped later by clearAnimation() in showOnlineStatus() or
            // showResult().
            ViewUtil.rotate(ibtnFootstepsRefreshIcon, 500);
        }
        mPresenter.requestLocation(token, imei);
        loading.setVisibility(View.VISIBLE);
        // Each call posts a new 60 s (60 * 1000 = 60000 ms) timeout. Pending ones are removed only
        // in setLoadingVisible(false), onLocationCommandSent(), showWarning() and onDestroyView(). If
        // none of those runs, the timeout hides the loading hint by itself.
        mHandler.postDelayed(loadTimeoutTask, 60 * 1000);
    }

    @Override
    public LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Showing the hint does not post the timeout; only refreshLocation() posts it. Hiding the
        // hint also cancels any pending timeout.
        if (visible) {
            loading.setVisibility(View.VISIBLE);
        } else {
            mHandler.removeCallbacks(loadTimeoutTask);
            hideLoading();
        }
    }

    @Override
    public void refreshOnFirstLoad() {
        if (firstLoad) {
            // This call must come before firstLoad is cleared, so that refreshLocation() still
            // sees true and skips the refresh-icon rotation on the first load.
            refreshLocation();
            firstLoad = false;
        }
    }

    @Override
    public void showNavigation(LatLng position) {
        // The device position in latitude/longitude is the destination for every option. The
        // position argument is used only by option 4, as the route origin. An id other than 1 to 4
        // does nothing.
        LoadingDialog.getInstance().dismiss();
        NavigationDialog.getInstance().show(mContext, mapAppBean -> {
            switch (mapAppBean.id) {
                case 1:
                    // Options 1, 3 and 4 convert the device coordinates with
                    // CoordinateUtil.convert before they hand them to MapUtil. Option 2 converts
                    // them with MyLatLng.convertFromGps instead.
                    com.amap.api.maps.model.LatLng deviceLatLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
                    com.amap.api.maps.model.LatLng latLng = CoordinateUtil.convert(mContext, deviceLatLng);
                    MapUtil.navigateByGcj02(mContext, latLng.longitude, latLng.latitude);
                    break;
                case 3:
                    deviceLatLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
                    latLng = CoordinateUtil.convert(mContext, deviceLatLng);
                    MapUtil.navigateWithSource(mContext, "hedingding", "", latLng.latitude + "", latLng.longitude + "", "0", "2");
                    break;
                case 2:
                    MyLatLng myLatLng = new MyLatLng(latitude, longitude);
                    MyLatLng convertFromGps = myLatLng.convertFromGps();
                    MapUtil.navigateByLngLat(mContext, convertFromGps.longitude, convertFromGps.latitude);
                    break;
                case 4:
                    deviceLatLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
                    latLng = CoordinateUtil.convert(mContext, deviceLatLng);
                    // Only the destination is converted here. The position argument is passed
                    // through exactly as received.
                    MapUtil.navigateRoute(mContext, position.latitude, position.longitude, latLng.latitude, latLng.longitude);
                    break;
            }
        });
    }

    @Override
    public void onPhoneListFailed(int status, String addr) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showToast(addr);
    }

    @Override
    public void showPhoneList(List<PhoneListBean> list) {
        // This callback closes the waiting dialog that was opened when the call button was tapped.
        WaitingDialog.getInstance().dismiss();
        PhoneListDialog.getInstance().show(mContext, list, phone -> {
            // An empty number gets an informational dialog with a single button instead of a dial
            // prompt.
            if (TextUtils.isEmpty(phone)) {
                // The image view is fetched from the dialog after show() and given the settings
                // illustration.
                AppCompatImageView ivImg = (AppCompatImageView) new BaseDialog.Builder(mContext)
                        .setContentView(R.layout.dialog_general_single)
                        .setCancelable(false)
                        .setContentView(R.layout.dialog_general_single)
                        .setText(R.id.tv_dialog_general_single_title, getResources().getString(R.string.dialog_tips))
                        .setText(R.id.tv_dialog_general_single_content, getString(R.string.dialog_call_tips))
                        .setText(R.id.tv_dialog_general_single_confirm, getString(R.string.dialog_no_network_know))
                        .setOnClickListener(R.id.tv_dialog_general_single_confirm, (dialog, which) -> dialog.dismiss())
                        .show()
                        .getView(R.id.iv_dialog_general_single_img);
                ivImg.setImageResource(R.drawable.img_dialog_setting);
            } else {
                TipsDialog.getInstance().show(mContext, R.drawable.img_dialog_call, getResources().getString(R.string.dialog_title_call),
                        getResources().getString(R.string.dialog_tips_call, phone),
                        (dialog, which) -> dialog.cancel(),
                        (dialog, which) -> {
                            // ACTION_DIAL only opens the dialer with the number filled in. The
                            // user still places the call, so no call permission is requested here.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                            dialog.dismiss();
                        });
            }
        });
    }


    @Override
    public void onInvisibleToUser() {
        // Paired with onVisibleToUser(): map rendering is paused and the presenter's requests in
        // flight are cancelled while the page is hidden.
        super.onInvisibleToUser();
        mvLocationMap.onPause();
        Log.d("LocationFragment", "onInvisibleToUser: " + mvLocationMap);
        mPresenter.cancelRequests();
    }

    @Override
    public void showLocationTime(String time) {

        // An empty time clears the label and skips date parsing.
        if (TextUtils.isEmpty(time)) {
            tvLocationTime.setText("");
            return;
        }
        // time is parsed as "yyyy-MM-dd HH:mm:ss" twice, once for the day and once for the hour
        // and minute.
        String date = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", time);
        String hm = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", time);

        // A fix from today shows only the time, for example 08:30. A fix from any other day shows
        // both the date and the time.
        if (!TextUtils.equals(date, DateUtil.formatNow("yyyy-MM-dd"))) {
            tvLocationTime.setText(getString(R.string.location_position_date, date, hm));
        } else {
            tvLocationTime.setText(getString(R.string.location_position_time, hm));
        }
    }

    /**
     * @param name 小孩名字
     * @des 显示名字
     */
    @Override
    public void showChildName(String name) {
        tvLocationName.setText(name);
    }

    @Override
    public void clearOnlineStatus() {
        // The slide-out animation plays only if the warning is currently shown, so an already
        // hidden view is not animated again.
        if (rlLocationWarning.getVisibility() == View.VISIBLE) {
            rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_out));
            rlLocationWarning.setVisibility(View.GONE);
        }
        tvLocationStatus.setText("");
        tvLocationStatus.setBackground(null);

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Gives the presenter an RxLifecycle transformer, so its streams end together with this
        // fragment's lifecycle.
        return bindToLifecycle();
    }


    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Resumes the map that onInvisibleToUser() paused.
        mvLocationMap.onResume();
        Log.d("LocationFragment", "onVisibleToUser: " + mvLocationMap);
        // imei is re-read because the selected device can change while this page is hidden.
        imei = Hawk.get("imei");
        mPresenter.requestDeviceStatus(imei, token);
    }

    @Override
    public void onLocationCommandSent() {
        // The timeout and the blocking dialog are cleared, but the inline hint stays visible. It
        // is hidden later by showLocation(), showWarning(), showResult() or
        // setLoadingVisible(false).
        mHandler.removeCallbacks(loadTimeoutTask);
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * When the phone's location service is off, a dialog offers the system location settings and
     * no location is requested. Otherwise a loading dialog is shown, which showNavigation() later
     * dismisses.
     */
    public final void requestCurrentLocation() {
        if (!MapUtil.isLocationServiceEnabled(mContext)) {
            TipsDialog.getInstance().show(mContext, R.drawable.img_dialog_tips, getResources().getString(R.string.dialog_navigation_title),
                    getResources().getString(R.string.tips_permission_tips_open_location),
                    (dialog, which) -> dialog.cancel(),
                    (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    });
        } else {
            LoadingDialog.getInstance()
                    .show(mContext, getResources().getString(R.string.dialog_loading_location_current_position));
            mPresenter.requestPhoneLocation();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("LocationFragment", "onDestroy: ");
        // Matches the addObserver() call in initView().
        SwitchDevice.get().removeObserver(this);
        mPresenter.destroy();
        mPresenter.cancelRequests();
        if (null != disconnectDialog) {
            disconnectDialog.dismiss();
            disconnectDialog = null;
        }
        // The shared dialog singletons are dismissed so none stays on screen after this fragment
        // is gone.
        LoadingDialog.getInstance().dismiss();
        NavigationDialog.getInstance().dismiss();
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();
    }

    @Override
    public void onDestroyView() {
        // Before super, which unbinds the map view.
        mvLocationMap.onDestroy();
        super.onDestroyView();
        // clear() disposes the permission subscriptions but keeps the container usable, so a
        // recreated view can add new ones.
        disposables.clear();
        // Stops a pending timeout from touching the loading view after the view is destroyed.
        mHandler.removeCallbacks(loadTimeoutTask);
    }

    @Override
    public void reloadImei() {
        // Switch-device callback: the new imei is loaded and the presenter's loaded flag is reset.
        // Neither step sends a request by itself.
        imei = Hawk.get("imei");
        mPresenter.loaded = false;
    }

    /**
     * 请求访问手机access_location权限
     */
    public final void requestLocationPermission() {
        // requestEachCombined emits one result for both permissions. granted means every one was
        // granted. shouldShowRequestPermissionRationale means at least one denial may still be
        // asked about again.
        Disposable disposable = new RxPermissions(this).requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(permission -> {
            if (permission.granted) {//同意权限
                requestCurrentLocation();
            } else if (permission.shouldShowRequestPermissionRationale) {//拒绝权限
                showPermissionRationale();
            } else { //拒绝并且选择不再提示权限
                // With "don't ask again" selected the system will not show the prompt again, so
                // only a warning dialog is shown.
                WarningDialog.getInstance().showWarningDialog(mContext, getResources().getString(R.string.dialog_permission_warning_location));
            }
        });
        // Kept so that onDestroyView() can dispose the subscription.
        disposables.add(disposable);
    }

    /*拒绝访问位置信息、开启权限提示*/
    public final void showPermissionRationale() {

        // Confirming calls requestLocationPermission() again, which can bring the user back here
        // if they deny again.
        PermissionDialog.getInstance().show(mContext,
                getResources().getString(R.string.tips_permission_navigation_location),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    requestLocationPermission();
                    dialog.dismiss();
                });
    }


    public final void showDisconnectDialog() {

        // Built lazily and reused, so repeated taps on the warning show the same dialog instead of
        // stacking new ones.
        if (null == disconnectDialog) {
            disconnectDialog = new BaseDialog.Builder(mContext).setCancelable(true)
                    .setContentView(R.layout.dialog_disconnet)
                    .setOnClickListener(R.id.tv_dialog_disconnect_confirm, (dialog, which) -> dialog.dismiss())
                    .create();
        }
        disconnectDialog.show();
    }

    @Override
    public void showWarning(int status, String rtmsg) {
        // An error ends the loading state at once, including the pending timeout. status is not
        // used.
        mHandler.removeCallbacks(loadTimeoutTask);
        hideLoading();
        ToastUtil.showToast(rtmsg);
    }

    @Override
    public void showAddress(int loc_type, String addr) {
        switch (loc_type) {
            case 1://GPS定位
                tvLocationType.setText(R.string.fragment_location_tv_location_type_gps);
                break;
            case 2://WIFI定位
                tvLocationType.setText(R.string.fragment_location_tv_location_type_wifi);
                break;
            case 3://基站定位
                tvLocationType.setText(R.string.fragment_location_tv_location_type_lbs);
                break;
            default:
                tvLocationType.setText("");
                break;
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_position_address);

        // The same loc_type number is used as the drawable level, so the signal image follows the
        // location type.
        ivLocationSignalImg.setImageLevel(loc_type);
        // The address icon appears only when there is address text to go with it.
        ivLocationSignalAddress.setImageDrawable(TextUtils.isEmpty(addr) ? null : drawable);
        tvLocationAddress.setText(addr);
        // Unlike showAddressLines(), the second address line is always hidden here.
        tvLocationAddress1.setVisibility(View.GONE);
    }

    @Override
    public void showLocation(LocationBean bean, boolean isRefresh) {
        // Loading is hidden even when bean is null, so a response without data still ends the
        // spinner.
        hideLoading();
        if (null != bean) {

            //坐标
            latitude = bean.getLatitude();
            longitude = bean.getLongitude();

            // When getBd() is missing, the navigation target is still updated but the map and the
            // saved Information position stay unchanged.
            if (bean.getBd() != null) {
                LatLng latLng = new LatLng(bean.getBd().getLat(), bean.getBd().getLng());
                Information.getInfo().setLatLng(latLng);//保存坐标
                drawLocation(latLng, isRefresh);
            }
        }

    }

    @Override
    public void showAddressLines(int loc_type, String addr, String addr1) {
        switch (loc_type) {
            case 1://GPS定位
                tvLocationType.setText(R.string.fragment_location_tv_location_type_gps);
                break;
            case 2://WIFI定位
                tvLocationType.setText(R.string.fragment_location_tv_location_type_wifi);
                break;
            case 3://基站定位
                tvLocationType.setText(R.string.fragment_location_tv_location_type_lbs);
                break;
            default:
                tvLocationType.setText("");
                break;
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_position_address);

        ivLocationSignalImg.setImageLevel(loc_type);
        ivLocationSignalAddress.setImageDrawable(TextUtils.isEmpty(addr) ? null : drawable);
        tvLocationAddress.setText(addr);
        if (TextUtils.isEmpty(addr1)) {
            tvLocationAddress1.setVisibility(View.GONE);
        } else {
            tvLocationAddress1.setVisibility(View.VISIBLE);
            tvLocationAddress1.setText(addr1);
        }
    }


    /**
     * @param status 状态
     * @des 更新状态
     */
    @Override
    public void showOnlineStatus(int status) {
        //停止旋转
        ibtnFootstepsRefreshIcon.clearAnimation();

        // Status 1 means offline (gray) and 2 means online (green). Every other value is treated
        // as arrears (red). Offline and arrears both show the warning icon.
        if (status == 1) {//离线
            // Each visibility check makes the slide animation play only when the warning actually
            // changes state.
            if (rlLocationWarning.getVisibility() == View.GONE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_in));
                rlLocationWarning.setVisibility(View.VISIBLE);
            }
            tvLocationStatus.setText(R.string.offline);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_gray);
        } else if (status == 2) {//在线
            if (rlLocationWarning.getVisibility() == View.VISIBLE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_out));
                rlLocationWarning.setVisibility(View.GONE);
            }
            tvLocationStatus.setText(R.string.online);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_green);
        } else {//欠费
            if (rlLocationWarning.getVisibility() == View.GONE) {
                rlLocationWarning.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.security_select_location_list_in));
                rlLocationWarning.setVisibility(View.VISIBLE);
            }
            tvLocationStatus.setText(R.string.arrears);
            tvLocationStatus.setBackgroundResource(R.drawable.main_location_status_bg_red);
        }
    }

    /**
     * @param battery 电量等级
     * @param bat     电量文字
     * @des 显示电量
     */
    @Override
    public void showBattery(int battery, String bat) {
        // battery selects the icon by drawable level, and bat is the text shown next to it.
        ivLocationBatteryImg.setImageLevel(battery);
        tvLocationBattery.setText(bat);
    }


    /**
     * @des 响应结果
     */
    @Override
    public void showResult(int status, String success, boolean toast) {
        // Whichever of refreshOnFirstLoad() and showResult() runs first while firstLoad is true clears
        // the flag. So only one of them takes its first-load branch. Here the first result only
        // triggers a status request and shows no toast.
        if (firstLoad) {
            mPresenter.requestDeviceStatus(imei, token);
            firstLoad = false;
        } else {
            // Later results stop the rotation and hide loading. A toast appears only when toast is
            // false.
            ibtnFootstepsRefreshIcon.clearAnimation();
            hideLoading();
            if (!toast) {
                // For example, showResult(0, msg, false) shows the fixed "cannot get current
                // position" text. showResult(1, msg, false) shows msg. With toast true, no toast
                // is shown.
                ToastUtil.showToast(status == 0 ? getResources().getString(R.string.fragment_location_can_not_get_current_position) : success);
            }
        }
    }

    /**
     * 画点
     */
    public final void drawLocation(LatLng latLng, boolean isRefresh) {
        if (overlay != null) {
            overlay.setCenter(latLng);
        } else {
            // A filled circle with a radius of 50 meters, drawn under the markers.
            CircleOptions ooCircle = new CircleOptions().center(latLng).fillColor(ContextCompat.getColor(mContext, R.color.location_circle_solid_color))
                    .radius(50);
            overlay = (Circle) mvLocationMap.getMap().addOverlay(ooCircle);
        }
        if (point != null) {
            point.setPosition(latLng);
        } else {
            // An anchor of 0.5, 0.5 centers icon_point exactly on the coordinate.
            MarkerOptions option = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point));
            point = (Marker) mvLocationMap.getMap().addOverlay(option);
        }
        if (iconMarker != null) {
            iconMarker.setPosition(latLng);
        } else {
            // A negative yOffset moves the marker up on screen by half the point icon's height, so
            // it sits above the center point instead of covering it.
            MarkerOptions option = new MarkerOptions().position(latLng).yOffset(-yOffset).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker));
            iconMarker = (Marker) mvLocationMap.getMap().addOverlay(option);
        }
        // Every draw zooms to two levels below the maximum around the device, which replaces any
        // zoom the user set.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, baiduMap.getMaxZoomLevel() - 2);
        mvLocationMap.getMap().animateMapStatus(msu);
    }

    public final void hideLoading() {
        // The pending timeout is not cancelled here. Callers that need that call removeCallbacks
        // themselves.
        loading.setVisibility(View.GONE);
        LoadingDialog.getInstance().dismiss();
    }
}
