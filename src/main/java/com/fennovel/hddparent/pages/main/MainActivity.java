/*
 * Hosts the main screen, where a bottom navigation bar switches among three tab fragments kept in
 * one container by hiding and showing them. Credentials read from Hawk feed presenter calls that
 * load the admin record. That happens on start, when the network returns, when the device changes
 * and when the admin is removed. Each result is stored and drives dot badges on the message and
 * mine tabs. At start it also checks the app version and then drives the update dialog, download
 * progress, retry and install. Observers and the network listener are registered in initView and
 * removed again in onDestroy.
 */
package com.fennovel.hddparent.pages.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.utils.ToastUtils;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.interfaces.IOnUpdatingListener;
import com.fennovel.hddparent.pages.dialog.PermissionDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.UpdateProgressDialog;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.fennovel.hddparent.pages.main.alarm.AlarmFragment;
import com.fennovel.hddparent.pages.main.home.HomeFragment;
import com.fennovel.hddparent.pages.main.mine.MineFragment;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.helper.AppUpdateHelper;
import com.fennovel.hddparent.tools.helper.NetHelper;
import com.fennovel.hddparent.tools.observer.admin.AdminObservable;
import com.fennovel.hddparent.tools.observer.admin.AdminObserver;
import com.fennovel.hddparent.tools.observer.badge.BadgeObservable;
import com.fennovel.hddparent.tools.observer.change.ISwitchDeviceObserver;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.fennovel.hddparent.tools.rxbus.BusEvent;
import com.fennovel.hddparent.tools.rxbus.RxBus;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity<MainPresenter> implements IMainView, BottomNavigationView.OnNavigationItemSelectedListener, IOnUpdatingListener, AdminObserver, NetHelper.IOnNetworkChangeListener, ISwitchDeviceObserver {
    public static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.bnv_main_navigation_bar)
    public BottomNavigationView bnvMainNavigationBar;
    /**
     * Dialog offering the new version; kept so onDestroy can dismiss it if it is still open.
     */
    public BaseDialog versionUpdateDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    public long lastBackPressTime = 0;
    /**
     * Set from the version check; when true, cancelling the failed-update dialog closes this
     * screen.
     */
    public boolean forceUpdate = false;
    public AppUpdateHelper appUpdateHelper;
    public UpdateProgressDialog updateDialog;
    /**
     * Index into fragments of the visible tab; starts at 0, matching the home fragment that
     * initFragments adds.
     */
    public int mIndex;
    public Fragment[] fragments;
    public String phone, imei, token;
    /**
     * Each badge is null while hidden, so the next show call builds and binds a new badge view.
     */
    public Badge unauditedBadge, noticeBadge;
    public NetHelper helper;
    /**
     * Holds permission-request subscriptions so onDestroy can clear them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public void onAdminSwitched() {
        // Re-reads the stored admin and refreshes both badges; a null admin leaves the badges
        // unchanged.
        AdminBean admin = Information.getInfo().getAdmin();
        if (admin != null) {
            String unauditedTotal = admin.getUnauditedTotal();
            String notice=admin.getUnreadNoticeCount();
            // An empty or null count counts as zero, so its badge is hidden.
            int unauditedTotalNumber = TextUtils.isEmpty(unauditedTotal) ? 0 : Integer.parseInt(unauditedTotal);
            int noticeTotalNumber=TextUtils.isEmpty(notice)?0:Integer.parseInt(notice);
            if (unauditedTotalNumber > 0) {
                showUnauditedBadge();
            } else {
                hideUnauditedBadge();
            }
            if (noticeTotalNumber > 0) {
                showNoticeBadge();
            } else {
                hideNoticeBadge();
            }
        }
    }

    public final void hideUnauditedBadge() {
        if (unauditedBadge!=null){
            // Hides without animation, then drops the reference so a later show creates a fresh
            // badge.
            unauditedBadge.hide(false);
            unauditedBadge = null;
        }
    }

    public final void hideNoticeBadge() {
        if (noticeBadge!=null){
            noticeBadge.hide(false);
            noticeBadge = null;
        }
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public void showFailure(int errorCode, String result) {
        Log.d(MainActivity.class.getSimpleName(), result);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void showWarning(int errorCode, String result) {
        Log.e(TAG, "onUpdateResultFailed: " + result);
    }

    public final void initFragments() {
        HomeFragment homeFragment = new HomeFragment();
        AlarmFragment alarmFragment = new AlarmFragment();
        MineFragment mineFragment = new MineFragment();
        // Array order fixes the tab index: 0 home, 1 alarm, 2 mine, the same indices that
        // switchFragment and the intent position use.
        fragments = new Fragment[]{homeFragment, alarmFragment, mineFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tabs restored with a recreated activity are dropped, so only the new ones show.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fl_main_fragment) transaction.remove(restored);
        }
        // Only the home fragment is attached now; the other tabs are added on their first switch.
        transaction.add(R.id.fl_main_fragment, homeFragment).commit();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The helper must exist before the version check, because the dialog that showResult
        // builds calls it when update is chosen.
        appUpdateHelper = new AppUpdateHelper(this, this);
        mPresenter.checkVersion();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Balances the register call in initView.
        helper.unregister();
        AdminObservable.get().removeObserver(this);
        SwitchDevice.get().removeObserver(this);
        if (appUpdateHelper != null) {
            appUpdateHelper.cancel();
            appUpdateHelper = null;
        }
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        if (versionUpdateDialog != null) {
            versionUpdateDialog.dismiss();
            versionUpdateDialog = null;
        }
    }

    @Override
    public void onAdminRemoved() {
        // Reloads the admin using the token and imei last read from Hawk.
        mPresenter.loadAdmin(token, imei);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both observers are removed in onDestroy; while registered, they call onAdminSwitched,
        // onAdminRemoved and reloadImei.
        AdminObservable.get().addObserver(this);
        SwitchDevice.get().addObserver(this);
        //去掉默认着色效果
        bnvMainNavigationBar.setItemIconTintList(null);
        helper = new NetHelper(this);
        helper.setOnNetworkChangeListener(this);
        helper.register();
        // Fragments must exist before switchFragment, which indexes the fragments array.
        initFragments();
        // Position 0, the default, selects the location tab, 1 the message tab and 2 the mine tab;
        // other values select no item.
        int position = getIntent().getIntExtra("com.moon.moonparent.position", 0);
        if (position == 0) {
            bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_location);
        } else if (position == 1) {
            bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_message);
        } else if (position == 2) {
            bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_mine);
        }
        // If the bar's listener already switched to this tab, mIndex equals position here and this
        // call does nothing.
        switchFragment(position);
        requestPermission();
        // The admin check runs only when the launching intent carries this flag, using freshly
        // read credentials.
        if(getIntent().getBooleanExtra("com.moon.moonparent.admin",false)){
            imei = Hawk.get("imei");
            token = Hawk.get("token");
            phone= Hawk.get("phone");
            mPresenter.checkAdmin(token,imei,phone);
        }

        push();
    }

    public final void push() {
        // Each register-id event on the bus is sent to the server through the presenter.
        RxBus.get().subscribe(BusEvent.NoticeRegisterId.class, noticeRegisterId -> {
            Log.d("111111111111","推送="+noticeRegisterId.getModel());
            mPresenter.uploadRegisterId(noticeRegisterId.getModel());
        });
        // Called after the subscription above is in place.
        MyApplication.getInstance().initFactory();
    }


    /**
     * Hides the current tab and either adds the target on its first visit or shows it again, so
     * each fragment is created once and keeps its state. For example, going from 0 to 2 the first
     * time hides home and adds mine; returning to 2 later only calls show. The same index does
     * nothing. The index is expected to be 0 to 2.
     */
    public final void switchFragment(int index) {
        if (mIndex != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[mIndex]);
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.fl_main_fragment, fragments[index]);
            } else {
                transaction.show(fragments[index]);
            }
            transaction.commit();
            mIndex = index;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. For example, a press at 10000 shows the toast and
            // stores 10000. A press at 11500 gives 1500, which is not over 2000, so it exits; a
            // press at 12500 gives 2500 and toasts again. Because lastBackPressTime starts at 0,
            // the first press always toasts.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                Toast.makeText(MainActivity.this, R.string.all_click_again_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Notifies the analytics agent before every activity is finished.
                MobclickAgent.onKillProcess(MainActivity.this);
                ActivityUtils.finishAllActivities();
            }
            // The back key is always consumed, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_main_navigation_location:
                switchFragment(0);
                break;
            case R.id.menu_main_navigation_message:
                switchFragment(1);
                break;
            case R.id.menu_main_navigation_mine:
                switchFragment(2);
                break;
            default:
                break;
        }
        // Returning true lets the bar mark the item as selected, including the default case.
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the admin-flag check below and later getIntent calls see
        // this new intent, not the launching one.
        setIntent(intent);
        int position = intent.getIntExtra("com.moon.moonparent.position", 0);
        // Credentials are re-read in case they changed since the last start.
        imei = Hawk.get("imei");
        token = Hawk.get("token");
        phone= Hawk.get("phone");
        if (position == 0) {
            bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_location);
        } else if (position == 1) {
            bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_message);
        } else if (position == 2) {
            bnvMainNavigationBar.setSelectedItemId(R.id.menu_main_navigation_mine);
        }
        switchFragment(position);
        if(getIntent().getBooleanExtra("com.moon.moonparent.admin",false)){
            mPresenter.checkAdmin(token,imei,phone);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the admin record and its badges are
        // refreshed on every return.
        imei = Hawk.get("imei");
        token = Hawk.get("token");
        phone= Hawk.get("phone");
        mPresenter.loadAdmin(token, imei);
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long totalSize, int progress) {
        // Expects a progress value on the 0 to 100 scale set by setMax(100) where the dialog is
        // created.
        updateDialog.setProgress(progress);
        updateDialog.setProgressText(progress);
    }

    @Override
    public void onUpdateFailed(String why) {
        // Closes the progress dialog before offering a retry.
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        TipsDialog.getInstance().showDialog(this,
                getResources().getString(R.string.dialog_update_failed_title),
                getResources().getString(R.string.dialog_update_failed_content),
                (dialog, which) -> {
                    dialog.cancel();
                    // Under a forced update the screen closes instead of staying on the old
                    // version.
                    if (forceUpdate) {
                        finish();
                    }
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    // Retry builds a fresh progress dialog and restarts the download with the URL
                    // already set on the helper.
                    updateDialog = new UpdateProgressDialog(this);
                    updateDialog.setMax(100);
                    updateDialog.setProgress(0);
                    updateDialog.show();
                    appUpdateHelper.startDownload();
                });
    }

    @Override
    public void setListener() {
        bnvMainNavigationBar.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public void onDownloadComplete(File downloadFile) {
        // The progress dialog closes before the downloaded APK is handed to the installer.
        updateDialog.dismiss();
        appUpdateHelper.installApk(downloadFile);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }


    @Override
    public void showAdmin(AdminBean admin) {
        // The admin is stored even when null; badge observers are then notified whether or not the
        // badges changed.
        Information.getInfo().setAdmin(admin);
        if (admin != null) {
            String unauditedTotal = admin.getUnauditedTotal();
            String notice=admin.getUnreadNoticeCount();
            int unauditedTotalNumber = TextUtils.isEmpty(unauditedTotal) ? 0 : Integer.parseInt(unauditedTotal);
            int noticeTotalNumber=TextUtils.isEmpty(notice)?0:Integer.parseInt(notice);
            if (unauditedTotalNumber > 0) {
                showUnauditedBadge();
            } else {
                hideUnauditedBadge();
            }
            if (noticeTotalNumber > 0) {
                showNoticeBadge();
            } else {
                hideNoticeBadge();
            }
        }
        BadgeObservable.get().notifyBadgeChanged();
    }

    @Override
    public void showResult(String newVersionUrl, boolean success, boolean needForceUpdate, String newVersionName, String instruction) {
        // The version name is formatted into the string resource; the dialog is built only when
        // the check succeeded.
        String updateInfo = getResources().getString(R.string.activity_main_new_version, newVersionName);
        if (success) {
            forceUpdate = needForceUpdate;
            // Not cancelable; under a forced update the later button is gone, so the only way out
            // is to update.
            versionUpdateDialog = new BaseDialog.Builder(this)
                    .setContentView(R.layout.dialog_version_update_tips)
                    .setCancelable(false)
                    .setText(R.id.tv_app_update_info, updateInfo)
                    .setText(R.id.tv_app_update_message, instruction)
                    .setVisibility(R.id.tv_app_update_later, needForceUpdate ? View.GONE : View.VISIBLE)
                    .setOnClickListener(R.id.tv_app_update_later, (dialog, which) -> dialog.cancel())
                    .setOnClickListener(R.id.tv_app_update_immediately, (dialog, which) -> {
                        dialog.dismiss();
                        updateDialog = new UpdateProgressDialog(this);
                        updateDialog.setMax(100);
                        updateDialog.setProgress(0);
                        updateDialog.show();
                        // The URL is set on the helper here, and the retry in onUpdateFailed
                        // reuses it.
                        appUpdateHelper.setDownloadUrl(newVersionUrl);
                        appUpdateHelper.startDownload();
                    })
                    .show();
        }
    }


    public final void showUnauditedBadge() {
        // The badge goes on the mine tab's item view.
        FrameLayout adminView = (BottomNavigationItemView) bnvMainNavigationBar.findViewById(R.id.menu_main_navigation_mine);
        // The icon view id depends on the Material item layout, so two ids are tried; if neither
        // is found, a toast is shown and no badge is added.
        ImageView image1 = adminView.findViewById(R.id.icon);
        if (null == image1) {
            image1 = adminView.findViewById(R.id.navigation_bar_item_icon_view);
        }
        if (null == image1) {
            ToastUtils.show("角标添加失败，请确认bottom库的版本");
            return;
        }
        // The horizontal offset is the icon's own width plus 75 pixels. For example, a 24-pixel
        // icon gives an offset of 99 at 15 pixels down, since false means the values are pixels,
        // not dp.
        int width = image1.getDrawable().getIntrinsicWidth();
        if (unauditedBadge == null) {
            Badge badge = new QBadgeView(this).setShowShadow(false).bindTarget(adminView);
            width += 75;
            // A badge number of -1 makes QBadgeView draw a dot with no number.
            unauditedBadge = badge.setGravityOffset(width, 15, false).setBadgeNumber(-1);
        } else {
            unauditedBadge.setBadgeNumber(-1);
        }
    }

    public final void showNoticeBadge() {
        // Same placement as showUnauditedBadge, but bound to the message tab.
        FrameLayout messageTab = (BottomNavigationItemView) bnvMainNavigationBar.findViewById(R.id.menu_main_navigation_message);
        ImageView image1 = messageTab.findViewById(R.id.icon);
        if (null == image1) {
            image1 = messageTab.findViewById(R.id.navigation_bar_item_icon_view);
        }
        if (null == image1) {
            ToastUtils.show("角标添加失败，请确认bottom库的版本");
            return;
        }
        int width = image1.getDrawable().getIntrinsicWidth();
        if (noticeBadge == null) {
            Badge badge = new QBadgeView(this).setShowShadow(false).bindTarget(messageTab);
            width += 75;
            noticeBadge = badge.setGravityOffset(width, 15, false).setBadgeNumber(-1);
        } else {
            noticeBadge.setBadgeNumber(-1);
        }
    }

    public final void showPermissionDialog() {
        PermissionDialog.getInstance().show(this,
                getResources().getString(R.string.dialog_permission_app_running_by_has_read_and_write_and_phone_state),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    // Confirming asks again, so the prompt repeats until permission is granted or
                    // the system stops showing the rationale.
                    requestPermission();
                    dialog.dismiss();
                });
    }

    public final void requestPermission() {
        // requestEachCombined emits one combined result for all three permissions. The rationale
        // dialog appears only if one is denied and the system still allows explaining it; a
        // permanent denial shows nothing.
        Disposable disposable = new RxPermissions(this).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(permission -> {
            if (!permission.granted && permission.shouldShowRequestPermissionRationale) {
                showPermissionDialog();
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void onNetworkChanged(boolean isNetworkConnected) {
        if (isNetworkConnected) {
            Log.d(MainActivity.class.getSimpleName(), "NetworkIsAvailable");
            // The admin is reloaded only when none is stored, so reconnecting does not refetch an
            // admin that is already loaded.
            if(Information.getInfo().getAdmin()==null){
                mPresenter.loadAdmin(token,imei);
            }
        } else {
            Log.d(MainActivity.class.getSimpleName(), "NetworkIsLost");
        }
    }

    @Override
    public void reloadImei() {
        // Only imei is re-read; the token from the last read is reused.
        imei = Hawk.get("imei");
        mPresenter.loadAdmin(token, imei);
    }
}
