/*
 * Exercises the device list reached by signing in, for seeded accounts with five, two or no
 * devices. signIn returns once the list screen is built, and signInAs also waits for its device
 * answer. pull drags the refresh layout with synthetic touches, and answerDenied feeds a denial
 * through the activity's own permission result path, so the rationale flag set on the package
 * manager decides which dialog follows. DEAD in "api.redirect" makes requests fail to connect;
 * tests then restore the backend's url and retry.
 */
package com.fennovel.hddparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.device.bind.ScanCodeAddDeviceActivity;
import com.fennovel.hddparent.pages.device.refuse.RefuseApplyListActivity;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.pages.start.login.LoginActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.observer.change.SwitchDevice;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/**
 * The device list from the launcher: rows, refresh, pick, add (limit and camera permission),
 * refused banner, exit, and the error page with retry.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends AppTestSupport {

    /**
     * Nothing listens on port 1, so requests fail to connect and ExceptionEngine yields its
     * network-error text, the toast several tests wait for.
     */
    private static final String DEAD = "http://127.0.0.1:1";

    /** Signs in as the given seeded account and waits for its device list answer. */
    private DeviceListActivity signInAs(String phone, String password) {
        DeviceListActivity list = signIn(phone, password);
        // deviceList stays null until the list answer arrives.
        waitUntil(() -> list.deviceList != null);
        return list;
    }

    /**
     * Unlike the base class's row, this one does not scroll; it waits for the laid-out holder and
     * returns its texts.
     */
    private static List<String> row(DeviceListActivity list, int i) {
        RecyclerView rows = list.rvDeviceList;
        waitUntil(() -> rows.findViewHolderForAdapterPosition(i) != null);
        return texts(rows.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Drags the view down by 200 dp. */
    private static void pull(View v) {
        // One gesture shares down time t: down at y 10, move at t+50 to halfway, up at t+100 after
        // the full drag. density turns dp into px, e.g. density 2 gives 400 px, so the finger ends
        // at y 410.
        long t = SystemClock.uptimeMillis();
        float d = 200 * v.getResources().getDisplayMetrics().density;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + d / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + d, 0));
    }

    /** Denies the last permission request the way the platform answers it. */
    private static ShadowActivity.PermissionsRequest answerDenied(Activity activity) {
        // The result travels through Activity's hidden dispatchRequestPermissionsResult with the
        // extras the platform sets, so the activity's own result handling runs. One DENIED entry
        // matches the single camera permission asked for here.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, data));
        idle();
        return asked;
    }

    private static Dialog dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless a dialog exists and is still showing, so a closed earlier dialog cannot
        // pass.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void seededDevicesRefreshAndPickOpensMain() {
        DeviceListActivity list = signIn();
        waitUntil(() -> list.adapter.getData().size() == 5);
        assertEquals(List.of("王小明", "北京市中关村第一小学", "IMEI：" + FIRST_IMEI), row(list, 0).subList(0, 3));

        // The drag alone puts the layout into Refreshing; the backend's answer brings it back to
        // None with the same five rows.
        pull(list.srlDeviceListLoad);
        assertEquals(RefreshState.Refreshing, list.srlDeviceListLoad.getState());
        waitUntil(() -> list.srlDeviceListLoad.getState() == RefreshState.None);
        assertEquals(5, list.adapter.getData().size());

        // An array so the lambda can count; the pick must notify the switch observers exactly
        // once.
        int[] told = {0};
        SwitchDevice.get().addObserver(() -> told[0]++);
        click(list.rvDeviceList.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, told[0]);
        // Picking row 1 stores its IMEI both alone and inside the stored device bean, then opens
        // Main and finishes the list.
        assertEquals("860000000000002", Hawk.get("imei"));
        assertEquals("860000000000002", Hawk.<DeviceBean>get("imei_userinfo").getImei());
        launchNext(MainActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptyListShowsItsRefresh() {
        // This account has no devices: the tips text stays gone and the list shows its empty view.
        DeviceListActivity list = signInAs("13700000003", "abc123");
        assertEquals(View.GONE, list.tvDeviceListTips.getVisibility());
        View refresh = list.rvDeviceList.findViewById(R.id.tv_empty_device_list_refresh);
        // performClick without idle lets the Refreshing state be seen before the answer is
        // handled; afterwards the empty view is a new instance.
        refresh.performClick();
        assertEquals(RefreshState.Refreshing, list.srlDeviceListLoad.getState());
        waitUntil(() -> list.srlDeviceListLoad.getState() == RefreshState.None);
        assertNotSame(refresh, list.rvDeviceList.findViewById(R.id.tv_empty_device_list_refresh));
    }

    @Test
    public void fiveDevicesRefuseAddingAndTheBannerOpensRefusedList() {
        // The five-device account also has one refused application, which the banner reports.
        // Adding is refused with a toast and starts nothing.
        DeviceListActivity list = signIn();
        waitUntil(() -> list.tvDeviceListRefuseText.getVisibility() == View.VISIBLE);
        assertEquals("您有1条绑定申请被拒绝，点击查看", list.tvDeviceListRefuseText.getText().toString());
        click(list.btnDeviceListAdd);
        assertEquals("最多只能绑定5台设备", lastToast());
        assertNull(nextStartedIntent());

        click(list.tvDeviceListRefuseText);
        RefuseApplyListActivity refused = launchNext(RefuseApplyListActivity.class);
        assertTrue(texts(refused.mTitleBar).contains("被拒绝的申请"));
    }

    @Test
    public void fewerDevicesAskTheCamera() {
        DeviceListActivity list = signInAs("13900000002", "abc123");
        waitUntil(() -> list.adapter.getData().size() == 2);
        idle();
        assertEquals(View.GONE, list.tvDeviceListRefuseText.getVisibility());
        PackageManager pm = list.getPackageManager();

        // Refused, may ask again: the explanation, whose confirm asks again.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(list.btnDeviceListAdd);
        ShadowActivity.PermissionsRequest asked = answerDenied(list);
        Dialog dialog = dialogShowing();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("扫码添加设备需要相机权限，是否重新授权？"));
        click(dialog.findViewById(R.id.tv_dialog_general_confirm));
        assertFalse(dialog.isShowing());
        assertNotSame(asked, shadowOf(list).getLastRequestedPermission());

        // Refused for good: the warning.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answerDenied(list);
        assertTrue(texts(dialogShowing().getWindow().getDecorView()).contains("相机权限已被禁止，请在设置中开启后再扫码添加设备"));

        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After granting, waiting out the click interval keeps the add tap from being ignored, and
        // it opens the scanner.
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(list.btnDeviceListAdd);
        ScanCodeAddDeviceActivity scan = launchNext(ScanCodeAddDeviceActivity.class);
        assertTrue(texts(scan.mTitleBar).contains("扫码添加设备"));
    }

    @Test
    public void exitLogsOutToLoginOrShowsTheFailure() {
        DeviceListActivity list = signIn();
        click(list.mTitleBar.getRightCtv());
        assertTrue(texts(dialogShowing().getWindow().getDecorView()).contains("确定要退出登录吗？"));

        // Confirming exit with DEAD fails with the network toast and the list stays open; with the
        // backend back, a second exit finishes it, opens login and clears the token and stored
        // device.
        System.setProperty("api.redirect", DEAD);
        click(dialogShowing().findViewById(R.id.tv_dialog_general_confirm));
        waitUntil(() -> "网络连接失败".equals(lastToast()));
        assertFalse(list.isFinishing());

        System.setProperty("api.redirect", server.url());
        sleep(NonFastClickListener.MIN_CLICK_INTERVAL);
        click(list.mTitleBar.getRightCtv());
        click(dialogShowing().findViewById(R.id.tv_dialog_general_confirm));
        waitUntil(list::isFinishing);
        launchNext(LoginActivity.class);
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("imei_userinfo"));
    }

    @Test
    public void failedLoadShowsErrorPageAndRetryLoads() {
        // Signing in first stores the token; the list built next, with DEAD, ends on the error
        // callback with the network toast.
        signIn();
        System.setProperty("api.redirect", DEAD);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        waitUntil(() -> list.loadService.getCurrentCallback() == ErrorCallback.class && "网络连接失败".equals(lastToast()));
        click(list.btnDeviceListAdd);
        // Add is refused while no device list has loaded.
        assertEquals("设备列表还未加载，请稍后再试", lastToast());

        System.setProperty("api.redirect", server.url());
        // The parent of the error text is the tapped error page; with the backend restored it
        // reloads five rows and the load callback clears.
        click((View) list.findViewById(R.id.tv_callback_error_text).getParent());
        waitUntil(() -> list.adapter.getData().size() == 5);
        assertNull(list.loadService.getCurrentCallback());
    }
}
