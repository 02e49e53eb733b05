/*
 * Shows the user's bound devices in a pull-to-refresh list, with a banner counting refused bind
 * applications and an add button that scans a code once camera permission is granted.
 * DeviceListPresenter does the fetching, and its results come back through the IDeviceListView
 * callbacks. onStart loads the device list behind a loading layout, and onResume reloads the
 * refused list. Pull-to-refresh and reload from the error layout fetch both. Tapping a device
 * stores it in Hawk, notifies SwitchDevice and opens MainActivity. The title bar's right text asks
 * before logging out, and two back presses within two seconds close every activity.
 */
package com.fennovel.hddparent.pages.device;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.DeviceListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.fennovel.hddparent.pages.device.bind.ScanCodeAddDeviceActivity;
import com.fennovel.hddparent.pages.device.refuse.RefuseApplyListActivity;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WarningDialog;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DeviceListActivity
        extends BaseActivity<DeviceListPresenter>
        implements IDeviceListView, IOnDeviceItemClickListener {

    @BindView(R.id.tv_device_list_refuse_text)
    public AppCompatTextView tvDeviceListRefuseText;

    @BindView(R.id.rv_device_list)
    public RecyclerView rvDeviceList;

    @BindView(R.id.tv_device_list_tips)
    public AppCompatTextView tvDeviceListTips;

    @BindView(R.id.btn_device_list_add)
    public AppCompatButton btnDeviceListAdd;

    @BindView(R.id.srl_device_list_load)
    public SmartRefreshLayout srlDeviceListLoad;


    public DeviceListRecyclerAdapter adapter;

    /**
     * Read once from Hawk in initView and reused by every query, so a token written to Hawk later
     * is not seen while this activity lives.
     */
    public String token;

    /**
     * 上次返回键（back）的按下时间
     */
    public long lastBackPressTime = 0L;
    /**
     * Null until the first showDeviceList call. The add button treats null as "not loaded yet".
     */
    public List<DeviceBean> deviceList;

    /**
     * 订阅者生命周期的管理者
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_device_list;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitleText(getResources().getString(R.string.activity_device_list_title));
        titleBar.getLeftCtv().setVisibility(View.GONE);
        titleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.text_general_link_color));
        titleBar.getRightCtv().setTextSize(14);
        titleBar.setRightText(getResources().getString(R.string.exit));
        titleBar.getRightCtv().setPadding(TitleBar.dp2px(this, 16), 0, TitleBar.dp2px(this, 16), 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        srlDeviceListLoad.setRefreshHeader(new ClassicsHeader(this));
        // Must run before setListener and the lifecycle queries, which all pass this token.
        token = Hawk.get("token");
        adapter = new DeviceListRecyclerAdapter();
        adapter.setOnDeviceItemClickListener(this);
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(this, 16, 0, 16, 12);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceList.setAdapter(adapter);
        rvDeviceList.addItemDecoration(decoration);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        setOnClick(tvDeviceListRefuseText, view -> {
            ActivityUtils.startActivity(RefuseApplyListActivity.class);
        });

        // Both queries run, but only the device-list callbacks (success or failure) call
        // finishRefresh. A refused-list failure never ends the refresh indicator.
        srlDeviceListLoad.setOnRefreshListener(refreshLayout -> {
            mPresenter.queryRefuseApplyList(token);
            mPresenter.queryDeviceList(token);
        });

        setOnClick(btnDeviceListAdd, view -> {
            // A null list means no successful load yet, so adding is refused with the empty-list
            // toast.
            if (deviceList == null) {
                ToastUtil.showToast(getResources().getString(R.string.activity_device_list_empty_list));
                return;
            }
            // Caps binding at five devices: with 4 bound the permission check and scan start; with
            // 5 or more the limit toast shows.
            if (deviceList.size() < 5) {
                checkCameraPermissionAndScan();
                return;
            }
            ToastUtil.showToast(getResources().getString(R.string.activity_device_list_up_to_5_device));
        });
    }


    @Override
    public void showDeviceList(List<DeviceBean> data) {
        // Stored before the checks so the add button sees the newest result, including null.
        this.deviceList = data;
        // Ends the pull indicator whichever path started the load; this is needed when the load
        // came from a pull.
        srlDeviceListLoad.finishRefresh();
        if (deviceList == null || deviceList.size() == 0) {
            // A fresh empty view is inflated on each empty result. Its refresh link starts
            // autoRefresh only when the layout is idle, so taps during a refresh do not stack
            // requests.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_device_list, rvDeviceList, false);
            emptyView.findViewById(R.id.tv_empty_device_list_refresh).setOnClickListener(new NonFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (srlDeviceListLoad.getState() == RefreshState.None) {
                        srlDeviceListLoad.autoRefresh();
                    }
                }
            });

            // The tips text is hidden while the list is empty.
            if (tvDeviceListTips.getVisibility() == View.VISIBLE) {
                tvDeviceListTips.setVisibility(View.GONE);
            }
            adapter.setEmptyView(emptyView);
        } else {
            // The tips text is restored only when moving out of the empty state, so a non-empty to
            // non-empty update leaves it alone.
            if (adapter.hasEmptyView()) {
                if (tvDeviceListTips.getVisibility() == View.GONE) {
                    tvDeviceListTips.setVisibility(View.VISIBLE);
                }
                adapter.removeEmptyView();
            }
        }
        adapter.setNewData(data);
        // Replaces the loading or error layout shown by onStart, onNetReload or
        // onDeviceListFailed.
        showSuccess();
    }

    @Override
    public void showError(int errCode, String errMsg) {
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void onDeviceListFailed(int errCode, String errMsg) {
        srlDeviceListLoad.finishRefresh();
        // Shows the error layout; its reload action arrives in onNetReload.
        showLayout(ErrorCallback.class);
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void onRefuseListFailed(int errCode, String errMsg) {
        /**
         * 暂缺处理
         */
    }

    @Override
    public void updateRefuseText(List<RefuseBean> data) {
        // Null or zero entries hide the banner. The slide-out animation plays only if the banner
        // was visible, so repeated empty results do not animate again.
        if (data == null || data.size() <= 0) {
            if (tvDeviceListRefuseText.getVisibility() == View.VISIBLE) {
                tvDeviceListRefuseText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_out));
                tvDeviceListRefuseText.setVisibility(View.GONE);
            }
        } else {
            // The count is inserted into the format string; for example, 3 refused entries give
            // that string filled with 3.
            int refuseCount = data.size();
            if (tvDeviceListRefuseText.getVisibility() == View.GONE) {
                tvDeviceListRefuseText.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_in));
                tvDeviceListRefuseText.setVisibility(View.VISIBLE);
            }
            tvDeviceListRefuseText.setText(getResources().getString(R.string.activity_device_list_refuse_content, refuseCount));
        }
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();
        // The right text is labelled exit; it opens a confirmation dialog whose confirm button
        // starts the logout.
        showSwitchDeviceDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Clearing disposes any pending permission subscription so its callback cannot run on
            // a destroyed activity.
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the first press, or when more than 2000 ms have passed since the last recorded
            // press, a toast shows and the time is stored. A press within 2000 ms closes all
            // activities. For example, presses at t and t+1500 exit, while t and t+2500 just show
            // the toast again. Returning true consumes the key, so the default back handling never
            // runs.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast(getResources().getString(R.string.all_click_again_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDeviceItemClick(int pos, DeviceBean device) {
        // Both Hawk entries are written before observers are notified, so they read the newly
        // chosen device. finish then removes this list from the stack.
        Hawk.put("imei", device.getImei());
        Hawk.put("imei_userinfo", device);
        SwitchDevice.get().notifyDeviceSwitched();
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onNetReload(View v) {
        // Back to the loading layout while both lists are fetched again.
        showLayout(LoadingCallback.class);
        mPresenter.queryRefuseApplyList(token);
        mPresenter.queryDeviceList(token);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the banner count updates after the
        // refused-application screen is left.
        mPresenter.queryRefuseApplyList(token);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the device list is reloaded whenever the activity becomes visible
        // again.
        showLayout(LoadingCallback.class);
        mPresenter.queryDeviceList(token);
    }

    public final void checkCameraPermissionAndScan() {
        // requestEach emits one result per requested permission; here that is only CAMERA, handled
        // in three cases. The subscription joins disposables so onDestroy can dispose it.
        Disposable subscribe = new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(p -> {
                    if (p.granted) {
                        // 代表用户同意了权限
                        ActivityUtils.startActivity(ScanCodeAddDeviceActivity.class);
                    } else if (p.shouldShowRequestPermissionRationale) {
                        // 代表用户拒绝了权限(没有勾选不再询问)
                        showCameraPermissionDialog();
                    } else {
                        // 代表用户拒绝了权限并且勾选了不再提示
                        showWarningDialog(getResources().getString(R.string.dialog_permission_warning_scan_code_by_use_camera));
                    }
                });
        disposables.add(subscribe);
    }

    public final void showSwitchDeviceDialog() {
        // Cancel just closes the dialog. Confirm calls logout first; local data is cleared only
        // when onLogoutSuccess later fires.
        TipsDialog.getInstance().show(this
                , R.drawable.img_dialog_exit
                , getResources().getString(R.string.dialog_tips)
                , getResources().getString(R.string.dialog_switch_device_message)
                , (dialog, which) -> dialog.cancel()
                , (dialog, which) -> {
                    mPresenter.logout();
                    dialog.dismiss();
                });
    }

    public final void showCameraPermissionDialog() {
        PermissionDialog.getInstance()
                .show(this
                        , getResources().getString(R.string.dialog_permission_add_device_by_use_camera)
                        , (dialog, which) -> dialog.cancel()
                        , (dialog, which) -> {
                            // Tapping retry requests the permission again, which can loop back to
                            // this dialog if it is refused once more.
                            checkCameraPermissionAndScan();
                            dialog.dismiss();
                        });
    }

    public final void showWarningDialog(String str) {
        WarningDialog.getInstance().showWarningDialog(this, str);
    }


    @Override
    public DeviceListPresenter createPresenter() {
        return new DeviceListPresenter();
    }


    @Override
    public void onLogoutSuccess() {
        // Runs only after the server accepts the logout; an error goes to showError as a toast
        // instead.
        MyApplication.getInstance().clearUserData();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // RxLifecycle's bindToLifecycle ends the presenter's streams at the opposite lifecycle
        // event, so late responses are not delivered to a finished activity.
        return this.bindToLifecycle();
    }
}
